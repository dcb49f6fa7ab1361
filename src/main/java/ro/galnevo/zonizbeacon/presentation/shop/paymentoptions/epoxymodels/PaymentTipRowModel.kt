/*
 * Epoxy model for a full-width summary row, such as a tip line, that shows a label and a value
 * from a SummaryItem. The label and value share the item's colour resource, and the row background
 * is either the item's background resource or plain white.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.checkout.SummaryItem
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentTipsRowModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.payment_tips_row_model)
abstract class PaymentTipRowModel : ViewBindingModel<PaymentTipsRowModelBinding>() {

    override val bindingFunction: (View) -> PaymentTipsRowModelBinding
        get() = PaymentTipsRowModelBinding::bind

    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: SummaryItem

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun PaymentTipsRowModelBinding.bindViewBinding(context: Context) {
        tipValue.text = dataModel.value
        // When stringArgument is non-null, it fills the label's format argument. Otherwise the
        // unformatted label is used. The let branch never yields null, so the elvis runs only when
        // stringArgument is null.
        tipLabel.text = dataModel.stringArgument?.let {
            context.getString(dataModel.labelRes, dataModel.stringArgument)
        } ?: context.getString(dataModel.labelRes)
        // Resolves the colour with a null theme, so both texts get the same fixed colour.
        tipValue.setTextColor(context.resources.getColor(dataModel.colorRes, null))
        tipLabel.setTextColor(context.resources.getColor(dataModel.colorRes, null))
        // A null backgroundResource falls back to white. Because the background is set on every
        // bind, a recycled row never keeps an earlier row's background.
        dataModel.backgroundResource?.let {
            container.setBackgroundResource(it)
        } ?: container.setBackgroundColor(context.resources.getColor(R.color.white, null))
    }
}
