/*
 * Reads the logged user once, sends the cancel request with the order, shop and user email,
 * retries network failures with growing delays and turns every outcome into a CancelResult. A
 * missing user yields an ErrorResult without any request. Any server reply becomes EmptyResult.
 * Any error that ends the stream is turned by onErrorReturn into an ErrorResult, so the returned
 * Flowable does not signal an error itself. The work is subscribed on the network scheduler.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import app.network.BackendApi
import app.rx.AppRxSchedulers
import app.stats.events.RetryInput
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import usecase.UseCaseResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

// Cancels an order of the logged in user; failures are mapped to an error result and reported to Crashlytics
class CancelOrderUseCase(
    private val authManager: AuthManager,
    private val zonizService: BackendApi,
    private val appRxSchedulers: AppRxSchedulers
) {

    /**
     * Results emitted by cancelOrder: EmptyResult on success, or ErrorResult with the mapped
     * exception and, only for network failures, a retry input.
     */
    sealed class CancelResult : UseCaseResult {
        object EmptyResult : CancelResult()
        data class ErrorResult(val exception: CoreException, val retryInput: RetryInput?) : CancelResult()
    }

    /**
     * Errors specific to cancelling; the single case carries the id of the order the server
     * refused to cancel.
     */
    sealed class CancelOrderError : CoreException() {
        data class PaymentProcessedOrInProgress(val orderId: String) : CancelOrderError()
    }

    /**
     * Attached to network failures so the caller can tell that a retry is possible.
     */
    object NetworkRetryInput : RetryInput()

    fun cancelOrder(orderId: String, ownerId: String): Flowable<UseCaseResult> {
        /**
         * take(1) uses the user known at call time, so later login changes do not start another
         * cancel.
         */
        return authManager.loggedUserFlowable
            .take(1L)
            .flatMap { optUser ->
                val user = optUser.orNull()

                if (user == null) {
                    // Emitted as a value rather than an error, so it skips onErrorReturn and is
                    // not reported to Crashlytics.
                    Flowable.just(CancelResult.ErrorResult(UserNotLoggedIn, null))
                } else {
                    val params = mapOf(
                        "oid" to orderId,
                        "shop" to ownerId,
                        "user" to user.email
                    )
                    zonizService.cancelShopOrder(user.zonizToken!!, user.email, params)
                        .toFlowable()
                        .retryWhen { errors ->
                            // Up to 3 retries; only network failures are retried, each one waiting longer
                            val retryCount = AtomicInteger()
                            // getAndIncrement returns 0, 1 and 2 for the first three network errors, so
                            // the fourth network error fails the < 3 test and is passed on.
                            errors
                                .flatMap { error ->
                                    if (error is RetrofitException && error.kind == RetrofitException.Kind.NETWORK && retryCount.getAndIncrement() < 3) {
                                        // After the increment the delay is 500, 1000 and 1500 ms
                                        // for the first, second and third retry; because of the &&
                                        // order, non-network errors never touch the counter.
                                        Flowable.timer(retryCount.get() * 500L, TimeUnit.MILLISECONDS)
                                    } else {
                                        // Any other error, or a fourth network error, stops the
                                        // retries and reaches onErrorReturn.
                                        Flowable.error<Long>(error)
                                    }
                                }
                        }
                }
            }
            .map<UseCaseResult> {
                // Passes the not-logged-in result through and replaces whatever the server
                // returned with EmptyResult.
                if (it is CancelResult.ErrorResult) it else CancelResult.EmptyResult
            }
            .onErrorReturn { originalError ->
                val details = mutableMapOf<String, String>()
                details["use-case"] = "CancelOrderUseCase"
                // For ownerId s1 and orderId o9 this is {s1}_o9_cancelOrder.
                details["details"] = "{${ownerId}}_${orderId}_cancelOrder"

                var retryInput: RetryInput? = null
                val exception: CoreException = if (originalError is RetrofitException) {
                    when (originalError.kind) {
                        RetrofitException.Kind.HTTP -> {
                            details["response-code"] = originalError.statusCode.toString()
                            details["message"] = originalError.toString()
                            details["server-error"] = originalError.serverMessage?.toString() ?: ""

                            when (originalError.statusCode) {
                                // 400 and 403 are both reported to the caller as the user not
                                // being logged in.
                                400, 403 -> UserNotLoggedIn
                                500 -> {
                                    // The order can no longer be cancelled once its payment is processed or in progress
                                    if (originalError.serverMessage?.ebrizaError == ServerMessage.EbrizaError.CannotCancelPaidOrder) {
                                        CancelOrderError.PaymentProcessedOrInProgress(orderId)
                                    } else {
                                        UnknownError
                                    }
                                }
                                else -> UnknownError
                            }
                        }
                        // Only network failures get a retry input; HTTP and other failures are
                        // reported without one.
                        RetrofitException.Kind.NETWORK -> {
                            retryInput = NetworkRetryInput
                            GenericNetworkError
                        }
                        else -> UnknownError
                    }
                } else {
                    UnknownError
                }
                // Every error reaching this point is reported with the details gathered above,
                // including errors that are not RetrofitException.
                CrashlyticsLogger.recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), originalError, details)
                CancelResult.ErrorResult(exception, retryInput)
            }
            .subscribeOn(appRxSchedulers.network)
    }
}
