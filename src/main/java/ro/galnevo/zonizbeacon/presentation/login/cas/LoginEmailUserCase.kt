/*
 * Turns an email sign-in attempt into a single LoginResult emission that never errors. Field
 * checks answer at once; otherwise the AuthManager call runs on the network scheduler, and both
 * its results and its failures are mapped. An ImportAnonymousError result carries an
 * ImportRetryInput, which the caller passes back to login to repeat only the import.
 */
package ro.galnevo.zonizbeacon.presentation.login.cas

import android.util.Patterns
import app.rx.AppRxSchedulers
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.Observable
import ro.galnevo.zonizbeacon.base.FieldValidationException
import ro.galnevo.zonizbeacon.base.Fields
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import usecase.UseCaseResult as RepoResult

/**
 * Email and password sign-in: checks the two fields, then AuthManager.loginEmail (POST
 * user/znlogin, which also imports the orders of an earlier anonymous session). Success carries
 * the credentials so the screen can offer to save them to Google.
 */
class LoginEmailUserCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager
) {

    sealed class LoginResult : RepoResult {
        data class Success(val email: String, val password: String) : LoginResult()
        data class ErrorResult(
            val error: CoreException,
            val retryInput: app.stats.events.RetryInput? = null
        ) : LoginResult()
    }

    sealed class ExceptionLoginEmail : CoreException() {
        /** HTTP 401/403 from user/znlogin: no such account or a wrong password. */
        object InvalidCredentials : ExceptionLoginEmail()
        /** Logged in, but moving the anonymous orders onto the account failed. */
        object ImportAnonymousError : ExceptionLoginEmail()
    }

    /**
     * Emits one LoginResult. A blank or malformed email, or a blank password, is reported without
     * a server call. With [importRetryInput] only the order import is repeated.
     */
    fun login(
        email: String,
        password: String,
        importRetryInput: AuthManager.ImportRetryInput?
    ): Observable<RepoResult> {
        val trimmedEmail = email.trim()
        // A retry skips all field checks. The email is checked first, so when both fields are
        // empty the error names Email.
        val fieldError = when {
            importRetryInput != null -> null
            trimmedEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches() -> Fields.Email
            password.isEmpty() -> Fields.Password
            else -> null
        }
        if (fieldError != null) {
            return Observable.just(LoginResult.ErrorResult(FieldValidationException(fieldError)))
        }
        return authManager.loginEmail(trimmedEmail, password, importRetryInput)
            .map { result -> mapLoginResult(trimmedEmail, password, result) }
            .onErrorReturn(::mapError)
            .subscribeOn(appRxSchedulers.network)
            .toObservable()
    }

    /**
     * A successful login keeps the trimmed email and the password. An import failure becomes
     * ImportAnonymousError, with a retry input built from the anonymous email and the logged-in
     * user.
     */
    private fun mapLoginResult(email: String, password: String, result: AuthManager.LoginResult): RepoResult =
        when (result) {
            is AuthManager.LoginResult.SuccessLogin -> LoginResult.Success(email, password)
            is AuthManager.LoginResult.ErrorImportLogin -> LoginResult.ErrorResult(
                ExceptionLoginEmail.ImportAnonymousError,
                AuthManager.ImportRetryInput(result.anonymousUserEmail, result.zonizUser)
            )
        }

    private fun mapError(e: Throwable): RepoResult {
        // The cases are checked in order: 401 or 403 means bad credentials, a network-kind failure
        // is GenericNetworkError, any other CoreException passes through unchanged, and everything
        // else becomes UnknownError.
        val error = when {
            e is RetrofitException && e.kind == RetrofitException.Kind.HTTP &&
                    (e.statusCode == 401 || e.statusCode == 403) -> ExceptionLoginEmail.InvalidCredentials
            e is RetrofitException && e.kind == RetrofitException.Kind.NETWORK -> GenericNetworkError
            e is CoreException -> e
            else -> UnknownError
        }
        return LoginResult.ErrorResult(error)
    }
}
