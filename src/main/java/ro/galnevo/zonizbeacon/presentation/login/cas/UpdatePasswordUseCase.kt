/*
 * Saves new data for the logged user and reports the outcome as a single UseCaseResult. The
 * current user is read once from AuthManager's logged-user flow, and the profile update runs with
 * that user's token. Completion maps to SuccessResult. Failures are caught inside the inner single
 * and mapped by toErrorResult, so the returned observable emits one item and completes.
 */
package ro.galnevo.zonizbeacon.presentation.login.cas

import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import usecase.UseCaseResult

class UpdatePasswordUseCase(private val authManager: AuthManager) {

    // Takes the current logged user once and updates the profile, mapping the outcome to a result.
    fun updatePassword(user: ZonizUser): Observable<UseCaseResult> =
        authManager.loggedUserFlowable
            .take(1L)
            .flatMapSingle {
                // The user argument carries the new data; the logged user read from the flow gives
                // the session token and is passed as the third argument.
                authManager.updateProfile(user, it.orNull()?.zonizToken, it)
                        .toSingle<UseCaseResult> { UpdatePasswordResult.SuccessResult }
                        .onErrorReturn { toErrorResult(it) }
            }
            .toObservable()

    /**
     * A 403 is the only status with its own error, InvalidUpdatePassword. Network failures give
     * GenericNetworkError, and any other HTTP code or non-Retrofit error gives UnknownError. For
     * example, an HTTP RetrofitException with statusCode 500 yields ErrorResult(UnknownError).
     */
    private fun toErrorResult(e: Throwable): UpdatePasswordResult.ErrorResult =
        let {
                when (e) {
                    is RetrofitException -> {
                        when (e.kind) {
                            RetrofitException.Kind.HTTP -> {
                                when (e.statusCode) {
                                    403 -> ExceptionUpdatePassword.InvalidUpdatePassword
                                    else -> UnknownError
                                }
                            }
                            RetrofitException.Kind.NETWORK -> GenericNetworkError
                            else -> UnknownError
                        }
                    }
                    else -> UnknownError
                }.let { UpdatePasswordResult.ErrorResult(it) }
        }
    sealed class UpdatePasswordResult : UseCaseResult {
        object SuccessResult : UpdatePasswordResult()
        data class ErrorResult(val exception: CoreException) : UpdatePasswordResult()
    }

    /**
     * This error is specific to this use case; it is raised only for the 403 case above.
     */
    sealed class ExceptionUpdatePassword : CoreException() {
        object InvalidUpdatePassword : ExceptionUpdatePassword()
    }
}
