/*
 * Redeems a stored voucher for the logged-in user and reports the outcome as a stream of
 * UseCaseResult values. collectVoucher pairs the current login state with the voucher read from
 * local storage on the disk scheduler, then switches to the repository's redeem call. A successful
 * redeem becomes CollectVoucherResult, and a failed redeem goes through toResult. toResult turns
 * HTTP status codes into VoucherLoadingUseCaseError cases and logs the user out on authorization
 * statuses. Only failures it cannot classify are sent to Crashlytics.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import errors.ErrorConverter as ExceptionMapper
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.stats.events.RetryInput
import app.storage.VoucherDao
import usecase.UseCaseResult
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.ZonizRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.logExceptionWithDetails

class CollectVoucherInRestaurantUseCase(
    private val authManager: AuthManager,
    private val voucherDao: VoucherDao,
    private val schedulers: AppRxSchedulers,
    private val zonizRepository: ZonizRepository
) {

    /**
     * zip emits as many pairs as its shorter source gives, so take(1) on the login stream limits
     * this call to one redeem attempt, using the login state at subscription time.
     */
    fun collectVoucher(campaignName: String, code: String, ownerId: String): Observable<UseCaseResult> =
        Observable.zip(
            authManager.loggedUserFlowable.take(1).toObservable(),
            voucherDao.loadVoucherByCode(campaignName, ownerId, code).subscribeOn(schedulers.disk).toObservable(),
            BiFunction { maybeUser: Optional<*>, voucher: Voucher -> maybeUser to voucher }
        )
            .switchMap { (maybeUser, voucher) ->
                val user = maybeUser.asNullable() as ZonizUser?
                    ?: return@switchMap Observable.just<UseCaseResult>(
                        CollectVoucherUseCaseResult.ErrorResult(VoucherLoadingUseCaseError.NotLoggedIntException)
                    )
                // A response with no "state" key yields an empty message. A redeem error is
                // returned as an ErrorResult value instead of ending the stream with an error.
                zonizRepository.redeemVoucher(voucher, user)
                    .toObservable()
                    .map<UseCaseResult> { response ->
                        CollectVoucherUseCaseResult.CollectVoucherResult(response["state"] ?: "")
                    }
                    .onErrorReturn { error -> toResult(error, voucher) }
            }

    /**
     * Example: status 422 returns NoMoreVouchers with no crash report, and an unlisted status such
     * as 500 returns RetryCollect built from the voucher's pin, campaign and code. Status -2, or
     * any exception that is not a RetroException, falls through to UnknownError and is logged.
     */
    private fun toResult(exception: Throwable, voucher: Voucher): CollectVoucherUseCaseResult {
        // Tags the crash report with the use-case name.
        val crashlyticsData = mutableMapOf("use-case" to "CollectVoucherUseCase")
        val coreException = ExceptionMapper.toCoreException(exception)

        // Only unknown failures reach the crash report below; known status codes return early
        val error = if (coreException is CoreException.RetroException) {
            when (coreException.exception.statusCode) {
                -1, -2, -3 -> UnknownError
                401, 402, 403 -> {
                    // Logs out before returning LoginExpired, so the expired session does not stay
                    // stored.
                    authManager.logout()
                    return CollectVoucherUseCaseResult.ErrorResult(VoucherLoadingUseCaseError.LoginExpired)
                }
                420, 421 -> return CollectVoucherUseCaseResult.ErrorResult(VoucherLoadingUseCaseError.CampaignAlreadyExpired)
                422 -> return CollectVoucherUseCaseResult.ErrorResult(VoucherLoadingUseCaseError.NoMoreVouchers)
                427 -> return CollectVoucherUseCaseResult.ErrorResult(VoucherLoadingUseCaseError.ValidationCode)
                302 -> return CollectVoucherUseCaseResult.ErrorResult(VoucherLoadingUseCaseError.AlreadyEnteredCampaign)
                else -> return CollectVoucherUseCaseResult.ErrorResult(
                    VoucherLoadingUseCaseError.RetryCollect(
                        pin = voucher.pin,
                        campaignName = voucher.campaignName,
                        code = voucher.code
                    )
                )
            }
        } else {
            UnknownError
        }
        // Reached only for statuses -1 to -3 and for non-HTTP failures, the cases the when block
        // does not return from.
        FirebaseCrashlytics.getInstance().logExceptionWithDetails(exception, crashlyticsData)
        return CollectVoucherUseCaseResult.ErrorResult(error)
    }

    sealed class CollectVoucherUseCaseResult : UseCaseResult {
        data class CollectVoucherResult(val message: String) : CollectVoucherUseCaseResult()
        /**
         * toResult leaves retryInput at its default null, and retry data travels inside
         * RetryCollect instead.
         */
        data class ErrorResult(
            val exception: CoreException,
            val retryInput: RetryInput? = null
        ) : CollectVoucherUseCaseResult()
    }

    /**
     * Each error extends CoreException, so any of them fits ErrorResult.exception.
     */
    sealed class VoucherLoadingUseCaseError : CoreException() {
        object CampaignAlreadyExpired : VoucherLoadingUseCaseError()
        data class RetryCollect(val pin: String?, val campaignName: String, val code: String) : VoucherLoadingUseCaseError()
        object LoginExpired : VoucherLoadingUseCaseError()
        object NotLoggedIntException : VoucherLoadingUseCaseError()
        object NoMoreVouchers : VoucherLoadingUseCaseError()
        object AlreadyEnteredCampaign : VoucherLoadingUseCaseError()
        object ValidationCode : VoucherLoadingUseCaseError()
    }
}
