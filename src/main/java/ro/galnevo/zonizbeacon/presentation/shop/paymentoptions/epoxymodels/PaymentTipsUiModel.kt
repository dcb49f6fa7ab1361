/*
 * Renders the tip choice row of the payment options list as an Epoxy view-binding model: three
 * buttons, each wired to its own click listener and highlighted from the selection flags in
 * tipsList. Callers set tipsList and the listeners before bindView runs, and the row spans the
 * full grid width.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.checkout.PaymentViewState
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentTipsModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class PaymentTipsUiModel : ViewBindingModel<PaymentTipsModelBinding>(){

    override val bindingFunction: (View) -> PaymentTipsModelBinding
        get() = PaymentTipsModelBinding::bind

    /**
     * Must be assigned before binding; reading it in bindView while it is still unset throws.
     */
    @set:JvmName("assignTipsList") lateinit var tipsList: PaymentViewState.TipsList
    var firstTipListener: View.OnClickListener? = null
    var secondTipListener: View.OnClickListener? = null
    var thirdTipListener: View.OnClickListener? = null

    override fun bindView(binding: PaymentTipsModelBinding, context: Context) {
        binding.apply {
            goodService.setOnClickListener(firstTipListener)
            veryGoodService.setOnClickListener(secondTipListener)
            excellentService.setOnClickListener(thirdTipListener)
            // Only the selected tip gets the highlighted background
            goodService.setBackgroundResource(if (tipsList.smallTip.value) R.drawable.round_payment else 0)
            veryGoodService.setBackgroundResource(if (tipsList.mediumTip.value) R.drawable.round_payment else 0)
            // Flags are checked independently, so with only mediumTip's flag true, only
            // veryGoodService is highlighted and the other two are cleared with resource 0.
            excellentService.setBackgroundResource(if (tipsList.largeTip.value) R.drawable.round_payment else 0)
        }
    }

    // Takes the whole row
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}

/** The selection flag of a tip pair in TipsList. */
private val <T> Pair<T, Boolean>.value: Boolean get() = second
