/*
 * Binds a product category item into a single text view, filling its productList into a formatted
 * string resource.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.content.Context
import app.binding.SingleTextViewBinding as VoucherProductCategoryInfoBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class VoucherProductCategoryUiModel : ViewBindingModel<VoucherProductCategoryInfoBinding>() {
    /**
     * Must be assigned before bindView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: VoucherItem.ProductListCategoryItem

    override val bindingFunction: (android.view.View) -> VoucherProductCategoryInfoBinding = VoucherProductCategoryInfoBinding::bind

    override fun bindView(binding: VoucherProductCategoryInfoBinding, context: Context) {
        with(binding) {
            textView.text =
                context.getString(R.string.voucher_details_description_for_category, data.productList)
        }
    }
}
