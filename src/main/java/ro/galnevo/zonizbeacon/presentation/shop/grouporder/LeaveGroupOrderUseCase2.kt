/*
 * Sends an update for the logged-in user's own suborder in a group order. The suborder's id, user
 * name and products are copied unchanged, and the flag argument is false. leaveGroup follows the
 * logged-user stream on the computation scheduler. For each user it takes one group snapshot from
 * ActiveGroupProvider, finds the user's suborder by email and submits the update. A missing user,
 * a missing suborder or any error ends as GenericFailure, and a completed update yields
 * LeaveSuccess.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.repository.AuthManager
import org.reactivestreams.Publisher
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class LeaveGroupOrderUseCase2 constructor(
	private val activeGroupProvider: ActiveGroupProvider,
	private val groupOrdersRepository: GroupOrdersRepository,
	private val appRxSchedulers : AppRxSchedulers,
	private val authManager : AuthManager,
) {
	fun leaveGroup(ownerId: String, groupId: String): Flowable<UseCaseResult> {
		return authManager.loggedUserFlowable.subscribeOn(appRxSchedulers.computation)
				.switchMap { user -> loadGroupOrder(ownerId, groupId, user) }
	}

	private fun loadGroupOrder(
		ownerId: String,
		groupId: String,
		maybeUser: Optional<ZonizUser>,
	): Publisher<UseCaseResult> {
		val user = maybeUser.orNull() ?: return Flowable.just<UseCaseResult>(GroupActionResult.GenericFailure)
		// take(1L) limits the update to the current snapshot, so later emissions from observeGroup
		// send no further updates. onErrorReturn covers both observeGroup errors and update errors
		// raised inside flatMap.
		return activeGroupProvider.observeGroup(ownerId, groupId)
				.take(1L)
				.flatMap { response -> submitLeaveRequest(user, ownerId, groupId, response) }
				.onErrorReturn { e -> e.toGenericFailure() }
	}

	private fun submitLeaveRequest(
		user : ZonizUser,
		ownerId : String,
		groupId : String,
		response: GroupOrderResponse,
	): Publisher<UseCaseResult> {
		// The first order whose email matches wins. Null orders or no match return GenericFailure
		// with no request made.
		val suborder = response.orders
				?.firstOrNull { order -> order.userEmail == user.email }
				?: return Flowable.just<UseCaseResult>(GroupActionResult.GenericFailure)

		// A null token is sent as an empty string, and the fourth request argument is null.
		return groupOrdersRepository.updateGroupOrder(
				user.zonizToken ?: "",
				user.email,
				UpdateGroupOrderRequest(
						ownerId,
						user.email,
						groupId,
						null,
						suborder.orderId,
						false,
						suborder.userName,
						suborder.orderProducts),
				false
		)
				.toFlowable()
				.map { response -> response.toLeaveSuccess() }
	}

	/**
	 * The response content is ignored, and any successful reply yields LeaveSuccess.
	 */
	private fun GroupOrderResponse.toLeaveSuccess(): UseCaseResult = GroupActionResult.LeaveSuccess

	private fun Throwable.toGenericFailure(): UseCaseResult = GroupActionResult.GenericFailure
}
