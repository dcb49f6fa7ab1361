/*
 * Logs a user in with a Facebook access token in two steps. First it fetches the Graph "me"
 * profile with id, name, email, gender and a large picture. Then it passes the email, token,
 * picture URL and id to AuthManager.loginFacebook. Failures come back as ErrorResult values
 * instead of stream errors. A failed login call carries a FacebookLogin retry input that holds the
 * token, and an import conflict carries an ImportRetryInput that can be passed back into
 * loginWithFacebook.
 */
package ro.galnevo.zonizbeacon.presentation.login.cas

import android.os.Bundle
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import app.rx.AppRxSchedulers
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import usecase.UseCaseResult as RepoResult
import logging.Logger
import org.json.JSONObject
import ro.galnevo.zonizbeacon.presentation.appnotification.NotificationComposer as AppNotificationsUseCase

class LoginFacebookUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    inaAppNotificationsUseCase: AppNotificationsUseCase,
    private val authManager: AuthManager) {

    /**
     * Success or failure as a value. retryInput holds what a caller needs to repeat the attempt.
     */
    sealed class LoginResult : RepoResult {
        object ImportSuccess : LoginResult()
        data class ErrorResult(val exceptionFacebook: ExceptionFacebook, val retryInput: app.stats.events.RetryInput? = null) : LoginResult()
    }


    /**
     * These extend CoreException, so mapUnknownError records them to Crashlytics when they reach
     * it as errors.
     */
    sealed class ExceptionFacebook : CoreException() {
        data class FacebookGraphExceptionFacebook(val exception: RuntimeException? = null) : ExceptionFacebook()
        data class UnknownExceptionFacebook(override val message: String? = null) : ExceptionFacebook()
        data class NetworkExceptionFacebook(
            val code: Int? = null,
            val resource: Int? = null,
            val underLineThrowable: Throwable? = null
        ) : ExceptionFacebook()
        object NoFacebookEmailException : ExceptionFacebook()
        object ImportAnonymousError : ExceptionFacebook()
    }

    /**
     * Keeps the access token so a failed Facebook login can be repeated without asking the user to
     * log in again.
     */
    sealed class RetryInput : app.stats.events.RetryInput() {
        data class FacebookLogin(val token: AccessToken) : RetryInput()
    }


    /**
     * Starts the Graph request asynchronously and ties its cancellation to the emitter. Disposing
     * the Single cancels the running task.
     */
    private fun requestProfile(accessToken: AccessToken, emitter: SingleEmitter<JSONObject>) {
        val rq = GraphRequest.newMeRequest(accessToken, { obj, response -> onGraphResponse(emitter, obj, response) })
        rq.parameters = Bundle().apply {
            putString("fields", "id,name,email,gender,picture.type(large)")
        }
        val facebookRequest = GraphRequest.executeBatchAsync(rq)
        emitter.setCancellable {
            cancelRequest(facebookRequest)
        }

    }

    /**
     * The disposed check stops a callback that arrives after cancellation from signalling the
     * emitter. A null profile object together with a Graph error becomes a
     * FacebookGraphExceptionFacebook.
     */
    private fun onGraphResponse(emitter: SingleEmitter<JSONObject>, obj: JSONObject?, response: GraphResponse?) {
        if (!emitter.isDisposed) {
            if (obj == null) {
                val e = response?.error
                if (e != null) {
                    val exception = ExceptionFacebook.FacebookGraphExceptionFacebook(e.exception)
                    emitter.onError(exception)
                }
            } else {
                emitter.onSuccess(obj)
            }
        }
    }

    private fun cancelRequest(response: GraphRequestAsyncTask) {
        response.cancel(true)
    }

    private fun loginWithProfile(accessToken: AccessToken, importRetryInput: AuthManager.ImportRetryInput?, obj: JSONObject): SingleSource<RepoResult> {
        val email = obj.optString("email")
        // optString returns an empty string for a missing email, which the blank check below
        // catches. A missing picture object makes getJSONObject throw instead. That exception
        // escapes flatMap and ends up as UnknownExceptionFacebook in loginWithFacebook.
        val pictureUrl = obj.getJSONObject("picture").getJSONObject("data").getString("url")
        return if (email.isNullOrBlank()) {
            Single.just(LoginResult.ErrorResult(ExceptionFacebook.NoFacebookEmailException))
        } else {
            authManager.loginFacebook(
                email,
                accessToken.token,
                pictureUrl,
                obj.optString("id"),
                importRetryInput
            ).observeOn(appRxSchedulers.disk)
                .map(::mapImportResult)
                .onErrorReturn {
                    // Every error from loginFacebook ends here, whatever its cause. So these
                    // errors never reach mapUnknownError.
                    mapNetworkError(accessToken, it)
                }
                .subscribeOn(appRxSchedulers.network)
        }
    }

    /**
     * An import conflict keeps the anonymous user's email and the user object as retry input. The
     * next call can hand that to AuthManager.
     */
    private fun mapImportResult(result: AuthManager.LoginResult): RepoResult {
        return when (result) {
            is AuthManager.LoginResult.ErrorImportLogin -> LoginResult.ErrorResult(
                ExceptionFacebook.ImportAnonymousError,
                AuthManager.ImportRetryInput(
                    result.anonymousUserEmail,
                    result.zonizUser
                )
            )
            is AuthManager.LoginResult.SuccessLogin -> {
                Logger.info("success import + login facebook,")
                LoginResult.ImportSuccess
            }

        }

    }

    /**
     * Always reports a network error without details, and keeps the token for a retry.
     */
    private fun mapNetworkError(accessToken: AccessToken, throwable: Throwable): RepoResult =
        LoginResult.ErrorResult(ExceptionFacebook.NetworkExceptionFacebook(), RetryInput.FacebookLogin(accessToken))

    /**
     * Only CoreException subclasses are recorded to Crashlytics. The result is always an
     * UnknownExceptionFacebook.
     */
    private fun mapUnknownError(throwable: Throwable): RepoResult {
        if (throwable is CoreException) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
        return LoginResult.ErrorResult(ExceptionFacebook.UnknownExceptionFacebook())
    }

    /**
     * Public entry point. importRetryInput is passed unchanged to AuthManager. Errors from the
     * profile fetch, including Graph errors and JSON parsing failures, map to
     * UnknownExceptionFacebook.
     */
    fun loginWithFacebook(accessToken: AccessToken, importRetryInput: AuthManager.ImportRetryInput?): Single<RepoResult> {
        return Single.create<JSONObject> {
            requestProfile(accessToken, it)
        }.flatMap {
            loginWithProfile(accessToken, importRetryInput, it)
        }
            .onErrorReturn {
                mapUnknownError(it)
            }.subscribeOn(appRxSchedulers.network)
    }
}
