/*
 * Turns each group order backend call into an RxJava Single. For the calls that change a group, it
 * emits a matching event after a successful response. All methods share one PublishSubject, so a
 * subscriber of observeEvents only sees events published after it subscribed. Nothing is emitted
 * until the returned Single is subscribed and succeeds, and a failed call emits no event. Plain
 * fetches publish nothing, while fetchGroupOrdersForTable publishes its whole result.
 */
package com.galnevo.zoniz.grouporders

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import com.galnevo.zoniz.data.grouporder.AllGroupOrdersRequest
import com.galnevo.zoniz.data.grouporder.CreateGroupOrderRequest
import com.galnevo.zoniz.data.grouporder.DeleteGroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderRequest
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.data.grouporder.RemoveUserFromGroupResponse
import com.galnevo.zoniz.data.grouporder.SendGroupOrderResponse
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest

import app.network.BackendApi

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.PublishSubject

import org.joda.time.DateTime

/**
 * Wraps BackendApi group order calls and republishes their results as GroupOrderEvent through
 * observeEvents.
 */
class GroupOrdersRepository(private val zonizService: BackendApi) {

    /**
     * Hot subject with no initial value and no replay: events emitted while nobody observes are
     * lost.
     */
    private val publishSubject = PublishSubject.create<GroupOrderEvent>()

    /**
     * Sends email both as a call argument and as userEmail in the body. The response is returned
     * unchanged, and no event is published.
     */
    fun fetchGroupOrder(ownerId: String, token: String, email: String, groupId: String): Single<GroupOrderResponse> =
        zonizService.getGroupOrder(
            token = token,
            email = email,
            body = GroupOrderRequest(
                ownerId = ownerId,
                userEmail = email,
                groupOrderId = groupId
            )
        )

    /**
     * An empty withStatus sends status = null rather than an empty list. fromDate is one day
     * before the moment this method runs, because the body is built when the method is called, not
     * when the Single is subscribed.
     */
    fun fetchAllGroupOrders(token: String, email: String, withStatus: List<GroupOrderStatus>): Single<List<GroupOrderResponse>> =
        zonizService.getAllGroupOrders(
            token = token,
            email = email,
            body = AllGroupOrdersRequest(
                ownerId = null,
                userEmail = email,
                tableId = null,
                status = if (withStatus.isEmpty()) null else withStatus,
                fromDate = DateTime.now().minusDays(1)
            )
        )

    /**
     * Each subscription to the returned Single makes its own backend call and, on success,
     * publishes its own GroupModified event.
     */
    fun updateGroupOrder(
        token: String,
        email: String,
        request: UpdateGroupOrderRequest,
        addToBackend: Boolean
    ): Single<GroupOrderResponse> =
        zonizService.upsertGroupOrder(
            token = token,
            email = email,
            body = request
        ).doOnSuccess { updatedGroup: GroupOrderResponse ->
            publishSubject.onNext(GroupOrderEvent.GroupModified(updatedGroup))
        }

    /**
     * The request always carries confirmed = true. The returned group is published as
     * GroupModified.
     */
    fun confirmGroupOrder(
        token: String,
        email: String,
        groupId: String,
        ownerId: String,
        addToBackend: Boolean
    ): Single<GroupOrderResponse> =
        zonizService.confirmGroupOrder(
            token = token,
            email = email,
            body = UpdateGroupOrderRequest(
                ownerId = ownerId,
                userEmail = email,
                groupOrderId = groupId,
                confirmed = true
            )
        ).doOnSuccess { updatedGroup: GroupOrderResponse ->
            publishSubject.onNext(GroupOrderEvent.GroupModified(updatedGroup))
        }

    fun createGroupOrder(
        token: String,
        email: String,
        createGroupOrderRequest: CreateGroupOrderRequest,
        addToBackend: Boolean
    ): Single<GroupOrderResponse> {
        // Built here but not yet run. It calls the backend and emits GroupCreated only when a
        // branch below subscribes to it.
        val createGroup = zonizService.createGroupOrder(
            token = token,
            email = email,
            body = createGroupOrderRequest
        ).doOnSuccess { createdGroup: GroupOrderResponse ->
            publishSubject.onNext(GroupOrderEvent.GroupCreated(createdGroup))
        }
        // Without addToBackend the group is created directly, with no lookup first.
        if (!addToBackend) {
            return createGroup
        }
        // Reuse a group already created with the same client id, otherwise create it
        return zonizService.getAllGroupOrders(
            token = token,
            email = email,
            body = AllGroupOrdersRequest(
                ownerId = createGroupOrderRequest.ownerId,
                userEmail = email
            )
        ).flatMap { allGroups: List<GroupOrderResponse> ->
            if (allGroups.isEmpty()) {
                return@flatMap createGroup
            }
            // Matches on clientId only and takes the first such group. A reused group returns
            // without publishing any GroupCreated event.
            val existingGroup = allGroups.firstOrNull { groupOrderResponse: GroupOrderResponse ->
                groupOrderResponse.clientId == createGroupOrderRequest.clientId
            }
            if (existingGroup == null) createGroup else Single.just(existingGroup)
        }
    }

    fun sendGroupOrder(
        token: String,
        email: String,
        groupId: String,
        ownerId: String,
        addToBackend: Boolean
    ): Single<Boolean> {
        // GroupModifiedStatus is published only when the response has a status. The returned
        // Boolean is true for any status other than OPEN, including null. Example: a null status
        // gives true with no event, while OPEN gives false and an event.
        return zonizService.sendGroupOrder(
            token = token,
            email = email,
            body = UpdateGroupOrderRequest(
                userEmail = email,
                groupOrderId = groupId,
                ownerId = ownerId,
                confirmed = true
            )
        ).doOnSuccess { sendGroupOrderResponse: SendGroupOrderResponse ->
                    sendGroupOrderResponse.status?.let { status ->
                        GroupOrderEvent.GroupModifiedStatus(
                            groupId = groupId,
                            ownerId = ownerId,
                            groupOrderStatus = status
                        )
                    }?.let { groupModifiedStatus: GroupOrderEvent.GroupModifiedStatus ->
                        publishSubject.onNext(groupModifiedStatus)
                    }
        }.map { sendGroupOrderResponse: SendGroupOrderResponse ->
            sendGroupOrderResponse.status != GroupOrderStatus.OPEN
        }
    }

    /**
     * Returns true and publishes GroupDeleted only when isDeleted is exactly true. False or null
     * yields false with no event.
     */
    fun deleteGroupOrder(
        token: String,
        email: String,
        updateGroupOrderRequest: UpdateGroupOrderRequest,
        addToBackend: Boolean
    ): Single<Boolean> {
        return zonizService.deleteGroupOrder(
            token = token,
            email = email,
            body = updateGroupOrderRequest
        ).doOnSuccess { deleteGroupResponse: DeleteGroupOrderResponse ->
                if (deleteGroupResponse.isDeleted == true) {
                    // The event's ids come from the request, not from the response.
                    publishSubject.onNext(
                        GroupOrderEvent.GroupDeleted(
                            groupId = updateGroupOrderRequest.groupOrderId,
                            ownerId = updateGroupOrderRequest.ownerId
                        )
                    )
                }
        }.map { deleteGroupResponse: DeleteGroupOrderResponse ->
            deleteGroupResponse.isDeleted == true
        }
    }

    /**
     * Returns true and publishes GroupLeave only when isRemoved is exactly true, taking the ids
     * from the request. False or null yields false with no event.
     */
    fun removeUserFromGroup(
        token: String,
        email: String,
        updateGroupOrderRequest: UpdateGroupOrderRequest,
        addToBackend: Boolean
    ): Single<Boolean> {
        return zonizService.removeUserFromGroupOrder(
            token = token,
            email = email,
            body = updateGroupOrderRequest
        ).doOnSuccess { removeUserFromGroupResponse: RemoveUserFromGroupResponse ->
            if (removeUserFromGroupResponse.isRemoved == true) {
                publishSubject.onNext(GroupOrderEvent.GroupLeave(updateGroupOrderRequest.groupOrderId, updateGroupOrderRequest.ownerId))
            }
        }.map { removeUserFromGroupResponse: RemoveUserFromGroupResponse ->
            removeUserFromGroupResponse.isRemoved == true
        }
    }

    /**
     * LATEST keeps only the newest pending event when the subscriber falls behind, so a burst of
     * events can reach it as just the last one.
     */
    fun observeEvents(): Flowable<GroupOrderEvent> {
        return publishSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Unlike fetchAllGroupOrders, withStatus is sent as given, even when empty, and it defaults to
     * open groups only. On success the full list is published as AllGroupsForTable.
     */
    fun fetchGroupOrdersForTable(
        ownerId: String,
        token: String,
        email: String,
        tableId: String,
        withStatus: List<GroupOrderStatus> = listOf(GroupOrderStatus.OPEN),
        fromDate: DateTime
    ): Single<List<GroupOrderResponse>> {
        return zonizService.getAllGroupOrders(
            token = token,
            email = email,
            body = AllGroupOrdersRequest(
                ownerId = ownerId,
                userEmail = email,
                tableId = tableId,
                status = withStatus,
                fromDate = fromDate
            )
        ).doOnSuccess { groupOrderResponse: List<GroupOrderResponse> ->
            publishSubject.onNext(GroupOrderEvent.AllGroupsForTable(groupOrderResponse))
        }
    }

}
