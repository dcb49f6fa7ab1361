/*
 * Epoxy model for a full-width header in the payment options list. It shows the title string whose
 * resource id comes from the bound PaymentViewState.Header.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.checkout.PaymentViewState
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentOptionsHeaderBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.payment_options_header)
abstract class PaymentOptionsHeader : ViewBindingModel<PaymentOptionsHeaderBinding>() {

    override val bindingFunction: (View) -> PaymentOptionsHeaderBinding
        get() = PaymentOptionsHeaderBinding::bind

    @EpoxyAttribute
    lateinit var dataModel: PaymentViewState.Header

    /**
     * Spanning totalSpanCount keeps the header on its own full line in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun PaymentOptionsHeaderBinding.bindViewBinding(context: Context) {
        // dataModel must be set before binding, and its titleResId must be a valid string
        // resource.
        textView2.text = context.getString(dataModel.titleResId)
    }
}
