/*
 * Epoxy model for a full-width payment option row, used for a new card, whose colours depend on
 * the selected attribute. The label formats option.last4 into the option's string resource when
 * there are card digits. A tap only pushes a PaymentOptionEvent into subject. The row's look
 * changes only when Epoxy rebinds it with a new selected value, because the click handler does not
 * touch the views.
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
import app.binding.PaymentOptionNewCardBinding
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.payment_option_new_card)
abstract class PaymentOptionNewCardUiModel :
    ViewBindingModel<PaymentOptionNewCardBinding>() {

    override val bindingFunction: (View) -> PaymentOptionNewCardBinding
        get() = PaymentOptionNewCardBinding::bind

    @EpoxyAttribute
    @set:JvmName("updateOption")
    lateinit var option: PaymentOption

    /**
     * Drives every colour choice in the bind below. As an Epoxy attribute, changing it makes Epoxy
     * treat the model as changed and rebind it.
     */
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

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun PaymentOptionNewCardBinding.bindViewBinding(context: Context) {
        // Selected rows are drawn blue on white and unselected rows white on blue. The background,
        // text and icon tints are always swapped together.
        paymentOptionLayout.backgroundTintList =
            ContextCompat.getColorStateList(context, if (selected) R.color.default_blue else R.color.white)
        textCard.setTextColor(
            if (selected) context.getColor(R.color.white) else context.getColor(
                R.color.default_blue
            )
        )
        optionImage.imageTintList = ContextCompat.getColorStateList(
            context,
            if (selected) R.color.white else R.color.default_blue
        )
        optionImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                optionImage.resources,
                iconResId,
                null
            )
        )

        val last4 = option.last4
        // With last4 null or blank, the plain string is used. Otherwise, for a last4 of "4242",
        // getString(res, "4242") fills the resource's format argument.
        textCard.text = if (last4.isNullOrBlank()) {
            context.getString(option.stringResource)
        } else {
            context.getString(option.stringResource, last4)
        }

        // Only reports the tap. It does not change the selected state itself.
        paymentOptionLayout.setOnClickListener {
            subject?.onNext(UiEvent.PaymentOptionEvent(option))
        }
    }
}
