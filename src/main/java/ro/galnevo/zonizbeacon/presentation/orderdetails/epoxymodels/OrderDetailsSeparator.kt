/*
 * Inflates the separator layout as an Epoxy row that has no attributes.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.SeparatorBinding as OrderDetailsSeparatorModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_details_separator_model)
abstract class OrderDetailsSeparator : ViewBindingModel<OrderDetailsSeparatorModelBinding>() {
    override fun bindingFactory() = OrderDetailsSeparatorModelBinding::bind

    /**
     * Left empty because nothing varies per order; the layout alone supplies the row's look, and
     * recycling needs no reset.
     */
    override fun bindView(binding: OrderDetailsSeparatorModelBinding, context: Context) {
    }
}
