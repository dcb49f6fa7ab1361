/*
 * Epoxy model for a full-width card of the chosen voucher: it loads the voucher image, fills the
 * discount texts from voucherInfoDetails through formatted string resources and wires the remove
 * button to clickListener.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels

import android.content.Context
import android.view.View
import app.checkout.VoucherInfoDetails
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R
import app.binding.VoucherLandscapeBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class VoucherSelectedModel : ViewBindingModel<VoucherLandscapeBinding>() {

    override val bindingFunction: (View) -> VoucherLandscapeBinding
        get() = VoucherLandscapeBinding::bind

    /**
     * Must be set before bindView, which reads it unconditionally.
     */
    lateinit var voucherInfoDetails: VoucherInfoDetails
    var clickListener: View.OnClickListener? = null

    override fun bindView(binding: VoucherLandscapeBinding, context: Context) {
        binding.voucherImage.loadImage(voucherInfoDetails.voucherUrl ?: "")
        binding.removeButton.setOnClickListener(clickListener)

        // A null voucherUrl or voucherDiscount is replaced by a fallback string before use, while
        // productDiscount is passed as is.
        binding.discountPercent.text = context.getString(R.string.voucher_off, voucherInfoDetails.voucherDiscount ?: "")
        binding.discountInfoApply.text =
            context.getString(R.string.voucher_for_product_payment_options, voucherInfoDetails.productDiscount)
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
