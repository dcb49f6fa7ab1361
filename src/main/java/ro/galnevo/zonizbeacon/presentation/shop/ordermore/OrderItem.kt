/*
 * Sealed row types for the order-more list, so code building it can handle Header and Section
 * exhaustively.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

/**
 * Rows of the order-more list: the restaurant/table header first, then one section for each
 * batch of products sent to the table (newest first).
 */
sealed class OrderItem {

    data class Header(
        val ownerName: String?,
        val tableId: String,
    ) : OrderItem()

    /**
     * price arrives as text, so the list does no number formatting for a section.
     */
    data class Section(
        val timeStampTitle: String,
        val numberOfItems: Int,
        val price: String,
        val products: List<ProductRowModel>,
        val scrollToIndex: Boolean,
    ) : OrderItem()
}
