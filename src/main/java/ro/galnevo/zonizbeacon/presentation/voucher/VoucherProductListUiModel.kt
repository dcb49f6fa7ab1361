/*
 * Binds a product list item into a single text view, showing its productList text as it is.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.content.Context
import app.binding.SingleTextBinding as VoucherProductListInfoBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class VoucherProductListUiModel : ViewBindingModel<VoucherProductListInfoBinding>() {
    /**
     * Must be assigned before bindView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: VoucherItem.ProductListItem

    override val bindingFunction: (android.view.View) -> VoucherProductListInfoBinding = VoucherProductListInfoBinding::bind

    override fun bindView(binding: VoucherProductListInfoBinding, context: Context) {
        with(binding) {
            text.text = data.productList
        }
    }
}
