/*
 * Keeps orders in memory under an owner/order key, and every read and write holds the cache's
 * lock. Updates replace whole entries: the checkout, transaction and payment setters copy the
 * stored order and put the copy back, and do nothing when the key is absent. Reads are Maybes
 * built with fromCallable, so they read the map when subscribed rather than when called, and
 * complete empty when nothing matches.
 */
package app.orders

import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import io.reactivex.rxjava3.core.Maybe

/**
 * The orders OrderRepository has seen in this process, keyed by owner and order id. Reads answer
 * empty when nothing is cached, so the repository falls back to the server.
 */
class OrderCache {
    private val orders = LinkedHashMap<String, ShopOrderResponse>()

    private fun key(ownerId: String, orderId: String) = "$ownerId/$orderId"

    @Synchronized
    fun upsertOrder(order: ShopOrderResponse) {
        orders[key(order.ownerName, order.orderId)] = order
    }

    /** The server's list replaces what is cached. */
    @Synchronized
    fun replaceOrders(list: List<ShopOrderResponse>) {
        // Clearing first drops orders missing from the new list; an empty list empties the cache.
        orders.clear()
        list.forEach { orders[key(it.ownerName, it.orderId)] = it }
    }

    /** The cached orders of an owner (all owners for null), newest first; empty when none. */
    fun observeOrdersByOwner(ownerId: String?): Maybe<List<ShopOrderResponse>> = Maybe.fromCallable {
        synchronized(this) {
            // Sorted newest first by creation millis. An order with no date counts as 0 and sorts
            // last, and equal dates keep insertion order because the sort is stable.
            orders.values.filter { ownerId == null || it.ownerName == ownerId }
                .sortedByDescending { it.createdDate?.millis ?: 0L }
                .takeIf { it.isNotEmpty() }
        }
    }

    fun findOrder(ownerId: String, orderId: String): Maybe<ShopOrderResponse> = Maybe.fromCallable {
        synchronized(this) { orders[key(ownerId, orderId)] }
    }

    /** A checked-out order is closed: the next order of the owner starts a new one. */
    @Synchronized
    fun markAsCheckedOut(orderId: String, ownerId: String) {
        // Takes orderId before ownerId, the reverse of findOrder, but the key is still built owner
        // first.
        val k = key(ownerId, orderId)
        orders[k]?.let { orders[k] = it.copy(status = OrderStatus.CHECKOUT) }
    }

    @Synchronized
    fun updateTransactionId(ownerId: String, orderId: String, transactionId: String) {
        val k = key(ownerId, orderId)
        orders[k]?.let { orders[k] = it.copy(transactionId = transactionId) }
    }

    @Synchronized
    fun setPaymentMethod(orderId: String, ownerId: String, paymentMethod: String) {
        val k = key(ownerId, orderId)
        orders[k]?.let { orders[k] = it.copy(paymentMethod = paymentMethod) }
    }

    @Synchronized
    fun clear() {
        orders.clear()
    }
}
