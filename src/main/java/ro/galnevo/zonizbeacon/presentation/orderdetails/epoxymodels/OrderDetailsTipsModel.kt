/*
 * Shows a single tips string in a row that spans the full grid width.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.TipsBinding as OrderDetailsTipsLayoutBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_details_tips_layout)
abstract class OrderDetailsTipsModel : ViewBindingModel<OrderDetailsTipsLayoutBinding>() {
    @EpoxyAttribute
    lateinit var tips: String

    /**
     * Returning totalSpanSize makes the row take every column, whatever its position or the item
     * count.
     */
    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int) = totalSpanSize

    override fun bindingFactory() = OrderDetailsTipsLayoutBinding::bind

    override fun bindView(binding: OrderDetailsTipsLayoutBinding, context: Context) {
        // tips is lateinit, so it must be set on the model before binding, or reading it here
        // throws.
        binding.tipsText.text = tips
    }
}
