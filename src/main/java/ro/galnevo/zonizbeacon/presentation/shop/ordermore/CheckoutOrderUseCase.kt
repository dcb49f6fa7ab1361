/*
 * Turns a checkout request into a stream of screen results. It waits for a logged-in user from the
 * auth manager's flowable, then calls the order repository's checkout with that user's email and
 * token. The stream emits Loading first and then either Success or an invalid-checkout error. Each
 * new user emission restarts the request through switchMap. Any upstream error is turned into a
 * single ErrorResult that carries a domain error and an optional retry input, and the failure is
 * recorded to Crashlytics with the order context.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.orders.OrderRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckoutOrderUseCase.CheckoutOrderError.CheckoutInvalid
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckoutOrderUseCase.CheckoutOrderError.OrderIsAlreadyClosed
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class CheckoutOrderUseCase(
  private val shopRepository: OrderRepository,
  private val appRxSchedulers: AppRxSchedulers,
  private val authManager: AuthManager
) {

  /**
   * The states the screen receives, in the order Loading, then Success or ErrorResult.
   */
  sealed class CheckoutResult : UseCaseResult {
    object Success : CheckoutResult()
    object Loading : CheckoutResult()
    data class ErrorResult(val error: CoreException, val retryInput: RetryInput? = null) : CheckoutResult()
  }

  /**
   * These are errors specific to checkout, chosen from the repository's boolean result or from the
   * HTTP status code.
   */
  sealed class CheckoutOrderError : CoreException() {
    object CheckoutInvalid : CheckoutOrderError()
    object OrderIsAlreadyClosed : CheckoutOrderError()
  }

  /**
   * This marker is attached only to network failures, so only those results offer the caller a
   * retry.
   */
  object NetworkRetryInput : RetryInput()

  /**
   * Emissions without a user are dropped, so nothing is emitted until someone is logged in.
   * switchMap disposes an in-flight checkout when a new user value arrives. onErrorReturn emits
   * one final ErrorResult and then ends the flowable.
   */
  fun checkoutOrder(orderId: String, ownerId: String) = authManager.loggedUserFlowable
      .subscribeOn(appRxSchedulers.computation)
      .filter { it.hasLoggedUser() }
      .switchMap { requestCheckout(orderId, ownerId, it).toFlowable(BackpressureStrategy.LATEST) }
      .onErrorReturn { onCheckoutError(orderId, ownerId, it) }

  private fun Optional<ZonizUser>.hasLoggedUser() = orNull() != null

  private fun requestCheckout(orderId: String, ownerId: String, it: Optional<ZonizUser>): Observable<UseCaseResult> {
    val loggedInUser = it.orNull()
        ?: return Observable.just(CheckoutResult.ErrorResult(UserNotLoggedIn))

    // The request body keys each value by its own field name, alongside the explicit arguments
    // passed to the repository.
    val order = hashMapOf(
        "oid" to orderId,
        "shop" to ownerId,
        "user" to loggedInUser.email
    )
    val zonizToken = loggedInUser.zonizToken ?: ""
    // startWith makes Loading the first emission. A repository result of true becomes Success, and
    // false becomes ErrorResult(CheckoutInvalid).
    return shopRepository.checkoutOrder(ownerId, orderId, order, loggedInUser.email, zonizToken)
        .toObservable()
        .map<UseCaseResult> { it.toCheckoutResult() }
        .startWith(Observable.just(CheckoutResult.Loading))
  }

  private fun Boolean.toCheckoutResult(): CheckoutResult {
    return if (this) {
      CheckoutResult.Success
    } else {
      CheckoutResult.ErrorResult(CheckoutInvalid)
    }
  }

  private fun onCheckoutError(orderId: String, ownerId: String, it: Throwable) = it.toErrorResult(orderId, ownerId)

  /**
   * Only a Retrofit NETWORK failure gets NetworkRetryInput and GenericNetworkError. An HTTP 409
   * becomes OrderIsAlreadyClosed with no retry, and details gains response-code "409". Any other
   * throwable becomes UnknownError.
   */
  private fun Throwable.toErrorResult(orderId: String, ownerId: String): CheckoutResult.ErrorResult {
    val details = mutableMapOf(
        "use-case" to "CheckoutOrderUseCase",
        "details" to "{$ownerId}_${orderId}_checkoutOrder"
    )
    val mappedError: CoreException
    val retryCondition: RetryInput?
    when (this) {
      is RetrofitException -> {
        when (kind) {
          RetrofitException.Kind.NETWORK -> {
            retryCondition = NetworkRetryInput
            mappedError = GenericNetworkError
          }
          RetrofitException.Kind.HTTP -> {
            retryCondition = null
            // Both 500 and 409 are reported as an already closed order
            mappedError = when (this.statusCode) {
              500, 409 -> OrderIsAlreadyClosed
              else -> UnknownError
            }
            details["response-code"] = statusCode.toString()
            details["message"] = this.toString()
            details["server-error"] = serverMessage?.toString() ?: ""
          }
          else -> {
            mappedError = UnknownError
            retryCondition = null
          }
        }
      }
      else -> {
        mappedError = UnknownError
        retryCondition = null
      }
    }
    // Every mapped error is recorded, network ones included, before the result is returned.
    val crashlyticsInstance = FirebaseCrashlytics.getInstance()
    CrashlyticsLogger.recordExceptionWithDetails(crashlyticsInstance, this, details)
    return CheckoutResult.ErrorResult(mappedError, retryCondition)
  }
}
