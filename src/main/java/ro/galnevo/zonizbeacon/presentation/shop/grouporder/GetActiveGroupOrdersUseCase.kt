package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import app.network.ZonizApi
import bc.f_2
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.AllGroupOrdersRequest
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.rx.AppRxSchedulers

/**
 * Fetches the user's open group orders, deletes the stale ones on the server and returns the
 * others.
 */
class GetActiveGroupOrdersUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val zonizService: ZonizApi,
    private val groupOrdersRepository: GroupOrdersRepository
) {

    /**
     * Only OPEN statuses are requested, but the status is checked again below before anything is
     * deleted.
     */
    fun getActiveGroupOrders(user: ZonizUser): f_2<List<GroupOrderResponse>> {
        val request = AllGroupOrdersRequest(
            null,
            userEmail = user.email,
            groupOrderId = null,
            groupStatuses = listOf(GroupOrderStatus.OPEN),
            groupPincode = null
        )
        return zonizService.getAllGroupOrders(user.zonizToken.orEmpty(), user.email, request)
            .H(appRxSchedulers.network)
            .I()
            .T0 { groups ->
                // Open groups whose modification date is not after the limit get deleted; groups
                // without a modification date are left out of the result.
                val nowMinusLimit = DateTime.now().b0(10)
                val toKeep = ArrayList<GroupOrderResponse>()
                val toDelete = ArrayList<GroupOrderResponse>()
                for (group in groups) {
                    val modifiedDate = group.modifiedDate
                        ?.x0(DateTimeZone.getDefault()) ?: continue
                    // A group whose modification date equals the limit exactly is also deleted.
                    if (group.status == GroupOrderStatus.OPEN && modifiedDate <= nowMinusLimit) {
                        toDelete.add(group)
                        continue
                    }
                    toKeep.add(group)
                }
                og.a_2.b("deleted inactive should to delete $toDelete")
                // The emitted list is always toKeep, whether or not each deletion succeeded.
                deletionsFlowable(toDelete, user).l0 { toKeep }
            }
    }

    /**
     * Sends one delete request per stale group and pairs each group id with the outcome, false
     * when the call fails.
     */
    private fun deletionsFlowable(
        toDelete: List<GroupOrderResponse>,
        user: ZonizUser
    ) = f_2.e0(toDelete).S { group ->
        val ownerId = group.ownerId.orEmpty()
        val groupOrderId = group.groupOrderId.orEmpty()
        val deleteRequest = UpdateGroupOrderRequest(
            restaurantId = ownerId,
            userEmail = user.email,
            groupOrderId = groupOrderId,
        )
        groupOrdersRepository.deleteGroupOrder(
            user.zonizToken.orEmpty(),
            user.email,
            deleteRequest,
            false
        )
            .I()
            .l0 { success -> groupOrderId to success }
            .x0 { groupOrderId to false }
            .M { og.a_2.b("deleted inactive $groupOrderId") }
    }.f1().I()
}
