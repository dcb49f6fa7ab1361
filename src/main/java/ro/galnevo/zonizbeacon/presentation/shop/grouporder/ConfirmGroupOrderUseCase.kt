/*
 * Confirms a group order for the logged-in user and reports the outcome as a GroupActionResult.
 * confirmGroup follows the logged-user stream on the computation scheduler. Through switchMap, a
 * new user value drops any confirmation still running. With no user, ConfirmError is emitted and
 * no request is made. Otherwise the repository response becomes SuccessConfirmGroup, and any error
 * becomes ConfirmError.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.repository.AuthManager
import org.reactivestreams.Publisher
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class ConfirmGroupOrderUseCase constructor(
	private val groupOrdersRepository: GroupOrdersRepository,
	private val appRxSchedulers : AppRxSchedulers,
	private val authManager : AuthManager,
) {
	fun confirmGroup(ownerId: String, groupId: String): Flowable<UseCaseResult> {
		return authManager.loggedUserFlowable.subscribeOn(appRxSchedulers.computation)
				.switchMap { user -> loadUserAndConfirm(groupId, ownerId, user) }
	}

	private fun loadUserAndConfirm(
		groupId: String,
		ownerId: String,
		maybeUser: Optional<ZonizUser>,
	): Publisher<UseCaseResult> {
		val user = maybeUser.orNull() ?: return Flowable.just<UseCaseResult>(GroupActionResult.ConfirmError)
		// A null zonizToken is sent as an empty string. onErrorReturn sits after map, so failures
		// from the repository and from toConfirmResult both end as ConfirmError.
		return groupOrdersRepository.confirmGroupOrder(
				user.zonizToken ?: "",
				user.email,
				groupId,
				ownerId,
				true
		)
				.toFlowable()
				.map { response -> response.toConfirmResult() }
				.onErrorReturn { t -> t.toConfirmFailure() }
	}

	// All users count as confirmed only when more than one suborder exists and every one is confirmed
	private fun GroupOrderResponse.toConfirmResult(): UseCaseResult {
		val confirmedCount = orders?.count { it.confirmed == true } ?: 0
		// With 3 orders of which 2 are confirmed, 2 != 3 gives false. A single confirmed order
		// gives 1, and 1 > 1 is false. Null orders give 0, so the result is false.
		val allConfirmed = confirmedCount > 1 && confirmedCount == orders?.size
		return GroupActionResult.SuccessConfirmGroup(allConfirmed)
	}

	/**
	 * The throwable is discarded, so every error kind maps to the same ConfirmError.
	 */
	private fun Throwable.toConfirmFailure(): UseCaseResult = GroupActionResult.ConfirmError
}
