/*
 * Epoxy model that shows the order total, colouring the text from the end of the template's first
 * line to the end in red.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.controller

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.OrderPaidBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class OrderPaidModel :
    ViewBindingModel<OrderPaidBinding>() {

    override val bindingFunction
        get() = OrderPaidBinding::bind

    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel : OrderConfirmState.PaymentDetails

    override fun OrderPaidBinding.bindViewBinding(context: Context) {
        val spannable =  SpannableString(context.getString(R.string.order_details_total, dataModel.total))
        val foregroundSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.default_red_color))
        val s = context.getString(R.string.order_details_total)
        // The span starts at the length of the unformatted template's first line and ends at the
        // length of the formatted text. For example, a 6-character first line in a 15-character
        // result colours indices 6 to 15, which covers the newline and the total.
        spannable.setSpan(foregroundSpan,  s.split("\n")[0].length, context.getString(R.string.order_details_total, dataModel.total).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.text = spannable
    }
}
