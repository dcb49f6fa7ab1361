/*
 * Creates a group order for the currently logged-in user and reports the outcome as a stream of
 * UseCaseResult values. createGroupOrder watches the auth manager's user stream on the computation
 * scheduler and hands each emission to requestGroupOrder through switchMap. requestGroupOrder
 * emits Idle while no user is present. Once a user is present, it calls the repository with that
 * user's token and email. It then maps the reply to CreateSuccess or Idle, and maps any error to
 * Idle.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import app.rx.AppRxSchedulers
import app.rx.Optional
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.CreateGroupOrderRequest
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.repository.AuthManager
import org.reactivestreams.Publisher
import usecase.UseCaseResult

class CreateGroupOrderUseCase constructor(
    private val groupOrdersRepository: GroupOrdersRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager
) {
    /**
     * True only when the Optional actually holds a user, so an empty Optional keeps the stream
     * waiting.
     */
    private fun hasLoggedUser(optionalUser: Optional<ZonizUser>) = optionalUser.orNull() != null

    private fun requestGroupOrder(
        ownerId: String,
        clientId: String,
        tableId: String,
        optionalUser: Optional<ZonizUser>
    ): Publisher<UseCaseResult> {
        val zonizUser = optionalUser.orNull()
        return if (zonizUser == null) {
            Flowable.just(GroupActionResult.Idle)
        } else {
            // The display name joins first and last name with a space, and missing parts become
            // empty: firstName "Ana" with a null lastName gives "Ana ", and both null gives a
            // single space.
            groupOrdersRepository.createGroupOrder(
                zonizUser.zonizToken.orEmpty(),
                zonizUser.email,
                CreateGroupOrderRequest(
                    ownerId = ownerId,
                    userEmail = zonizUser.email,
                    pickUpMode = DeliveryType.Table().place,
                    clientId = clientId,
                    userName = "${zonizUser.firstName.orEmpty()} ${zonizUser.lastName.orEmpty()}",
                    tableId = tableId,
                ),
                addToBackend = false
            ).toFlowable()
                .map {
                    toGroupOrderState(it)
                }
                .onErrorReturn {
                    toErrorState(it)
                }
        }
    }

    private fun toGroupOrderState(response: GroupOrderResponse): UseCaseResult {
        // A null, empty or whitespace-only id counts as no group created and yields Idle instead
        // of CreateSuccess.
        return if (response.groupOrderId.isNullOrBlank()) {
            GroupActionResult.Idle
        } else {
            GroupActionResult.CreateSuccess(response.groupOrderId.orEmpty())
        }
    }

    /**
     * Every failure becomes Idle, the same result as a missing user or a blank id, so the stream
     * ends normally rather than with an error.
     */
    private fun toErrorState(throwable: Throwable): UseCaseResult {
        return GroupActionResult.Idle
    }

    fun createGroupOrder(
        ownerId: String,
        tableId: String,
        clientId: String
    ): Flowable<UseCaseResult> {
        // takeUntil passes every emission up to and including the first one carrying a user, then
        // completes. Each earlier user-less emission produces Idle, and the request is sent at
        // most once per call.
        return authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            .takeUntil {
                hasLoggedUser(it)
            }
            .switchMap {
                requestGroupOrder(ownerId, clientId, tableId, it)
            }
    }
}
