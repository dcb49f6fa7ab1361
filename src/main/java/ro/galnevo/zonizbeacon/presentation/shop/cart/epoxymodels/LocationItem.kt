package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import app.binding.AddressViewBinding
import app.viewstate.UiEvent

import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding4.view.clicks

import app.rx.DisposableUtils

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem

@EpoxyModelClass(layout = R.layout.address_view)
abstract class LocationItem : EpoxyModelWithHolder<LocationItem.LocationItemHolder>() {
    /**
     * One container for the lifetime of this model. bind adds to it and unbind empties it with
     * clear().
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    @EpoxyAttribute
    var clickSubject: PublishSubject<UiEvent>? = null

    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: CartUIItem.AddressModel

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return totalSpanCount
    }

    override fun bind(holder: LocationItemHolder) {
        super.bind(holder)
        val context = holder.binding.addressTextView.context
        holder.binding.addressTextView.text = context.getString(dataModel.stringResource)
        holder.binding.addressText.text = dataModel.textAddress

        // The image clicks go through throttleFirst with a 500 ms window before reaching subscribe.
        val disposable = holder.binding.locationImage.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // No event is sent while clickSubject is null. dataModel is read at click time,
                // not at bind time.
                clickSubject?.onNext(
                    UiEvent.ShowPickupAddress(
                        dataModel.restaurantCoordinates,
                        dataModel.textAddress
                    )
                )
            }

        // Without this, the subscription would outlive the bound view. Each bind adds one more, so
        // unbind must run before the view is reused.
        DisposableUtils.add(disposables, disposable)
    }

    override fun unbind(holder: LocationItemHolder) {
        super.unbind(holder)
        disposables.clear()
    }

    class LocationItemHolder : EpoxyHolder() {
        lateinit var binding: AddressViewBinding
        override fun bindView(itemView: View) {
            binding = AddressViewBinding.bind(itemView)
            // Clips the children to the container's outline, once per holder rather than on every
            // bind.
            binding.container.clipToOutline = true
        }
    }

}
