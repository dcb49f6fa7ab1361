/*
 * Epoxy model for a full-width separator row in the payment list. Its look comes from the layout
 * alone.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentSeparatorBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.payment_separator)
abstract class PaymentSeparatorUiModel :
    ViewBindingModel<PaymentSeparatorBinding>() {

    override val bindingFunction: (View) -> PaymentSeparatorBinding
        get() = PaymentSeparatorBinding::bind

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * There are no attributes, so binding changes nothing.
     */
    override fun PaymentSeparatorBinding.bindViewBinding(context: Context) {

    }
}
