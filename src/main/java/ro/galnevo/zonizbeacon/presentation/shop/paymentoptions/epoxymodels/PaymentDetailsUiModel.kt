/*
 * Epoxy model for a full-width row that shows one payment message, taking its label text from the
 * message's string resource.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.checkout.PaymentMessage
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentOptionDetailsBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.payment_option_details)
abstract class PaymentDetailsUiModel :
    ViewBindingModel<PaymentOptionDetailsBinding>() {

    override val bindingFunction: (View) -> PaymentOptionDetailsBinding
        get() = PaymentOptionDetailsBinding::bind

    @EpoxyAttribute
    lateinit var dataModel: PaymentMessage

    /**
     * Returning the whole span count makes the row fill a full line of a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun PaymentOptionDetailsBinding.bindViewBinding(context: Context) {
        // dataModel is lateinit, so binding before it is set throws.
        text.text = context.getString(dataModel.labelRes)
    }
}
