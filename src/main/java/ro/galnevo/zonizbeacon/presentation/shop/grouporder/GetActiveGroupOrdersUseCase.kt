/*
 * Fetches the user's open group orders, deletes the ones whose last change is at least ten minutes
 * old, and emits only the rest. The backend call runs on the network scheduler. Its single
 * response is split into a list to keep and a list to delete. deletionsFlowable then issues one
 * delete request per stale group and collects the outcomes. Those outcomes are ignored, so the
 * result depends only on the filtering.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import app.network.BackendApi
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.AllGroupOrdersRequest
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.rx.AppRxSchedulers

class GetActiveGroupOrdersUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val zonizService: BackendApi,
    private val groupOrdersRepository: GroupOrdersRepository
) {

    fun getActiveGroupOrders(user: ZonizUser): Flowable<List<GroupOrderResponse>> {
        // Asks only for OPEN orders belonging to this user's email; no group, table or
        // first-argument filter is applied.
        val request = AllGroupOrdersRequest(
            null,
            userEmail = user.email,
            groupOrderId = null,
            status = listOf(GroupOrderStatus.OPEN),
            tableId = null
        )
        return zonizService.getAllGroupOrders(user.zonizToken.orEmpty(), user.email, request)
            .subscribeOn(appRxSchedulers.network)
            .toFlowable()
            .switchMap { groups ->
                // Open groups whose modification date is not after the limit get deleted; groups
                // without a modification date are left out of the result.
                val nowMinusLimit = DateTime.now().minusMinutes(10)
                val toKeep = ArrayList<GroupOrderResponse>()
                val toDelete = ArrayList<GroupOrderResponse>()
                for (group in groups) {
                    val modifiedDate = group.modifiedDate
                        ?.withZone(DateTimeZone.getDefault()) ?: continue
                    // With a limit of 11:50, a group modified at 11:50 is deleted and one modified
                    // at 11:51 is kept; groups with any other status are always kept.
                    if (group.status == GroupOrderStatus.OPEN && modifiedDate <= nowMinusLimit) {
                        toDelete.add(group)
                        continue
                    }
                    toKeep.add(group)
                }
                logging.Logger.d("deleted inactive should to delete $toDelete")
                // Emits toKeep once, after every deletion has finished. When toDelete is empty,
                // toList still emits an empty list, so toKeep is not blocked.
                deletionsFlowable(toDelete, user).map { toKeep }
            }
    }

    /**
     * flatMap may run the deletes concurrently. onErrorReturn turns a failed delete into (id,
     * false), so one failure cannot abort the others or the outer stream.
     */
    private fun deletionsFlowable(
        toDelete: List<GroupOrderResponse>,
        user: ZonizUser
    ) = Flowable.fromIterable(toDelete).flatMap { group ->
        val ownerId = group.ownerId.orEmpty()
        val groupOrderId = group.groupOrderId.orEmpty()
        val deleteRequest = UpdateGroupOrderRequest(
            ownerId = ownerId,
            userEmail = user.email,
            groupOrderId = groupOrderId,
        )
        groupOrdersRepository.deleteGroupOrder(
            user.zonizToken.orEmpty(),
            user.email,
            deleteRequest,
            false
        )
            .toFlowable()
            .map { success -> groupOrderId to success }
            .onErrorReturn { groupOrderId to false }
            .doOnNext { logging.Logger.d("deleted inactive $groupOrderId") }
    }.toList().toFlowable()
}
