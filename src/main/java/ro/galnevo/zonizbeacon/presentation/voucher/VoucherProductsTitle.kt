/*
 * Binds a section title item into a single text view, using either its own title text or a string
 * resource id.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.content.Context
import app.binding.SingleTextBinding as VoucherProductsTitleBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class VoucherProductsTitle : ViewBindingModel<VoucherProductsTitleBinding>() {
    lateinit var data: VoucherItem.TitleItem

    override val bindingFunction: (android.view.View) -> VoucherProductsTitleBinding = VoucherProductsTitleBinding::bind

    override fun bindView(binding: VoucherProductsTitleBinding, context: Context) {
        with(binding) {
            // A non-blank title wins over the string resource
            text.text = when {
                // A null or blank title falls through, so a title of "  " with a resource set
                // shows the resource string.
                data.title?.isNotBlank() == true -> data.title
                // With no usable title and no resource, the text is set to an empty string.
                data.stringResource != null -> context.getString(data.stringResource!!)
                else -> ""
            }
        }
    }
}
