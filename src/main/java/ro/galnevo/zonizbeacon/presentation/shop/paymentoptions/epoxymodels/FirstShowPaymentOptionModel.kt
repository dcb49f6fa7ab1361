/*
 * Draws a tappable payment-type tile for the first display of payment options, bound through the
 * Epoxy-generated subclass of this abstract model. Each bind resets the tile to its plain look and
 * fills the icon and title from the attributes. A tap highlights the tile directly on its views
 * and pushes a SelectPaymentType event for selectedType into subject, which hands control to
 * whoever subscribes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.FirstShowPaymentBinding
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.first_show_payment)
abstract class FirstShowPaymentOptionModel :
    ViewBindingModel<FirstShowPaymentBinding>() {

    override val bindingFunction: (View) -> FirstShowPaymentBinding
        get() = FirstShowPaymentBinding::bind

    @EpoxyAttribute
    @DrawableRes
    open var iconResId: Int = R.drawable.ic_card_ending_unselected

    @EpoxyAttribute
    @set:JvmName("updateSelectedType")
    lateinit var selectedType: ShopNavigation

    @EpoxyAttribute
    @StringRes
    var titleResId: Int = 0

    @EpoxyAttribute
    var subject: PublishSubject<UiEvent>? = null

    override fun FirstShowPaymentBinding.bindViewBinding(context: Context) {
        // Clears a blue tint that an earlier tap may have left on a recycled view, so every bind
        // starts unhighlighted.
        frame.backgroundTintList = null
        optionImage.imageTintList = ContextCompat.getColorStateList(context, R.color.default_text_color)
        optionImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                optionImage.resources,
                iconResId,
                null
            )
        )
        // titleResId defaults to 0, which getString cannot resolve, so the caller must set a real
        // string resource.
        textCard.text = context.getString(titleResId)

        container.setOnClickListener {
            frame.backgroundTintList = ContextCompat.getColorStateList(context, R.color.default_blue)
            optionImage.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
            // selectedType is read only here, so a lateinit that was never set fails on the first
            // tap rather than at bind.
            subject?.onNext(UiEvent.SelectPaymentType(selectedType))
        }
    }
}
