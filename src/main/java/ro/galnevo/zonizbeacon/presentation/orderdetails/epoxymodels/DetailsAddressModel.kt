/*
 * Renders an order's address row as an Epoxy model over a view binding. bindView copies the
 * address model into the row and turns a click on the address text into a ShowPickupAddress event
 * pushed into the shared clickSubject. When showLocationIcon is false, the icon, its size and the
 * ripple are all cleared, and clicks are filtered out. Each bind's click subscription goes into
 * one CompositeDisposable that unbind clears, so binds and unbinds must stay paired.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.AddressBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.order_details_address)
abstract class DetailsAddressModel : ViewBindingModel<AddressBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: OrderConfirmState.AddressModel

    /**
     * Left out of the model's hash, so handing in a different subject instance alone does not make
     * Epoxy treat the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickSubject: PublishSubject<UiEvent>? = null

    private val disposables = CompositeDisposable()

    override fun bindingFactory() = AddressBinding::bind

    override fun bindView(binding: AddressBinding, context: Context) {
        // Resource 0, size 0 and a null ripple are set in the false case, so a recycled view that
        // last showed the icon does not keep it.
        binding.addressText.setIconResource(if (dataModel.showLocationIcon) R.drawable.ic_location_icon else 0)
        binding.addressText.iconSize = if (dataModel.showLocationIcon) context.resources.getDimensionPixelSize(R.dimen.keyline_20dp) else 0
        binding.addressText.rippleColor =
            if (dataModel.showLocationIcon) ContextCompat.getColorStateList(context, R.color.primaryRipple) else null
        binding.addressText.text = dataModel.textAddress
        binding.addressMessage.text = context.getString(dataModel.stringResource)

        // Clicks only count when the address shows the location icon
        disposables += binding.addressText.clicks()
            .filter { dataModel.showLocationIcon }
            .subscribe { clickSubject?.onNext(UiEvent.ShowPickupAddress(dataModel.restaurantCoordinates, dataModel.textAddress)) }
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        // clear() rather than dispose() keeps the container usable for the subscription added by
        // the next bindView.
        disposables.clear()
    }
}
