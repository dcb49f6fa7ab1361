/*
 * Defines the closed set of states the order confirmation screen can take. Objects mark conditions
 * with no data: loading, empty, error, success, closed and retry. Data classes carry a table id,
 * an owner name, a pickup time, delivery choices or product rows.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import com.galnevo.zoniz.data.shop.DeliveryType
import orderconfirm.model.OrderConfirmState.EstimatedTime
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

/**
 * Sealed, so a when over these states can be exhaustive without an else branch.
 */
sealed class OrderConfirmState {
    object Empty : OrderConfirmState()
    object Error : OrderConfirmState()
    object Success : OrderConfirmState()
    object Closed : OrderConfirmState()
    object Retry : OrderConfirmState()

    object Loading : OrderConfirmState()

    data class TableHeader(val tableId: String) : OrderConfirmState()

    data class OwnerName(val name: String) : OrderConfirmState()

    data class BarPickupSuccessRanged(val pickUpTime: EstimatedTime) : OrderConfirmState()

    data class DeliveryOptions(
        val selectedType: DeliveryType,
        val selectable: Boolean = true, //allow multiple states to enable/disable the selection options
        val deliveryTypesWithStrings: List<Pair<DeliveryType, Int>>
    ) : OrderConfirmState()

    data class OrderRow(val items: List<ProductRowModel>, val canEditOrder: Boolean) : OrderConfirmState()
}
