/*
 * Holds shop session state: owner and restaurant mode go to SessionState, while table, group,
 * order and bar pickup stay here, all defaulting to null.
 */
package ro.galnevo.zonizbeacon.manager

data class ShopSession(
    override val ownerId: String? = null,
    override val isInRestaurantMode: Boolean? = null,
    val currentTableId: String? = null,
    val currentGroupId: String? = null,
    val currentOrderId: String? = null,
    val barPickup: Boolean? = null,
) : SessionState(ownerId, isInRestaurantMode)
