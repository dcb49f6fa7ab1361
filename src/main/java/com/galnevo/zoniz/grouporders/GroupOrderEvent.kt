/*
 * Events that GroupOrdersRepository publishes to its subscribers. Each one carries a full group
 * from the backend, a table's whole group list, or only the owner and group ids that identify an
 * entry.
 */
package com.galnevo.zoniz.grouporders

import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus

sealed class GroupOrderEvent {
    data class GroupModified(val group: GroupOrderResponse) : GroupOrderEvent()
    data class GroupCreated(val group: GroupOrderResponse) : GroupOrderEvent()
    data class GroupDeleted(
        val groupId: String,
        val ownerId: String
    ) : GroupOrderEvent()
    data class GroupLeave(
        val groupId: String,
        val ownerId: String
    ) : GroupOrderEvent()
    data class GroupModifiedStatus(
        val groupId: String,
        val ownerId: String,
        val groupOrderStatus: GroupOrderStatus
    ) : GroupOrderEvent()
    /**
     * Carries the complete list fetched for one table, not a single change.
     */
    data class AllGroupsForTable(val groups: List<GroupOrderResponse>): GroupOrderEvent()
}
