/*
 * Binds one product line of a cart or order from a ProductRowModel: quantity and name, total
 * price, an optional comment, and any extras listed underneath. Canceled products are shown struck
 * through, and the row takes the full grid width.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.annotation.SuppressLint
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import app.binding.ProductItemBinding

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.product_item)
abstract class ProductItem : EpoxyModelWithHolder<ProductItem.ProductItemHolder>() {
    @EpoxyAttribute
    @set:JvmName("assignUiItem") lateinit var uiItem: ProductRowModel

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return totalSpanCount
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ProductItemHolder) {
        super.bind(holder)
        // Quantity comes first, so 2 of a product described as Pizza reads "2 x Pizza".
        holder.binding.productTitle.text = "${uiItem.quantity} x ${uiItem.details}"
        holder.binding.productPrice.text = uiItem.totalWithCurrency
        holder.binding.productComment.text = uiItem.comment
        // A comment that is empty or only whitespace is hidden.
        holder.binding.productComment.visibility =
            if (uiItem.comment.isBlank()) View.GONE else View.VISIBLE
        holder.binding.productExtra.visibility =
            if (uiItem.extraProduct.isNotEmpty()) View.VISIBLE else View.GONE
        // Extras are listed one per line with two spaces between title and price, so two extras
        // give two lines.
        holder.binding.productExtra.text =
            uiItem.extraProduct.joinToString("\n") { "${it.itemTitle}  ${it.itemPriceWithCurrency}" }
        // The comment view is left out here, so only the title, price and extras follow the
        // canceled state.
        holder.binding.productTitle.setStrikeThrough(uiItem.isCanceled)
        holder.binding.productPrice.setStrikeThrough(uiItem.isCanceled)
        holder.binding.productExtra.setStrikeThrough(uiItem.isCanceled)
    }

    @SuppressLint("NonConstantResourceId")
    class ProductItemHolder : EpoxyHolder() {
        lateinit var binding: ProductItemBinding
        override fun bindView(itemView: View) {
            binding = ProductItemBinding.bind(itemView)
        }
    }
}
