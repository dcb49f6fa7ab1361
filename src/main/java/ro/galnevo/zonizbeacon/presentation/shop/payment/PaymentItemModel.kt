/*
 * Binds one ProductRowModel to a full-width product row: the title, the total price, the quantity
 * as "2x", strike-through text when the item is canceled, and a background. When the item has an
 * option, a comment or extra products, tapping the title emits UiEvent.ShowItemDetails on
 * actionSubject with text built from those parts; otherwise the click listener is removed.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.MutableItemProductItemBinding
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

abstract class PaymentItemModel : ViewBindingModel<MutableItemProductItemBinding>() {
    /**
     * Must be set before binding; reading it unset throws.
     */
    @EpoxyAttribute
    @set:JvmName("updateUiItem")
    lateinit var uiItem: ProductRowModel

    /**
     * Null falls back to a white background in bindViewBinding.
     */
    @EpoxyAttribute
    @get:JvmName("getBackgroundResId") @set:JvmName("setBackgroundResId")
    var backgroundRes: Int? = null

    /**
     * When this is null, taps still build the text but emit nothing.
     */
    @EpoxyAttribute
    @get:JvmName("getSubject") @set:JvmName("setSubject")
    var actionSubject: PublishSubject<UiEvent>? = null

    /**
     * Joins the parts as option, then extras, then comment; each part brings its own leading
     * newline.
     */
    private fun onDetailsClicked(option: String, extra: String, comment: String) {
        actionSubject?.onNext(
            UiEvent.ShowItemDetails(uiItem.details, "$option$extra$comment")
        )
    }

    override val bindingFunction: (View) -> MutableItemProductItemBinding
        get() = MutableItemProductItemBinding::bind

    override fun MutableItemProductItemBinding.bindViewBinding(context: Context) {
        // The option and comment count only when not blank; the extras count when the list has any
        // element.
        val hasDetails =
            uiItem.option.isNotBlank() || uiItem.comment.isNotBlank() || uiItem.extraProduct.isNotEmpty()
        productTitle.text = uiItem.details
        priceText.text = uiItem.totalWithCurrency
        itemCountText.text = "${uiItem.quantity}x"
        productTitle.setCanceled(uiItem.canceled)
        priceText.setCanceled(uiItem.canceled)
        showDetailsButton.isVisible = hasDetails
        if (hasDetails) {
            val comment =
                if (uiItem.comment.isNotEmpty()) "\n${uiItem.comment} " else ""
            // For example, the option "Large" becomes "\n Large".
            val option = if (uiItem.option.isNotEmpty()) "\n ${uiItem.option}" else ""
            val extra = if (uiItem.extraProduct.isNotEmpty()) {
                // joinToString uses ", " as its default separator, so extras A and B give " \n A
                // +pA,  \n B  +pB".
                uiItem.extraProduct.joinToString {
                    " \n ${it.itemTitle}  +${it.itemPriceWithCurrency}"
                }
            } else {
                ""
            }
            productTitle.setOnClickListener {
                onDetailsClicked(option, extra, comment)
            }
        } else {
            // Rows are reused, so the listener is cleared here; otherwise a row without details
            // would keep the previous item's click handler.
            productTitle.setOnClickListener(null)
        }
        backgroundRes?.let {
            itemRoot.setBackgroundResource(it)
        } ?: run {
            itemRoot.setBackgroundColor(
                context.resources.getColor(
                    R.color.white,
                    null
                )
            )
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always takes the full span count, so each row fills the grid's width.
        return totalSpanCount
    }
}

/** Whether the row's item was canceled (ProductRowModel names it isCanceled). */
private val ProductRowModel.canceled: Boolean get() = isCanceled

/** A canceled item's text is struck through; the flag is cleared again for reused views. */
private fun android.widget.TextView.setCanceled(canceled: Boolean) {
    // The or and and-inv operations change only the strike-through bit and leave the other paint
    // flags as they are.
    paintFlags = if (canceled) {
        paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
