/*
 * Shows the total products row across the full grid width, formatting the product count into a
 * string resource that the data model supplies.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.OrderTotalProductsLayoutBinding
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_total_products_layout)
abstract class OrderTotalProductsModel : ViewBindingModel<OrderTotalProductsLayoutBinding>(){
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: TotalProducts

    /**
     * Full span, so the total sits on its own line instead of sharing a row with other grid items.
     */
    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int) = totalSpanSize

    override fun bindingFactory() = OrderTotalProductsLayoutBinding::bind

    override fun bindView(binding: OrderTotalProductsLayoutBinding, context: Context) {
        // totalStringResource is resolved with totalProductsCount as its argument; for example, a
        // count of 3 fills that resource's placeholder with 3.
        binding.textView.text = context.getString(dataModel.totalStringResource, dataModel.totalProductsCount)
    }
}
