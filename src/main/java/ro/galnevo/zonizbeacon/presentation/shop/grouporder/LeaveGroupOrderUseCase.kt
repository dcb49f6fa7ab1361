package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.repository.AuthManager
import org.reactivestreams.Publisher
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.manager.ShopSession
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

/**
 * Coordinates the "leave" flow for a group order:
 * - resolves the current user,
 * - removes the user from the order,
 * - deletes the order when no orders are left in it.
 */
class LeaveGroupOrderUseCase(
    private val groupOrdersRepository: GroupOrdersRepository,
    private val authManager: AuthManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val sessionManager: ShopSessionRepository<ShopSession>,
) {

    /**
     * Makes the currently logged-in user leave the group order [groupId] of the owner [ownerId].
     */
    fun leaveGroupOrder(groupId: String, ownerId: String): Flowable<UseCaseResult> {
        // The user is resolved first because the removal request needs the user's token and email.
        return authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            .switchMap { optional -> leaveWithUser(ownerId, groupId, optional) }
    }

    /**
     * Performs the actual leave action once the logged-in user is known. The method removes the
     * user from the order first, and then decides if the entire group should be deleted.
     */
    private fun leaveWithUser(
        ownerId: String,
        groupId: String,
        optional: Optional<ZonizUser>,
    ): Publisher<UseCaseResult> {
        // With no logged-in user, the result is SuborderMissing and no request is sent.
        val user = optional.orNull()
            ?: return Flowable.just(GroupActionResult.SuborderMissing)
        return groupOrdersRepository.removeUserFromGroup(
            token = user.zonizToken.orEmpty(),
            email = user.email,
            updateGroupOrderRequest = UpdateGroupOrderRequest(
                ownerId = ownerId,
                userEmail = user.email,
                groupOrderId = groupId,
            ),
            addToBackend = false
        )
            .toFlowable()
            .switchMap { removed -> handleRemovalResult(ownerId, user, groupId, removed) }
            .onErrorReturn { GroupActionResult.SuborderMissing }
    }

    /**
     * Converts the outcome of the removal call:
     * - when the removal succeeded, clears the session and fetches the group to decide whether it
     *   has to be deleted,
     * - otherwise emits [GroupActionResult.SuborderMissing].
     */
    private fun handleRemovalResult(
        ownerId: String,
        user: ZonizUser,
        groupId: String,
        removed: Boolean,
    ): Publisher<UseCaseResult> {
        // The selection is cleared as soon as the removal succeeds, before the group is fetched,
        // so it stays cleared even if the fetch or delete goes wrong.
        return if (removed) {
            sessionManager.clearSelection()
            groupOrdersRepository.fetchGroupOrder(
                ownerId = ownerId,
                token = user.zonizToken.orEmpty(),
                email = user.email,
                groupId = groupId
            )
                .toFlowable()
                .switchMap { local -> deleteLocalGroup(user, ownerId, groupId, local) }
                .onErrorReturn { if (removed) GroupActionResult.Cancelled else GroupActionResult.Submitting }
        } else {
            // A removal reported as false leaves the session untouched.
            Flowable.just(GroupActionResult.SuborderMissing)
        }
    }

    /**
     * Deletes the group on the server when it has no orders left.
     */
    private fun deleteLocalGroup(
        user: ZonizUser,
        ownerId: String,
        groupId: String,
        local: GroupOrderResponse,
    ): Publisher<UseCaseResult> {
        logging.Logger.d("local group $local")
        // Both a null and an empty order list count as no orders left.
        val shouldDelete = local.orders.isNullOrEmpty()
        return if (shouldDelete) {
            groupOrdersRepository.deleteGroupOrder(
                token = user.zonizToken.orEmpty(),
                email = user.email,
                updateGroupOrderRequest = UpdateGroupOrderRequest(
                    ownerId = ownerId,
                    userEmail = user.email,
                    groupOrderId = groupId
                ),
                addToBackend = false
            )
                .toFlowable()
                .map { deleted ->
                    logging.Logger.d("local deleted")
                    // Dismissed only when the server confirms the deletion; a false reply leaves
                    // the result at Submitting.
                    if (deleted) GroupActionResult.Dismissed else GroupActionResult.Submitting
                }
        } else {
            // Orders still remain, so the group is kept and the user has only left it.
            Flowable.just(GroupActionResult.Cancelled)
        }
    }
}
