/*
 * Epoxy model for a payment option tile whose highlight comes from the selected attribute. Binding
 * tints the frame and icon, loads the icon and builds the label from the option's string resource,
 * adding last4 when present. A tap sends a PaymentOptionEvent for the option into subject. The
 * tile keeps its look until a new selected value is bound.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentOptionBinding
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.payment_option)
abstract class PaymentOptionUiModel :
    ViewBindingModel<PaymentOptionBinding>() {

    override val bindingFunction: (View) -> PaymentOptionBinding
        get() = PaymentOptionBinding::bind

    @EpoxyAttribute
    @set:JvmName("updateOption")
    lateinit var option: PaymentOption

    @EpoxyAttribute
    @get:JvmName("isSelected") @set:JvmName("updateSelected")
    var selected: Boolean = false

    @EpoxyAttribute
    @DrawableRes
    @get:JvmName("getDrawable") @set:JvmName("updateDrawable")
    var iconResId: Int = R.drawable.ic_card_ending_unselected

    @EpoxyAttribute
    @get:JvmName("getUiEvents") @set:JvmName("updateUiEvents")
    var subject: PublishSubject<UiEvent>? = null

    override fun PaymentOptionBinding.bindViewBinding(context: Context) {
        // Selected gives a blue frame with a white icon, and unselected gives a white frame with
        // the default text-colour icon. The text colour is left to the layout.
        frame.backgroundTintList = ContextCompat.getColorStateList(context, if (selected) R.color.default_blue else R.color.white)
        optionImage.imageTintList = ContextCompat.getColorStateList(context, if (!selected) R.color.default_text_color else R.color.white)
        optionImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                optionImage.resources,
                iconResId,
                null
            )
        )

        val last4 = option.last4
        // A blank last4, for example "   ", counts as missing, so the unformatted string is shown.
        textCard.text = if (last4.isNullOrBlank()) {
            context.getString(option.stringResource)
        } else {
            context.getString(option.stringResource, last4)
        }
        // The listener is replaced on every bind, so on a recycled view it always reports the
        // option from the model bound last.
        container.setOnClickListener {
            subject?.onNext(UiEvent.PaymentOptionEvent(option))
        }
    }
}
