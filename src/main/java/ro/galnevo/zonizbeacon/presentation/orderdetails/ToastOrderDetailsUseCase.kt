/*
 * Produces a one-off thank-you message for a newly created order. When the order is new, the code
 * watches the logged-in user, fetches the order for that user and maps its delivery type to a
 * string resource. Each user emission replaces any unfinished fetch, and a missing user yields a
 * NotLogIn error result. Any error ends the stream with a single mapped ErrorResult after logging
 * it to Crashlytics. Orders that are not new get one NoResult and no fetch.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher
import app.orders.OrderRepository
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class ToastOrderDetailsUseCase(private val shopRepository: OrderRepository, private val appRxSchedulers: AppRxSchedulers, private val authManager: AuthManager) {

    /**
     * NotLogIn is emitted for a missing user and UserTokenError for an HTTP 403.
     */
    sealed class ToastOrderDetailsResultError : CoreException() {
        object NotLogIn : ToastOrderDetailsResultError()
        object UserTokenError : ToastOrderDetailsResultError()
    }

    sealed class ToastResult : UseCaseResult {
        object NoResult : ToastResult()
        data class SuccessResult(val thankingMessageResource: Int) : ToastResult()
        data class ErrorResult(val error: CoreException) : ToastResult()
    }


    /**
     * ownerId comes before orderId, so positional callers must keep that order; the view model
     * passes them by name.
     */
    fun toastOrder(ownerId: String, orderId: String, isNewCreated: Boolean): Flowable<UseCaseResult> {

        return if (isNewCreated)
            authManager.loggedUserFlowable
                    .subscribeOn(appRxSchedulers.computation)
                    .switchMap { fetchForUser(this, ownerUid = ownerId, orderId = orderId, optionalUser = it) }
                    .onErrorReturn { handleError3(this, it) }
        else Flowable.just(ToastResult.NoResult)
    }

    /**
     * Example: an HTTP RetrofitException with status 403 becomes UserTokenError and logs its code,
     * message and server text; a 500 becomes UnknownError; a NETWORK failure becomes
     * GenericNetworkError with only the use-case key logged.
     */
    private fun mapError(e: Throwable): ToastResult {

        val query = mutableMapOf(
                "use-case" to "ToastOrderDetailsUseCase"
        )

        val error: CoreException = if (e is RetrofitException) {
            when (e.kind) {
                RetrofitException.Kind.HTTP -> {
                    query["response-code"] = "${e.statusCode}"
                    query["message"] = "$e"
                    query["server-error"] = "${e.serverMessage ?: ""}"

                    when (e.statusCode) {
                        403 -> ToastOrderDetailsResultError.UserTokenError
                        else -> UnknownError
                    }
                }
                RetrofitException.Kind.NETWORK -> GenericNetworkError
                else -> UnknownError
            }
        } else UnknownError

        // Every error is recorded, whatever it maps to, before it is turned into a result.
        CrashlyticsLogger.recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), e, query)

        return ToastResult.ErrorResult(error = error)

    }

    private fun loadOrderThankYou(ownerId: String, orderId: String, user: ZonizUser): Flowable<UseCaseResult> {

        // This map is passed to getOrder along with the email and the token; a null token is
        // passed as an empty string.
        val query = mapOf(
                "shop" to ownerId,
                "user" to user.email,
                "oid" to orderId
        )

        return shopRepository
                .getOrder(ownerId, orderId, query, user.email, user.zonizToken ?: "", false)
                .map { toResult(it) }
                .toFlowable()

    }


    companion object {

        private fun handleError3(useCase: ToastOrderDetailsUseCase, e: Throwable): UseCaseResult {
            return useCase.mapError(e)
        }

        /**
         * Runs for each user emission from loggedUserFlowable; when orNull gives null, no fetch
         * happens.
         */
        private fun fetchForUser(useCase: ToastOrderDetailsUseCase, ownerUid: String, orderId: String, optionalUser: Optional<ZonizUser>): Publisher<UseCaseResult> {
            val user = optionalUser.orNull()

            if (user == null) {
                return Flowable.just(ToastResult.ErrorResult(error = ToastOrderDetailsResultError.NotLogIn))
            }
            return useCase.loadOrderThankYou(ownerUid, orderId, user)

        }


        /**
         * Only a Table delivery type gets zoniz_order_thankYou; every other type, including
         * whatever fromStringOrDefault returns for an unknown pickUpMode, gets the takeaway
         * message.
         */
        private fun toResult(response: ShopOrderResponse): UseCaseResult {

            //map the delivery type
            val deliveryType = DeliveryType.fromStringOrDefault(response.pickUpMode)

            val message = when (deliveryType) {
                is DeliveryType.Table -> R.string.zoniz_order_thankYou
                else -> R.string.order_takeaway_thankYou
            }

            return ToastResult.SuccessResult(thankingMessageResource = message)
        }


    }

}
