/*
 * Builds the order status row. The text starts with the payment method and a line break, followed
 * by a status message chosen by OrderStatus and, for READY, by delivery type. READY also shows the
 * icon and turns the text red; every other status hides the icon and uses the subtitle color. A
 * second line shows a paid label when isPaid, otherwise a message formatted from paidResources.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderStatus
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.OrderStatusBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_status_layout)
abstract class OrderStatusModel : ViewBindingModel<OrderStatusBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: OrderConfirmState.OrderStatusData

    override fun bindingFactory() = OrderStatusBinding::bind

    override fun bindView(binding: OrderStatusBinding, context: Context) {
        // The payment method always comes first, so every status message lands on the line below
        // it.
        val stringBuilder =
            StringBuilder()
                .append(context.getString(dataModel.methodOfPayment))
                .append('\n')

        // Statuses not listed fall through to the generic order_status format, filled with the
        // enum constant's name.
        val string = when (dataModel.status) {
            // DECLINED appends otherComments on a further line, so the row reads payment method,
            // declined status, then the comment: three lines in all.
            OrderStatus.DECLINED -> context.getString(R.string.order_status, context.getString(R.string.reservation_declined_simple)) + "\n" + dataModel.otherComments
            OrderStatus.CONFIRMED -> context.getString(R.string.order_status_confirmed_message)
            OrderStatus.CHECKOUT -> context.getString(dataModel.resourcesOptionPayment)
            // Delivery gets its own message, TakeAway and BarPickup share the pickup message, and
            // any other delivery type falls back to the generic ready string.
            OrderStatus.READY -> if (dataModel.deliveryType is DeliveryType.Delivery) context.getString(R.string.order_status_ready_delivery_message)
            else if (dataModel.deliveryType is DeliveryType.TakeAway) context.getString(R.string.order_status_ready_pickup_message)
            else if (dataModel.deliveryType is DeliveryType.BarPickup) context.getString(R.string.order_status_ready_pickup_message)
            else context.getString(R.string.order_statusready)
            OrderStatus.DELIVERED -> context.getString(R.string.order_status_delivered_message)
            OrderStatus.OPEN -> context.getString(R.string.order_status_open_message)
            OrderStatus.CANCELED -> context.getString(R.string.order_status, context.getString(R.string.reservation_canceled_simple))
            else -> context.getString(R.string.order_status, dataModel.status.name)
        }

        binding.orderStatus.text = stringBuilder.append(string).toString()
        val isReady = dataModel.status == OrderStatus.READY
        binding.icon.visibility = if (isReady) View.VISIBLE else View.GONE
        // Both colors are set explicitly, so a recycled view coming from a READY row does not stay
        // red.
        binding.orderStatus.setTextColor(ContextCompat.getColor(context, if (isReady) R.color.shop_red_color else R.color.default_subtitle_color))
        // When unpaid, the first resource is formatted with the second element of paidResources as
        // its argument.
        binding.orderStatusPaid.text = if (dataModel.isPaid) context.getString(R.string.order_details_takeaway_paid) else context.getString(dataModel.paidResources.first, dataModel.paidResources.second)
        // The line stays visible when paid or when the unpaid resource's own text is non-empty; it
        // is GONE only when unpaid and that resource reads as empty.
        binding.orderStatusPaid.visibility = if (dataModel.isPaid || context.getString(dataModel.paidResources.first).isNotEmpty()) View.VISIBLE else View.GONE
    }
}
