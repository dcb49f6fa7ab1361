/*
 * Turns an anonymous sign-up through the auth manager into a stream of use-case results. A success
 * becomes a refresh view result. Any error is sent to Crashlytics with context params and emitted
 * as an error result.
 */
package app.auth

import app.rx.Optional
import app.stats.events.ViewResult
import usecase.UseCaseResult
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger

class LoginGuestUseCase(
    private val authManager: AuthManager
) {

    fun loginAsGuest(): Observable<UseCaseResult> {
        // Subscribers never see onError here: onErrorReturn replaces any failure with one
        // LoginGuestErrorResult emission, and then the stream completes.
        return authManager.createAnonymousUser().toObservable()
            .map { value -> return@map successResult(value) }
            .onErrorReturn { exception ->
                return@onErrorReturn handleError(exception)
            }
    }


    /**
     * The Optional payload is ignored, so every success yields the same RefreshResult.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun successResult(e: Optional<*>): UseCaseResult {
        return ViewResult.RefreshResult
    }

    private fun handleError(e: Throwable): LoginGuestErrorResult {
        val params = mutableMapOf<String, String>()
            .apply { this["use-case"] = "LoginAsGuestUseCase" }

        // Network failures map to GenericNetworkError and all other errors to UnknownError. Only
        // HTTP failures add the status code, the exception text and the server message to the
        // logged params.
        val appException =
            when (e) {
                is RetrofitException -> when (e.kind) {
                    RetrofitException.Kind.NETWORK -> GenericNetworkError
                    RetrofitException.Kind.HTTP -> {
                        params["response-code"] = "${e.statusCode}"
                        params["message"] = "$e"
                        params["server-error"] = "${e.serverMessage ?: ""}"
                        UnknownError
                    }
                    else -> UnknownError
                }

                else -> UnknownError
            }


        CrashlyticsLogger.recordExceptionWithDetails(
            FirebaseCrashlytics.getInstance(), e, params
        )
        return LoginGuestErrorResult(appException)
    }

    data class LoginGuestErrorResult(val error: Throwable) : UseCaseResult
}
