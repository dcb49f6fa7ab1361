/*
 * Immutable description of one order: its ids, table flag, owner display details, payment and
 * checkout flags, last modification time, and optional status and transaction id.
 */
package ro.galnevo.zonizbeacon.presentation.main

import com.galnevo.zoniz.data.shop.OrderStatus
import org.joda.time.DateTime

data class ActiveOrderModel(
    val ownerId: String,
    val ownerTitle: String,
    val orderId: String,
    val isTableOrder: Boolean,
    val ownerName: String,
    val hasUnfinishedPayment: Boolean,
    val showCheckout: Boolean,
    val ownerLogoUrl: String,
    val modifiedDate: DateTime,
    val status: OrderStatus?,
    val transactionId: String?
)
