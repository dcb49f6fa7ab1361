/*
 * Renders one shop product as an Epoxy list row and turns taps on it into UiEvent values pushed to
 * an optional shared PublishSubject. The holder's bindView runs first and caches the row's views
 * from the view binding. Then bind fills those views from the Product, switching between an
 * add-to-cart layout when count is zero or less and a quantity stepper when count is positive.
 * Every tap listener is reattached on each bind and reads shopItemDataModel at click time, so an
 * event carries the product of the current binding. While actionSubject is null, taps emit
 * nothing.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ShopItemBinding
import extensions.loadImage
import extensions.loadResource
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R

abstract class ShopItemModel : EpoxyModelWithHolder<ShopItemModel.ShopItemHolder>() {

    /**
     * Event sink set from outside. It is not annotated with EpoxyAttribute, so changing only this
     * field does not mark the model as changed.
     */
    var actionSubject: PublishSubject<UiEvent>? = null

    /**
     * Must be assigned before bind runs, or the first read throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var shopItemDataModel: ShopViewState.Product

    companion object {
        /**
         * The add and plus handlers both send true, and the minus handler sends false, so the
         * receiver gets the product together with the direction of the quantity change.
         */
        private fun onAddClick(model: ShopItemModel, view: View) {
            model.actionSubject?.onNext(UiEvent.ShopItemEventClick(model.shopItemDataModel, true))
        }

        private fun onPlusClick(model: ShopItemModel, view: View) {
            model.actionSubject?.onNext(UiEvent.ShopItemEventClick(model.shopItemDataModel, true))
        }

        private fun onMinusClick(model: ShopItemModel, view: View) {
            model.actionSubject?.onNext(UiEvent.ShopItemEventClick(model.shopItemDataModel, false))
        }

        /**
         * The close and remove areas both open the product details rather than changing the cart.
         */
        private fun onCloseClick(model: ShopItemModel, view: View) {
            model.actionSubject?.onNext(UiEvent.ShowProductDetails(model.shopItemDataModel))
        }

        private fun onRemoveClick(model: ShopItemModel, view: View) {
            model.actionSubject?.onNext(UiEvent.ShowProductDetails(model.shopItemDataModel))
        }
    }

    override fun bind(holder: ShopItemHolder) {
        super.bind(holder)
        holder.itemTitle.text = shopItemDataModel.itemTitle
        // A non-empty discounted price takes precedence. For example, itemPrice "10" with
        // priceAfterDiscount null or "" shows "10".
        holder.itemPrice.text = if (shopItemDataModel.priceAfterDiscount.isNullOrEmpty()) {
            shopItemDataModel.itemPrice
        } else {
            shopItemDataModel.priceAfterDiscount
        }
        holder.itemUnits.text = shopItemDataModel.itemDescription
        // An empty URL falls back to a bundled drawable instead of attempting a network load.
        if (shopItemDataModel.itemImageUrl.isEmpty()) {
            holder.itemImage.loadResource(R.drawable.ic_product_download)
        } else {
            holder.itemImage.loadImage(shopItemDataModel.itemImageUrl)
        }
        // Both branches set the visibility of the same views because Epoxy reuses holders across
        // rows, so a previous product's state must be overwritten.
        if (shopItemDataModel.count > 0) {
            holder.apply {
                itemAddButton.visibility = View.INVISIBLE
                holder.binding.clickableButtonArea.visibility = View.INVISIBLE
                itemPlusButton.visibility = View.VISIBLE
                itemMinusButton.visibility = View.VISIBLE
                itemQuantity.visibility = View.VISIBLE
                itemQuantity.text = shopItemDataModel.count.toString()
                // At count 1 the next minus tap empties the item, so the button shows a delete
                // icon. At count 2 it shows the plain minus icon.
                itemMinusButton.setIconResource(if (shopItemDataModel.count == 1) R.drawable.ic_shop_delete else R.drawable.ic_shop_minus)
                constraintShop.visibility = View.VISIBLE

            }
        } else {
            holder.apply {
                // With nothing in the cart, the add button appears only if the product can be
                // added, while the clickable area stays visible either way.
                itemAddButton.visibility = if (shopItemDataModel.canBeAddedToCart) View.VISIBLE else View.INVISIBLE
                holder.binding.clickableButtonArea.visibility = View.VISIBLE
                itemPlusButton.visibility = View.INVISIBLE
                itemMinusButton.visibility = View.INVISIBLE
                itemQuantity.visibility = View.INVISIBLE
                itemQuantity.text = shopItemDataModel.count.toString()
                constraintShop.visibility = View.INVISIBLE
            }
        }
        holder.binding.clickableButtonArea.setOnClickListener { onAddClick(this@ShopItemModel, it) }
        // Products that cannot be added get a shadow overlay and a login button, and both are
        // removed from layout otherwise.
        holder.binding.notLoginShadow.visibility = if (shopItemDataModel.canBeAddedToCart) View.GONE else View.VISIBLE
        holder.binding.loginButton.visibility = if (shopItemDataModel.canBeAddedToCart) View.GONE else View.VISIBLE
        holder.itemPlusButton.setOnClickListener { onPlusClick(this@ShopItemModel, it) }
        holder.itemMinusButton.setOnClickListener { onMinusClick(this@ShopItemModel, it) }
        holder.binding.clickablePart.setOnClickListener { onCloseClick(this@ShopItemModel, it) }
        holder.binding.clickablePartSecond.setOnClickListener { onRemoveClick(this@ShopItemModel, it) }
        holder.binding.loyaltyBadge.visibility = if (shopItemDataModel.isLoyalty) View.VISIBLE else View.GONE
        // The badge is shown only when a discount value exists, and the next step fills its text.
        holder.binding.discountTextView.visibility = if (shopItemDataModel.discount == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // toInt truncates rather than rounds, so a discount of 15.7 displays as "-15%".
        shopItemDataModel.discount?.let {
            holder.binding.discountTextView.text = "-${it.toInt()}%"
        }
    }

    class ShopItemHolder : EpoxyHolder() {
        lateinit var itemImage: ImageView
        lateinit var itemPrice: TextView
        lateinit var itemTitle: TextView
        lateinit var itemUnits: TextView
        lateinit var itemQuantity: TextView
        lateinit var itemAddButton: MaterialButton
        lateinit var itemPlusButton: MaterialButton
        lateinit var itemMinusButton: MaterialButton
        lateinit var binding: ShopItemBinding
        lateinit var constraintShop: ConstraintLayout
        /**
         * Runs once per inflated view, before any bind, so every lateinit field here is ready when
         * bind reads it.
         */
        protected override fun bindView(itemView: View) {
            binding = ShopItemBinding.bind(itemView)
            // Clips the image holder's content to its outline, so the product image takes the
            // holder's shape.
            binding.itemImageHolder.setClipToOutline(true)
            itemImage = binding.itemImage
            itemPrice = binding.itemPrice
            itemTitle = binding.itemTitle
            itemUnits = binding.itemUnit
            itemQuantity = binding.itemCountTv
            itemAddButton = binding.addItemButton
            itemPlusButton = binding.itemPlusButton
            itemMinusButton = binding.itemMinusButton
            setDiscountTextView(binding.discountTextView)
            constraintShop = binding.shopAddOrClose
        }

        // The discount view is always reached through the binding, so nothing is kept here.
        fun setDiscountTextView(discountTextView: TextView) {
        }
    }
}
