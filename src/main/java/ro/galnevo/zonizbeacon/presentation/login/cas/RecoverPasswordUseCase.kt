/*
 * Returns a Single that always succeeds with a RecoverResult. An invalid email is answered without
 * a request; otherwise the AuthManager call's completion maps to Success and its failures to
 * ErrorResult, all on the network scheduler.
 */
package ro.galnevo.zonizbeacon.presentation.login.cas

import android.util.Patterns
import app.rx.AppRxSchedulers
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.Single
import ro.galnevo.zonizbeacon.base.FieldValidationException
import ro.galnevo.zonizbeacon.base.Fields
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import usecase.UseCaseResult as RepoResult

/**
 * Forgot password: checks the email, then AuthManager.recoverPassword (POST user/znrecover with
 * the captcha header); the backend mails the recovery link.
 */
class RecoverPasswordUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager
) {

    sealed class RecoverResult : RepoResult {
        object Success : RecoverResult()
        data class ErrorResult(val error: CoreException) : RecoverResult()
    }

    sealed class ExceptionPassword : CoreException() {
        /** The backend refused the address (HTTP 4xx, e.g. no account for it). */
        object RecoverPasswordError : ExceptionPassword()
    }

    fun recoverPassword(email: String): Single<RepoResult> {
        // The address is trimmed but keeps its case, and it must match the platform's email
        // pattern.
        val trimmedEmail = email.trim()
        if (trimmedEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
            return Single.just(RecoverResult.ErrorResult(FieldValidationException(Fields.Email)))
        }
        // recoverPassword completes without a value, so toSingle supplies Success when it
        // completes.
        return authManager.recoverPassword(trimmedEmail)
            .toSingle<RepoResult> { RecoverResult.Success }
            .onErrorReturn(::mapError)
            .subscribeOn(appRxSchedulers.network)
    }

    private fun mapError(e: Throwable): RepoResult {
        // Unlike login, every HTTP status, 400 or 500 alike, becomes RecoverPasswordError. Every
        // other exception, CoreException ones included, becomes UnknownError.
        val error = when {
            e is RetrofitException && e.kind == RetrofitException.Kind.HTTP -> ExceptionPassword.RecoverPasswordError
            e is RetrofitException && e.kind == RetrofitException.Kind.NETWORK -> GenericNetworkError
            else -> UnknownError
        }
        return RecoverResult.ErrorResult(error)
    }
}
