/*
 * Shows a product image with an optional badge and an optional click listener. bindingFunction
 * tells how to build the binding from the item view, and bindViewBinding fills that binding from
 * the attributes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R
import app.binding.ProductItemBinding2
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.product_item_2)
abstract class ProductDetailsImageModel : ViewBindingModel<ProductItemBinding2>() {

    @EpoxyAttribute
    lateinit var imageUrl: String

    @EpoxyAttribute
    var badge: String? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindingFunction(): (View) -> ProductItemBinding2 = {
        ProductItemBinding2.bind(it)
    }

    override fun ProductItemBinding2.bindViewBinding(context: Context) {
        productImage.loadImage(imageUrl)
        // Makes the container clip its children to its outline, such as a rounded background.
        productContainer.clipToOutline = true

        // A null badge hides the view. The text is only written when the badge is present, so a
        // hidden view keeps its old text.
        discountTextView.isVisible = badge != null
        badge?.let { discountTextView.text = it }

        // A null listener removes any listener left from an earlier bind.
        productImage.setOnClickListener(clickListener)
    }
}
