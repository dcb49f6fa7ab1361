/*
 * Models a group order list as either a header with its product rows, each paired with an optional
 * number, or an empty state.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

sealed class GroupOrderUiModel {
    data class Group(
        val groupHeader: GroupHeader,
        val items: List<Pair<ProductRowModel, Int?>>,
    ) : GroupOrderUiModel() {
        /**
         * Prints as GroupOrderUiModel(...) rather than Group(...).
         */
        override fun toString(): String = "GroupOrderUiModel(groupHeader=$groupHeader, items=$items)"
    }

    object Empty : GroupOrderUiModel()
}
