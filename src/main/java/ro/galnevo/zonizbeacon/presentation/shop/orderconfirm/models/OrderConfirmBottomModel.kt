/*
 * Bottom-bar values whose defaults give empty texts, no product sizes and a visible group-order
 * button.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

data class OrderConfirmBottomModel(
    val subtotal: String = "",
    val sizeOfProducts: Pair<Int, Int>? = null,
    val ownerTitle: String = "",
    val showGroupOrderButton: Boolean = true
)
