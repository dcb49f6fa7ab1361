/*
 * Renders the cart's delivery fee row from a CartUIItem.DeliveryFee. The holder inflates the
 * binding, and bind then chooses between a free-delivery message with an empty total and a fee
 * message beside the formatted fee.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import app.binding.DeliveryTotalBinding

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem

@EpoxyModelClass(layout = R.layout.delivery_total)
abstract class DeliveryFeeItem : EpoxyModelWithHolder<DeliveryFeeItem.DeliveryFeeItemHolder>() {

    @EpoxyAttribute
    lateinit var dataModel: CartUIItem.DeliveryFee

    override fun bind(holder: DeliveryFeeItemHolder) {
        super.bind(holder)

        val context = holder.binding.total.context
        // Null, empty or whitespace-only text counts as free delivery, so a fee of "  " shows no
        // amount and the free-delivery string.
        if (dataModel.deliveryFeeWithCurrency.isNullOrBlank()) {
            holder.binding.apply {
                // The total is cleared explicitly so a reused view does not keep a fee from an
                // earlier bind.
                total.text = ""
                deliveryMessage.text = context.getString(R.string.cart_free_delivery)
            }
        } else {
            holder.binding.apply {
                total.text = dataModel.deliveryFeeWithCurrency
                deliveryMessage.text = context.getString(R.string.cart_delivery_fee)
            }
        }
    }

    class DeliveryFeeItemHolder : EpoxyHolder() {
        lateinit var binding: DeliveryTotalBinding
        override fun bindView(itemView: View) {
            binding = DeliveryTotalBinding.bind(itemView)
        }
    }

}
