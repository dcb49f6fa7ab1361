/*
 * Rows of an order summary as a sealed family. Each subclass fixes its row id, label text, text
 * colour and optional background, and takes only the amount string and, where allowed, a label
 * argument or background. Subclasses that override stringResourceArgument or backgroundResource
 * pass the same value to the parent, and the overriding property is what stringArgument reads.
 */
package app.checkout

import ro.galnevo.discover.albaiulia.R

sealed class SummaryItem(
    val value: String,
    open val id: String,
    val labelRes: Int,
    open val stringResourceArgument: String? = null,
    val colorRes: Int,
    open val backgroundResource: Int? = null
) {
    /**
     * Each data class declares this in its primary constructor, so it counts in equals, hashCode
     * and copy, while the inherited value holds the same string.
     */
    abstract val extraValueWithCurrency: String

    /** The label's format argument, under the name the summary rows read. */
    val stringArgument: String? get() = stringResourceArgument

    data class VoucherDiscount(
            override val extraValueWithCurrency: String,
            override val stringResourceArgument: String?
    ) : SummaryItem(
            extraValueWithCurrency,
            "voucher-discount-id",
            R.string.voucher_discount,
            stringResourceArgument,
            R.color.shop_blue_color,
            null
    )

    data class OrderTips(override val extraValueWithCurrency: String) :
            SummaryItem(extraValueWithCurrency, "order-tips-id", R.string.tips_label, null, R.color.shop_blue_color, null)

    data class OrderDeliveryFee(override val extraValueWithCurrency: String) :
            SummaryItem(extraValueWithCurrency, "order-delivery-fee-id", R.string.cart_delivery_fee, null, R.color.shop_blue_color, null)

    /**
     * The bottom-rounded row drawable is the default background, which suits the last row of the
     * summary; a caller can pass another resource, and it then counts in equality.
     */
    data class Total(
            override val extraValueWithCurrency: String,
            override val backgroundResource: Int = R.drawable.restaurant_info_schedule_row_bottom_rounded
    ) : SummaryItem(
            extraValueWithCurrency,
            "total-sum-order-id",
            R.string.cart_order_total,
            null,
            R.color.shop_red_color,
            backgroundResource
    )

    data class SubTotal(override val extraValueWithCurrency: String) : SummaryItem(extraValueWithCurrency, "sub-total-order-id", R.string.order_subtotal, null, R.color.default_title_color, null)

}
