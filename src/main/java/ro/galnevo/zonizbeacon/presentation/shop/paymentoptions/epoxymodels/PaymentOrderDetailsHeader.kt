/*
 * Epoxy model for a full-width order-details header. The row's content comes from the layout
 * alone, and no attributes are bound.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentOrderDetailsBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.payment_order_details)
abstract class PaymentOrderDetailsHeader :
    ViewBindingModel<PaymentOrderDetailsBinding>() {

    override val bindingFunction: (View) -> PaymentOrderDetailsBinding
        get() = PaymentOrderDetailsBinding::bind

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * No view is filled in at bind time, so the layout's own contents are shown unchanged.
     */
    override fun PaymentOrderDetailsBinding.bindViewBinding(context: Context) {
    }
}
