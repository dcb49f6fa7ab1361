/*
 * Applies changes to an in-memory list of group orders without mutating the input. Each method
 * copies the list, finds the entry whose groupOrderId and ownerId both match, and returns a new
 * list. Upsert and merge choose between appending, replacing or keeping an entry by comparing
 * modifiedDate, status and order count. Status replacement and user removal only touch an existing
 * entry, and they return the caller's original list when nothing matches. The class holds no
 * state, so its methods can be called in any order.
 */
package com.galnevo.zoniz.grouporders

import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus

class GroupOrdersHelper {

    /**
     * Entries match only when both groupOrderId and ownerId are equal. An unknown group is
     * appended. An update without modifiedDate never replaces an existing entry. An update with
     * the same status and order count is also dropped when modifiedDate.isAfter(stored date) is false.
     */
    fun upsertGroupOrder(currentList: List<GroupOrderResponse>, group: GroupOrderResponse): List<GroupOrderResponse> {
        val updatedList = currentList.toMutableList()
        val existingIndex = currentList.indexOfFirst {
            it.groupOrderId == group.groupOrderId && it.ownerId == group.ownerId
        }
        when {
            // With no match the group is appended at the end, whatever its modifiedDate.
            existingIndex < 0 -> updatedList.add(group)
            group.modifiedDate == null -> return currentList
            // Example: the stored entry is OPEN with 2 orders at 10:00. An incoming OPEN group
            // with 2 orders at 09:00 or 10:00 is dropped, and one at 11:00 replaces it. One with 3
            // orders, or a different status, replaces it even at 09:00. Two null order lists count
            // as the same size.
            group.status == currentList[existingIndex].status &&
                    currentList[existingIndex].modifiedDate != null &&
                    group.orders?.size == currentList[existingIndex].orders?.size &&
                    !group.modifiedDate!!.isAfter(currentList[existingIndex].modifiedDate) -> return updatedList
            else -> updatedList[existingIndex] = group
        }
        return updatedList
    }

    /**
     * Applies the same rules as upsertGroupOrder to each item of itemsToInsert in turn. The
     * Boolean is true when at least one item was appended or replaced, and false when every item
     * was skipped or itemsToInsert is empty.
     */
    fun mergeGroupOrders(
        currentList: List<GroupOrderResponse>,
        itemsToInsert: List<GroupOrderResponse>
    ): Pair<List<GroupOrderResponse>, Boolean> {
        val updatedList = currentList.toMutableList()
        var wasContentModified = false
        itemsToInsert.forEach { groupOrderResponse: GroupOrderResponse ->
            val existingIndex = currentList.indexOfFirst {
                it.groupOrderId == groupOrderResponse.groupOrderId && it.ownerId == groupOrderResponse.ownerId
            }
            when {
                existingIndex < 0 -> updatedList.add(groupOrderResponse)
                groupOrderResponse.modifiedDate == null -> return@forEach
                groupOrderResponse.status == updatedList[existingIndex].status &&
                        updatedList[existingIndex].modifiedDate != null &&
                        groupOrderResponse.orders?.size == updatedList[existingIndex].orders?.size &&
                        !groupOrderResponse.modifiedDate!!.isAfter(updatedList[existingIndex].modifiedDate) -> return@forEach // Existing item is kept, skip it
                else -> updatedList[existingIndex] = groupOrderResponse
            }
            // Reached only after an add or a replace, because both skip branches leave the lambda
            // early.
            wasContentModified = true
        }
        return Pair(updatedList, wasContentModified)
    }

    fun replaceGroupOrderStatus(
        currentList: List<GroupOrderResponse>,
        ownerId: String,
        groupOrderId: String,
        groupOrderStatus: GroupOrderStatus
    ): List<GroupOrderResponse> {
        val updatedList = currentList.toMutableList()
        val existingIndex = currentList.indexOfFirst {
            it.groupOrderId == groupOrderId && it.ownerId == ownerId
        }
        // With no matching group the input list itself is returned, not a copy.
        if (existingIndex < 0) {
            return currentList
        }
        // Only status changes; every other field is copied from the stored entry.
        updatedList[existingIndex] = updatedList[existingIndex].copy(status = groupOrderStatus)
        return updatedList
    }

    fun handleRemoveUserFromGroup(
        currentList: List<GroupOrderResponse>,
        ownerId: String,
        groupOrderId: String,
        userEmail: String
    ): List<GroupOrderResponse> {
        val updatedList = currentList.toMutableList()
        val existingIndex = currentList.indexOfFirst {
            it.groupOrderId == groupOrderId && it.ownerId == ownerId
        }
        // With no matching group the input list itself is returned.
        if (existingIndex < 0) {
            return currentList
        }
        // A group whose orders are null is treated as having none, so after the copy it holds an
        // empty list.
        val orders = updatedList[existingIndex].orders.orEmpty().toMutableList()
        // Removes every order placed by that user, not just the first one. The group stays in the
        // list even if no orders remain.
        orders.removeAll { it.userEmail == userEmail }
        updatedList[existingIndex] = updatedList[existingIndex].copy(orders = orders)
        return updatedList
    }
}
