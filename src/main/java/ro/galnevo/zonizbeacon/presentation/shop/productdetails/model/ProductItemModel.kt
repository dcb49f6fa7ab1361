/*
 * Epoxy model for one recommended-product card, filled from a `ShopViewState.Product` on each
 * bind. The card shows a title, a price, an image and a count badge. Depending on
 * `canBeAddedToCart`, it shows either an add button or a menu icon and button. Taps on those
 * buttons are pushed as `UiEvent`s into the shared `subject`, so whoever subscribes to it handles
 * add and menu actions for every card.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.RecommendedProductItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import extensions.loadImage
import extensions.loadResource
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.recommended_product_item)
abstract class ProductItemModel : EpoxyModelWithHolder<ProductItemModel.ProductItemHolder>() {
    /**
     * `product` must be assigned before bind, or reading it throws. Its JVM setter is named
     * `assignProduct` instead of `setProduct`.
     */
    @EpoxyAttribute @set:JvmName("assignProduct") lateinit var product: ShopViewState.Product
    /**
     * When `subject` is null, button taps emit nothing.
     */
    @EpoxyAttribute var subject: PublishSubject<UiEvent>? = null

    override fun bind(holder: ProductItemHolder) {
        super.bind(holder)
        holder.binding.apply {
            itemCard.apply {
                // Clips the card's content to its outline, for example rounded corners.
                clipToOutline = true
            }
            itemTitle.text = product.itemTitle
            // A discounted price wins when present: a price after discount of "8" is shown instead
            // of an item price of "10", while a null or "" discount falls back to the item price.
            itemPrice.text = if (product.priceAfterDiscount.isNullOrEmpty()) product.itemPrice  else product.priceAfterDiscount
            // An empty image URL shows the launcher logo drawable instead of loading from the
            // network.
            if (product.itemImageUrl.isEmpty()) {
                itemImage.loadResource(R.drawable.ic_logo_launcher)
            } else {
                itemImage.loadImage(product.itemImageUrl)
            }
            itemCount.text = product.count.toString()
            // A count of 0 hides the badge, although its text is still set.
            itemCount.isVisible = product.count > 0
            // These three lines show either the add button or the menu controls, never both.
            itemMenuIcon.isGone = product.canBeAddedToCart
            itemMenuButton.isGone = product.canBeAddedToCart
            addButton.isGone = !product.canBeAddedToCart
            addButton.setOnClickListener {
                subject?.onNext(UiEvent.AddProduct(product.productId))
            }
            itemMenuButton.setOnClickListener {
                subject?.onNext(UiEvent.ShowMenuEvent)
            }
        }
    }

    override fun unbind(holder: ProductItemHolder) {
        super.unbind(holder)
    }

    class ProductItemHolder : EpoxyHolder() {
        lateinit var binding: RecommendedProductItemBinding

        override fun bindView(itemView: View) {
            binding = RecommendedProductItemBinding.bind(itemView)
        }
    }
}
