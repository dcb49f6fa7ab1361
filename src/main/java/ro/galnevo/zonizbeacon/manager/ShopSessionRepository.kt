/*
 * Contract for a store of the current shop session: setters for owner, order, table, group and
 * pickup, an observable session stream, and a getSession declared to throw IllegalStateException.
 */
package ro.galnevo.zonizbeacon.manager

import io.reactivex.rxjava3.core.Flowable

interface ShopSessionRepository<S : SessionState> {
    fun setCurrentOrderId(orderId: String?)
    fun setOwner(ownerId: String, restaurantMode: Boolean)
    fun clearSelection()
    fun setBarPickup(barPickup: Boolean?)
    fun setCurrentTableId(tableId: String?)
    fun setCurrentGroupId(groupId: String?)
    fun observeSession(): Flowable<S>
    @Throws(IllegalStateException::class)
    fun getSession(): S
}
