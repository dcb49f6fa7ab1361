/*
 * Shows a voucher discount row. The label is the voucher_discount string with productInfo passed
 * as its format argument. The amount is shown exactly as discountWithCurrency holds it, so any
 * number or currency formatting must already be done by whoever builds the DiscountInfo.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.DiscountBinding as OrderDetailsDiscountLayoutBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_details_discount_layout)
abstract class OrderDetailsDiscountModel : ViewBindingModel<OrderDetailsDiscountLayoutBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: OrderConfirmState.DiscountInfo

    override fun bindingFactory() = OrderDetailsDiscountLayoutBinding::bind

    override fun bindView(binding: OrderDetailsDiscountLayoutBinding, context: Context) {
        // productInfo is the only format argument, so the voucher_discount string is expected to
        // carry at most one placeholder.
        binding.discountText.text = context.getString(R.string.voucher_discount, dataModel.productInfo)
        binding.discountValue.text = dataModel.discountWithCurrency
    }
}
