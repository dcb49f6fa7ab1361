package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import bc.f_2
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.repository.AuthManager
import ff.a_2
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class ConfirmGroupOrderUseCase constructor(
	private val groupOrdersRepository: GroupOrdersRepository,
	private val appRxSchedulers : AppRxSchedulers,
	private val authManager : AuthManager,
) {
	fun confirmGroup(ownerId: String, groupId: String): f_2<UseCaseResult> {
		return authManager.currentLoggedUser.Q0(appRxSchedulers.computation)
				.T0 { user -> loadUserAndConfirm(groupId, ownerId, user) }
	}

	/**
	 * This takes groupId before ownerId, the reverse of confirmGroup, and the values are passed by
	 * position.
	 */
	private fun loadUserAndConfirm(
		groupId: String,
		ownerId: String,
		maybeUser: Optional<ZonizUser>,
	): a_2<UseCaseResult> {
		// With no logged-in user this returns ConfirmError without calling the repository.
		val user = maybeUser.orNull() ?: return f_2.k0<UseCaseResult>(GroupActionResult.ConfirmError)
		return groupOrdersRepository.confirmGroupOrder(
				user.zonizToken ?: "",
				user.email,
				groupId,
				ownerId,
				true
		)
				.I()
				.l0 { response -> response.toConfirmResult() }
				.x0 { t -> t.toConfirmFailure() }
	}

	// All users count as confirmed only when more than one suborder exists and every one is confirmed
	private fun GroupOrderResponse.toConfirmResult(): UseCaseResult {
		val confirmedCount = orders?.count { it.confirmed == true } ?: 0
		// For example, 3 of 3 confirmed gives true, while a lone confirmed suborder (1 of 1) gives
		// false. Null orders count as 0 and give false.
		val allConfirmed = confirmedCount > 1 && confirmedCount == orders?.size
		return GroupActionResult.SuccessConfirmGroup(allConfirmed)
	}

	/**
	 * All failures collapse into ConfirmError.
	 */
	private fun Throwable.toConfirmFailure(): UseCaseResult = GroupActionResult.ConfirmError
}
