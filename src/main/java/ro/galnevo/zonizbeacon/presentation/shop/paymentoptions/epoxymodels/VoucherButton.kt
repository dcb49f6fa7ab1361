/*
 * Full-width Epoxy row holding the voucher select button; bindView only attaches the
 * caller-supplied clickListener.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.binding.VoucherAddButtonBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class VoucherButton : ViewBindingModel<VoucherAddButtonBinding>() {

    var clickListener : View.OnClickListener? = null

    override val bindingFunction: (View) -> VoucherAddButtonBinding
        get() = VoucherAddButtonBinding::bind

    override fun bindView(binding: VoucherAddButtonBinding, context: Context) {
        binding.apply {
            // Set on every bind, so a null clickListener removes any listener left on a recycled
            // view.
            selectVoucher.setOnClickListener(clickListener)
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
