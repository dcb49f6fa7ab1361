/*
 * Checks whether a shop order is still open for the logged-in user and reports the answer as a
 * UseCaseResult stream. observeOrderStatus watches the user stream until a user is present, and
 * buildOrderStatus then fetches the order through the repository. An open order maps to Idle, and
 * any other status to an OrderIsClosed error. Failures never reach onError: toErrorResult
 * classifies them, logs them to Crashlytics and emits an ErrorResult.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import io.reactivex.rxjava3.core.Flowable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import app.rx.AppRxSchedulers
import app.rx.Optional
import org.reactivestreams.Publisher
import javax.inject.Inject
import app.orders.OrderRepository
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import usecase.UseCaseResult

class CheckOrderStatusUseCase @Inject constructor(
    private val shopRepository: OrderRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
) {

    fun observeOrderStatus(
        ownerId: String,
        orderId: String
    ): Flowable<UseCaseResult> =
        authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            // If we dont receive an user, then no request is made and no state is returned
            .takeUntil { hasUser(it) }
            .switchMap { buildOrderStatus(ownerId, orderId, this, it) }

    private fun hasUser(optionalUser: Optional<ZonizUser>) = optionalUser.orNull() != null

    /**
     * Reaches the repository through the passed instance, which the caller gives as this.
     */
    private fun buildOrderStatus(
        ownerId: String,
        orderId: String,
        orderViaQrCodeUseCase: CheckOrderStatusUseCase,
        currentUser: Optional<ZonizUser>
    ): Publisher<OrderStatusOutcome> {
        val user = currentUser.orNull() ?: return Flowable.empty()
        val query = mapOf(
            "shop" to ownerId,
            "user" to user.email,
            "oid" to orderId
        )

        return orderViaQrCodeUseCase.shopRepository
            .getOrder(
                ownerId,
                orderId,
                query,
                user.email,
                user.zonizToken ?: "",
                true
            )
            .toFlowable()
            .map { it.toOrderOutcome() }
            .onErrorReturn { it.toErrorResult() }
    }

    private fun Throwable.toErrorResult(): OrderStatusOutcome {
        val details: MutableMap<String, String> = LinkedHashMap()
        details["use-case"] = "CheckOrderStatusUseCase"
        // HTTP 404 and 409 map to OrderIsClosed, as does a 500 whose server error is
        // CannotFindBill or CannotFindTable. Network failures map to GenericNetworkError and
        // everything else to UnknownError. For example, a 500 with CannotFindTable yields
        // OrderIsClosed, with response-code 500 in details.
        val error: CoreException = when (this) {
            is RetrofitException -> {
                when (kind) {
                    RetrofitException.Kind.HTTP -> {
                        details["response-code"] = statusCode.toString()
                        details["message"] = this.toString()
                        details["server-error"] = serverMessage?.toString() ?: ""
                        when (statusCode) {
                            404 -> OrderIsClosed
                            409 -> OrderIsClosed
                            500 -> when (serverMessage?.ebrizaError) {
                                ServerMessage.EbrizaError.CannotFindBill -> OrderIsClosed
                                ServerMessage.EbrizaError.CannotFindTable -> OrderIsClosed
                                else -> UnknownError
                            }
                            else -> UnknownError
                        }
                    }
                    RetrofitException.Kind.NETWORK -> GenericNetworkError
                    else -> UnknownError
                }
            }
            else -> UnknownError
        }
        // Recorded for every failure, including those classified as a closed order.
        recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), this, details)

        return OrderStatusOutcome.ErrorResult(error)
    }

    object OrderIsClosed : CoreException()

    private fun ShopOrderResponse.toOrderOutcome(): OrderStatusOutcome {
        /**
         * Any status other than OPEN, not only a closed one, is reported as OrderIsClosed.
         */
        return if (this.status != OrderStatus.OPEN) OrderStatusOutcome.ErrorResult(OrderIsClosed)
        else OrderStatusOutcome.Idle
    }

    /**
     * ErrorResult carries the classified error, and Idle means the order is still open.
     */
    sealed class OrderStatusOutcome : UseCaseResult {

        data class ErrorResult(val error: CoreException) : OrderStatusOutcome()
        object Idle : OrderStatusOutcome()
    }
}
