/*
 * Redeems a voucher for the currently logged-in user and reports the outcome as a UseCaseResult.
 * collect reads the current user once, checks the PIN locally and then calls the repository. A
 * successful response becomes a success result built from its "state" field. Any redeem error goes
 * through convertException, which maps the status code to a typed error and logs out on
 * authorization failures.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.ZonizRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errors.ErrorConverter
import logging.Logger
import io.reactivex.rxjava3.core.Single
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import usecase.UseCaseResult

class CollectVoucherUseCase(
    private val authManager: AuthManager,
    private val zonizRepository: ZonizRepository
) {

    fun collect(voucher: Voucher, enteredPin: String?) : Single<UseCaseResult> {
        // firstOrError takes only the current user value and does not follow later login changes;
        // an empty flowable makes the returned Single fail without reaching convertException.
        return authManager.loggedUserFlowable.firstOrError().flatMap { optionalUser ->

            Logger.debug("Test invoke")
            if (optionalUser.orNull() == null) {
                Single.just(CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.NotLoggedIntException) )
            } else {
                // A voucher without a PIN accepts any input. Otherwise the entered PIN must be
                // non-blank and exactly equal: with voucher pin "1234", input "" gives
                // NoPinException and "1243" gives InvalidPinException.
                when {
                    voucher.pin.isNullOrBlank() -> {
                        //No Check needed for valitation
                    }
                    enteredPin.isNullOrBlank() -> {
                        return@flatMap Single.just(CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.NoPinException))
                    }
                    voucher.pin != enteredPin -> {
                        return@flatMap Single.just(CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.InvalidPinException))
                    }
                }

                // The null case returned earlier, so this non-null assertion holds here.
                val loggedInUser = optionalUser.orNull()!!
                zonizRepository
                    .redeemVoucher(voucher, loggedInUser)
                    .singleOrError()
                    .map<UseCaseResult> {
                        // A missing or null "state" yields an empty message, and a non-String
                        // value throws inside map, so convertException handles it.
                        val coupon = CollectVoucherResult.SuccessResult(message = (it["state"] as String?) ?: "")
                        coupon
                    }
                    .onErrorReturn { convertException(it, enteredPin) }
            }

        }
    }

    private fun convertException(inputException: Throwable, enteredPin: String?): UseCaseResult {
        val properties = mutableMapOf(
            "use-case" to CollectVoucherUseCase::class.java.simpleName
        )
        // Only RetroException carries a status code; every other error is logged to Crashlytics
        // and reported as UnknownError.
        val genericError = ErrorConverter.convert(inputException)
        if (genericError !is CoreException.RetroException) {
            CrashlyticsLogger.logException(FirebaseCrashlytics.getInstance(), inputException, properties)
            return CollectVoucherResult.ErrorResult(UnknownError)
        }
        // For example, 421 gives CampaignAlreadyExpired, while an unlisted code such as 500 falls
        // to else and gives RetryCollect carrying the entered PIN so the caller can repeat the
        // call.
        return when (genericError.exception.statusCode) {
            420,421 -> CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.CampaignAlreadyExpired)

            422 -> CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.NoMoreVouchers)
            427 -> CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.ValidationCode)
            401,402,403 -> { //LOGIN
                // Logout runs as a side effect while the error is being converted, before the
                // result reaches the subscriber.
                authManager.logout()
                CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.LoginExpired)
            }
            302 -> {

                CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.AlreadyEnteredCampaign)
            }
            -1,-2,-3 -> {
                // Negative codes are logged the same way as errors without a status code.
                CrashlyticsLogger.logException(FirebaseCrashlytics.getInstance(), inputException, properties)
                CollectVoucherResult.ErrorResult(UnknownError)
            }
            else -> {

                CollectVoucherResult.ErrorResult(CollectVoucherUseCaseError.RetryCollect(enteredPin))
            }
        }

    }


    sealed class CollectVoucherResult : UseCaseResult {
        data class SuccessResult(val message: String) : CollectVoucherResult() {
            override fun toString(): String = "CollectVoucherResult(message=$message)"
        }
        /**
         * retryInput defaults to null, and none of the results built in this class set it.
         */
        data class ErrorResult(val exception: CoreException, val retryInput: RetryInput? = null) : CollectVoucherResult()
    }

    /**
     * The errors are singleton objects, except RetryCollect, which holds the PIN to resend.
     */
    sealed class CollectVoucherUseCaseError : CoreException() {

        object AlreadyEnteredCampaign : CollectVoucherUseCaseError()
        object CampaignAlreadyExpired : CollectVoucherUseCaseError()
        object NoMoreVouchers : CollectVoucherUseCaseError()
        object ValidationCode : CollectVoucherUseCaseError()
        object LoginExpired : CollectVoucherUseCaseError()
        object NotLoggedIntException : CollectVoucherUseCaseError()
        object NoPinException : CollectVoucherUseCaseError()
        object InvalidPinException : CollectVoucherUseCaseError()
        data class RetryCollect(val pin: String?) : CollectVoucherUseCaseError()
    }

}
