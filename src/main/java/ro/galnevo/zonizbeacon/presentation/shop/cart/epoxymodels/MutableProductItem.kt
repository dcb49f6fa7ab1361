package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.CartItemBinding
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

/**
 * Binds one cart line: title, total price and quantity. The plus and minus buttons emit
 * ShopItemEvent with the product key and true or false. The buttons are shown only when isEditable
 * is true. When the item has an option, a comment or extra products, a tap on the title emits
 * ShowItemDetails with text built from them. Otherwise the title's click listener is cleared so
 * that a recycled view does not keep an earlier row's listener.
 */
@EpoxyModelClass(layout = R.layout.cart_item)
abstract class MutableProductItem : ViewBindingModel<CartItemBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignUiItem") lateinit var uiItem: ProductRowModel

    @EpoxyAttribute
    open var isEditable: Boolean = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var eventSubject: PublishSubject<UiEvent>? = null

    override val bindingFunction: (View) -> CartItemBinding
        get() = CartItemBinding::bind

    override fun bindView(b: CartItemBinding, context: Context) {
        // True if the option or the comment is non-blank, or if there is at least one extra
        // product.
        val hasAdditions = uiItem.run {
            option.isNotBlank() || comment.isNotBlank() || extraProduct.isNotEmpty()
        }
        b.productTitle.text = uiItem.details
        b.priceTextView.text = uiItem.totalWithCurrency
        b.itemCountTv.text = uiItem.quantity.toString()

        b.itemPlusButton.setOnClickListener {
            eventSubject?.onNext(UiEvent.ShopItemEvent(uiItem.productKey, true))
        }
        b.itemMinusButton.setOnClickListener {
            eventSubject?.onNext(UiEvent.ShopItemEvent(uiItem.productKey, false))
        }
        b.productTitle.setStrikeThrough(uiItem.isCanceled)
        // At quantity 1 the minus button shows a delete icon, but it still emits the same
        // decrement event.
        b.itemMinusButton.setIconResource(if (uiItem.quantity == 1) R.drawable.ic_shop_delete else R.drawable.ic_shop_minus)
        b.showDetailsButton.isVisible = hasAdditions
        b.itemMinusButton.isVisible = isEditable
        b.itemPlusButton.isVisible = isEditable
        if (hasAdditions) {
            val option = uiItem.run { option }
            // Each extra product goes on its own line; extras "Cheese"/"2 lei" and "Bacon"/"3 lei"
            // give "\n Cheese  +2 lei\n Bacon  +3 lei".
            val extraStr = uiItem.extraProduct.joinToString(separator = "") { "\n ${it.itemTitle}  +${it.itemPriceWithCurrency}" }
            val commentStr = if (uiItem.comment.isNotEmpty()) "\n${uiItem.comment}" else ""

            b.productTitle.setOnClickListener {
                // The details text is the option, then the extras lines, then the comment on a new
                // line.
                eventSubject?.onNext(UiEvent.ShowItemDetails(uiItem.details, option + extraStr + commentStr))
            }
        } else {
            // Clearing the listener removes a details listener left over from a recycled view.
            b.productTitle.setOnClickListener(null)
        }

    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }
}
