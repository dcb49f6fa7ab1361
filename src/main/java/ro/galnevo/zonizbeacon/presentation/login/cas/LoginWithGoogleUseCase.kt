/*
 * Turns a Google sign-in token into a stream of login results for the UI. The token and the
 * optional retry input go to AuthManager.loginGoogle on the computation scheduler. A successful
 * login becomes EmptyResult. An import failure becomes ErrorResult carrying ImportError plus the
 * retry input needed to try again. A thrown error is reported to Crashlytics and becomes
 * ErrorResult, so subscribers receive an item instead of a stream error.
 */
package ro.galnevo.zonizbeacon.presentation.login.cas

import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import usecase.UseCaseResult

class LoginWithGoogleUseCase(
        private val authManager: AuthManager,
        private val appRxSchedulers: AppRxSchedulers
) {
    /**
     * onErrorReturn turns any failure into one ErrorResult item. The retryInput argument is handed
     * to AuthManager unchanged, so a caller can repeat the login with the input taken from an
     * earlier import error.
     */
    fun login(token: String, retryInput: AuthManager.ImportRetryInput?): Observable<UseCaseResult> =
            authManager.loginGoogle(token, retryInput)
                    .subscribeOn(appRxSchedulers.computation)
                    .toObservable()
                    .map(::mapAuthResult)
                    .onErrorReturn { LoginResult.ErrorResult(it.toCoreException()) }

    // Maps the failure to a CoreException and reports it to Crashlytics with request details.
    private fun Throwable.toCoreException(): CoreException =
        let {
            // Every report carries the use-case name and the error message. The HTTP branch below
            // adds more entries before the map is sent to Crashlytics.
            val requestDetails = mutableMapOf<String, String>().apply {
                put("use-case", "LoginGoogleUseCase")
                put("details", "LoginGoogleUseCase_${it.message}")
            }
           when (it) {
               is RetrofitException -> {
                   when (it.kind) {
                       // Only HTTP failures add response-code, message and server-error entries,
                       // and a null server message is stored as an empty string. Any HTTP status,
                       // 401 or 500 alike, still maps to UnknownError.
                       RetrofitException.Kind.HTTP -> {
                           requestDetails["response-code"] = "${it.statusCode}"
                           requestDetails["message"] = "$it"
                           requestDetails["server-error"] = "${it.serverMessage ?: ""}"
                           UnknownError
                       }
                       RetrofitException.Kind.NETWORK -> GenericNetworkError
                       else -> UnknownError
                   }
               }
               else -> UnknownError
           }.also {
               // This runs in also, after the error kind is chosen, so requestDetails already
               // holds the HTTP entries. Here `this` is the original Throwable, not the mapped
               // CoreException.
               val crashlytics = FirebaseCrashlytics.getInstance()
               CrashlyticsLogger.recordExceptionWithDetails(crashlytics, this, requestDetails)
           }
        }


    /**
     * The when covers both LoginResult cases. An import error builds a retry input from the
     * anonymous user's email and zonizUser, which can be passed back into login.
     */
    private fun mapAuthResult(result: AuthManager.LoginResult): UseCaseResult {
        return when (result) {
            is AuthManager.LoginResult.SuccessLogin -> LoginResult.EmptyResult
            is AuthManager.LoginResult.ErrorImportLogin -> LoginResult.ErrorResult(LoginGoogleError.ImportError, AuthManager.ImportRetryInput(result.anonymousUserEmail, result.zonizUser))
        }
    }

    sealed class LoginGoogleError: CoreException() {
        object ImportError: LoginGoogleError()
    }

    sealed class LoginResult : UseCaseResult {
        object EmptyResult: LoginResult()
        data class ErrorResult(val error: CoreException, val retryInput: AuthManager.ImportRetryInput? = null): LoginResult()
    }
}
