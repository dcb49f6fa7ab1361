/*
 * Cancels a reservation for the logged-in user and reports the outcome as a UseCaseResult stream.
 * cancelReservation watches the auth manager's user stream and switchMaps each user value into
 * cancelFlow. cancelFlow builds the request options and calls the repository. A successful call
 * becomes CancelResult.Success. Any repository failure passes through toErrorResult, which maps it
 * to a CancelReservationError or a shared base error and records it to Crashlytics with request
 * details.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.rx.Optional as OptionalValue
import app.rx.AppRxSchedulers as SchedulerProvider
import app.reservation.ReservationRepository
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger as CrashReporting
import usecase.UseCaseResult

class CancelReservationUseCase(
    private val reservationRepository: ReservationRepository,
    private val authManager: AuthManager,
    private val schedulers: SchedulerProvider
) {
    sealed class CancelResult : UseCaseResult {

        object Success : CancelResult()

        data class ErrorResult(
            val exception: CoreException,
            val retryInput: RetryInput? = null
        ) : CancelResult()
    }


    sealed class CancelReservationError: CoreException() {
        object UserNotLoggedIn : CancelReservationError()
        object NotFound : CancelReservationError()
        object ReservationIsConfirmed : CancelReservationError()
    }

    /**
     * Every failure is logged once to Crashlytics with a "use-case" tag, plus the status code,
     * message and server text for HTTP failures; the returned result never carries a retryInput.
     * For example, an HTTP 400 yields NotFound, an HTTP 404 falls to UnknownError, and a
     * non-Retrofit throwable also yields UnknownError.
     */
    private fun Throwable.toErrorResult(): CancelResult.ErrorResult
    {
        val params = mutableMapOf<String, String>()
        params["use-case"] = "CancelReservationUseCase"
        val exception = when (this) {
            is RetrofitException -> {
                when (this.kind) {
                    RetrofitException.Kind.NETWORK -> GenericNetworkError
                    RetrofitException.Kind.HTTP -> {
                        params["response-code"] = this.statusCode.toString()
                        params["message"] = this.toString()
                        params["server-error"] = this.serverMessage?.toString() ?: ""
                        when (this.statusCode) {
                            403 -> CancelReservationError.UserNotLoggedIn
                            400 -> CancelReservationError.NotFound
                            500 -> CancelReservationError.ReservationIsConfirmed
                            else -> UnknownError
                        }
                    }
                    else -> UnknownError
                }
            }
            else -> UnknownError
        }
        val crashlytics = FirebaseCrashlytics.getInstance()
        CrashReporting.recordExceptionWithDetails(crashlytics, this, params)
        return CancelResult.ErrorResult(exception)
    }

    private fun cancelFlow(ownerId : String, rid : String, cruc : CancelReservationUseCase, e : OptionalValue<ZonizUser>): Flowable<UseCaseResult> {
        // With no user, the exception is thrown inside the switchMap mapper, so it ends the stream
        // as an error signal instead of becoming an ErrorResult.
        val user = e.orNull ?: throw CancelReservationError.UserNotLoggedIn
        val options = mapOf(
            "shop" to ownerId,
            "user" to user.email,
            "rid" to rid
        )
        return cruc.reservationRepository.cancelReservation(options, user.email, user.zonizToken ?: "")
            .map<UseCaseResult> { CancelResult.Success }
            .onErrorReturn {
                it.toErrorResult()
            }.toFlowable()
    }

    fun cancelReservation(ownerId : String, rid : String): Flowable<UseCaseResult> {
        val authUser = authManager
            .loggedUserFlowable
            .subscribeOn(schedulers.network)
            .takeUntil { e -> e.orNull != null}
        val cruc = this
        return authUser.switchMap {
            cancelFlow(ownerId, rid, cruc, it)
        }
    }
}
