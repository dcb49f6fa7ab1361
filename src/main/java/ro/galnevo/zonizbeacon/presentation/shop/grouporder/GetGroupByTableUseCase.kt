/*
 * Decides which group order a logged-in user ends up in for a table. For each logged-in user it
 * fetches the user's active groups, then the table's groups from the last day. It then resolves
 * the user's own group for that table if there is one, or else joins a recently changed open
 * group, or else creates a group and joins it. Every step is chained with switchMap, so a new
 * emission from an earlier stage cancels the work still running below it. The private helpers
 * receive the use case instance explicitly and reach the repositories and use cases through it.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.Flowable
import java.util.UUID
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.stats.events.ViewResult
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class GetGroupByTableUseCase(
    private val groupOrdersRepository: GroupOrdersRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
    private val createGroupOrderUseCase: CreateGroupOrderUseCase,
    private val joinGroupUseCase: JoinGroupOrderUseCase,
    private val deleteInactiveGroupsUseCase: GetActiveGroupOrdersUseCase,
    private val updateExistingGroupProductsUseCase: UpdateExistingGroupUseCase
) {
    /**
     * Created once, on first use, and reused for every createGroupOrder call made by this
     * instance.
     */
    private val clientId: String by lazy { UUID.randomUUID().toString() }

    private fun resolveGroupOrder(
        response: GroupOrderResponse,
        user: ZonizUser,
        groupOrdersRepository: GroupOrdersRepository,
        joinLambda: (GroupOrderResponse) -> Flowable<UseCaseResult>,
        updateCurrentProductsLambda: (GroupOrderResponse) -> Flowable<UseCaseResult>,
        joinDirectly: Boolean
    ): Flowable<UseCaseResult> {

        // When joinDirectly is true, the group is joined without asking the server for its current
        // state.
        val observablePipe = when {
            joinDirectly -> joinLambda(response)
            else -> {
                // Uses the owner stored in the group, not the caller's ownerId, and replaces null
                // token or id with empty strings.
                groupOrdersRepository.fetchGroupOrder(
                    response.ownerId.orEmpty(),
                    user.zonizToken.orEmpty(),
                    user.email,
                    response.groupOrderId.orEmpty()
                )
                    .toFlowable()
                    .flatMap { serverGr ->
                        handleServerGroup(updateCurrentProductsLambda, joinLambda, user, serverGr)
                    }
                    .onErrorResumeNext { t ->
                        fallbackToJoin(joinLambda, response, t)
                    }
            }
        }

        return observablePipe
    }

    private fun fallbackToJoin(
        joinLambda: (GroupOrderResponse) -> Flowable<UseCaseResult>,
        groupOrderResponse: GroupOrderResponse,
        e: Throwable
    ): Flowable<UseCaseResult> {
        return joinLambda(groupOrderResponse)
    }

    private fun handleServerGroup(
        updateCurrentProductsLambda: (GroupOrderResponse) -> Flowable<UseCaseResult>,
        joinLambda: (GroupOrderResponse) -> Flowable<UseCaseResult>,
        user: ZonizUser,
        response: GroupOrderResponse
    ): Flowable<UseCaseResult> {
        // Takes the first order whose email matches the user's email.
        val orderForUser = response.orders?.find { it.userEmail == user.email }
        // Example: the user has an order and the group is OPEN, so products are updated; if the
        // same group is closed, it is joined instead.
        return if (orderForUser != null && response.status == GroupOrderStatus.OPEN) {
            updateCurrentProductsLambda(response)
        } else {// Server group is not open, or the user has no order in it
            joinLambda(response)
        }
    }

    private fun hasUser(optionalUser: Optional<ZonizUser>): Boolean {
        // Used as a filter, so only emissions that carry a user reach the group lookup.
        return optionalUser.orNull() != null
    }

    private fun fetchGroupForUser(
        useCase: GetGroupByTableUseCase,
        ownerId: String,
        tableId: String,
        joinDirectly: Boolean,
        orderId: String?,
        optionalUser: Optional<ZonizUser>
    ): Flowable<out UseCaseResult> {
        // onErrorReturn turns any error from the active groups, table fetch, create or join step
        // into ViewResult.NoopResult and then completes the stream.
        return optionalUser.orNull()
            ?.let { user ->
                useCase.deleteInactiveGroupsUseCase.getActiveGroupOrders(user)
                    .switchMap { userActiveGroups ->
                        fetchOpenGroups(useCase, user, ownerId, tableId, joinDirectly, orderId, userActiveGroups)
                    }
                    .onErrorReturn { e -> errorResult(e) }
            }
                ?: Flowable.just(ViewResult.NoopResult)
    }

    private fun fetchOpenGroups(
        useCase: GetGroupByTableUseCase,
        user: ZonizUser,
        ownerId: String,
        tableId: String,
        joinDirectly: Boolean,
        orderId: String?,
        userActiveGroups: List<GroupOrderResponse>
    ): Flowable<UseCaseResult> {
        // fromDate is 24 hours before now, expressed in UTC.
        return useCase.groupOrdersRepository.fetchGroupOrdersForTable(
            ownerId,
            user.zonizToken.orEmpty(),
            user.email,
            tableId,
            fromDate = DateTime
                .now()
                .withZone(DateTimeZone.UTC)
                .minusDays(1)
        ).toFlowable()
            .switchMap { openGroupsForCurrentTable ->
                selectGroup(
                    userActiveGroups,
                    useCase,
                    user,
                    joinDirectly,
                    ownerId,
                    tableId,
                    orderId,
                    openGroupsForCurrentTable
                )
            }
    }

    private fun selectGroup(
        userActiveGroups: List<GroupOrderResponse>,
        useCase: GetGroupByTableUseCase,
        user: ZonizUser,
        joinDirectly: Boolean,
        ownerId: String,
        tableId: String,
        orderId: String?,
        openGroupsForCurrentTable: List<GroupOrderResponse>
    ): Flowable<UseCaseResult> {
        //select the first open group modified in the last ten minutes
        val tenMinutesAgoDate = DateTime.now().minusMinutes(10);
        // Joda compares DateTime values by instant, so the zone change does not affect the
        // comparison. At 12:00, a group modified at 11:55 qualifies and one modified at 11:45 does
        // not. The first qualifying group in list order is taken, which is not necessarily the
        // newest.
        var latestGroup: GroupOrderResponse? = null
        for (groupOrderData in openGroupsForCurrentTable) {
            val date = groupOrderData.modifiedDate?.withZone(DateTimeZone.getDefault())
            if (null != date &&
                GroupOrderStatus.OPEN == groupOrderData.status &&
                date.compareTo(tenMinutesAgoDate) > 0
            ) {
                latestGroup = groupOrderData
                break
            }
        }
        //get the current user group if exists
        var currentUserGroup: GroupOrderResponse? = null
        // First active group of the user on this table, whatever its status.
        for (userActiveGroup in userActiveGroups) {
            if (userActiveGroup.tableId == tableId) {
                currentUserGroup = userActiveGroup
                break
            }
        }
        // The user's own group on this table takes priority over any other open group.
        if (currentUserGroup != null) {
            return useCase.resolveGroupOrder(
                currentUserGroup,
                user,
                useCase.groupOrdersRepository,
                { orderResponse ->
                    useCase.joinGroupUseCase.joinGroupOrder(
                        ownerId,
                        orderResponse.groupOrderId.orEmpty(),
                        orderId
                    )
                },
                { orderResponse ->
                    useCase.updateExistingGroupProductsUseCase.updateExistingGroup(orderResponse)
                },
                joinDirectly
            )
        } else if (openGroupsForCurrentTable.isEmpty() || latestGroup == null) {
            // A new group is joined only on CreateSuccess; any other create result is passed on
            // unchanged.
            return useCase.createGroupOrderUseCase.createGroupOrder(
                ownerId,
                tableId,
                clientId
            )
                .switchMap { createResult ->
                    if (createResult is GroupActionResult.CreateSuccess) useCase.joinGroupUseCase.joinGroupOrder(
                        ownerId,
                        createResult.groupId,
                        orderId
                    ) else Flowable.just(createResult)
                }
        } else {
            // latestGroup is non-null here because the branch before handles the null case.
            return useCase.joinGroupUseCase.joinGroupOrder(
                ownerId,
                latestGroup.groupOrderId.orEmpty(),
                orderId
            )
        }
    }

    /**
     * Every error maps to the same no-op result, which the view model's reducer treats as Idle.
     */
    private fun errorResult(e: Throwable): UseCaseResult {
        return ViewResult.NoopResult
    }

    operator fun invoke(
        tableId: String,
        ownerId: String,
        orderId: String? = null,
        joinDirectly: Boolean = false
    ): Flowable<UseCaseResult> {
        // Each emission from loggedUserFlowable restarts the whole lookup on the computation
        // scheduler.
        return authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            .filter(::hasUser)
            .switchMap { fetchGroupForUser(this, ownerId, tableId, joinDirectly, orderId, it) }
    }
}
