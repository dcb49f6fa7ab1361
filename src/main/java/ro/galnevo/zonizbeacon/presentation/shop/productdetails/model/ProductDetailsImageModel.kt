package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.databinding.ProductDetailsImageBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * Shows one product image, with an optional badge on top and an optional click handler.
 */
@EpoxyModelClass(layout = R.layout.product_details_image)
abstract class ProductDetailsImageModel : ViewBindingModel<ProductDetailsImageBinding>() {

    @EpoxyAttribute
    lateinit var imageUrl: String

    @EpoxyAttribute
    var badge: String? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindingFunction(): (View) -> ProductDetailsImageBinding = {
        ProductDetailsImageBinding.bind(it)
    }

    override fun ProductDetailsImageBinding.bindViewBinding(context: Context) {
        productImage.loadImage(imageUrl)
        // This clips the image to the container's outline shape, so its corners follow the
        // container background.
        productContainer.clipToOutline = true

        // A null badge hides the view but leaves its old text in place.
        discountText.isVisible = badge != null
        badge?.let { discountText.text = it }

        // A null listener clears any listener left on the recycled view.
        productImage.setOnClickListener(clickListener)
    }
}
