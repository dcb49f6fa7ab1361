/*
 * Deletes the signed-in user's account on the backend and turns the outcome into a UseCaseResult.
 * execute reads one value of the logged-in user, calls the delete endpoint with that user's token
 * and email, and clears the local session only once the call completes. It maps success, a missing
 * user or any error into a Result2 value, so the stream does not end in an error.
 */
package ro.galnevo.zonizbeacon.presentation.deleteaccount

import app.network.BackendApi
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import app.prefs.UserPreferences
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class DeleteAccountUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val zonizService: BackendApi,
    private val authManager: AuthManager,
    private val preferenceManager: UserPreferences
) {
    sealed class Result2 : UseCaseResult {
        object Success : Result2()
        object NoUser : Result2()
        data class ErrorResult(val exception: CoreException) : Result2()
    }

    /**
     * take(1) ends the stream after the first user value, so one run issues at most one delete
     * request.
     */
    fun execute(): Observable<UseCaseResult> = authManager.loggedUserFlowable.toObservable().take(1)
        .flatMap { optionalUser -> deleteAccount(optionalUser) }

    /**
     * A null token is sent as an empty string; with no user the result is NoUser and no request is
     * made.
     */
    private fun deleteAccount(optionalUser: Optional<ZonizUser>): ObservableSource<UseCaseResult> = optionalUser.orNull()?.let { user ->
        zonizService.deleteAccount(user.zonizToken.orEmpty(), user.email)
            .subscribeOn(appRxSchedulers.network)
            .doOnComplete { clearSession(user) }
            .observeOn(appRxSchedulers.disk)
            .toSingle { successResult() }
            .toObservable()
            .onErrorReturn(::errorResult)
    } ?: Observable.just<UseCaseResult>(Result2.NoUser)

    // Logs the user out and clears the locally stored user data after deletion.
    private fun clearSession(user: ZonizUser) {
        authManager.logout2()
        preferenceManager.clearOwnersOrders()
        preferenceManager.removeUserOrders(user.email)
        preferenceManager.saveUserAddress("")
        preferenceManager.saveUserPhone("")
    }

    private fun successResult(): UseCaseResult = Result2.Success
    private fun errorResult(e: Throwable): UseCaseResult = mapError(e)

    /**
     * Only an HTTP 403 becomes DeleteAccountError.Invalid and a network failure becomes
     * GenericNetworkError. For example, an HTTP 500, or any exception that is not a
     * RetrofitException, becomes UnknownError.
     */
    private fun mapError(e: Throwable): Result2.ErrorResult {
        val exception: CoreException = when (e) {
            is RetrofitException -> when (e.kind) {
                RetrofitException.Kind.HTTP -> when (e.statusCode) {
                    403 -> DeleteAccountError.Invalid
                    else -> UnknownError
                }
                RetrofitException.Kind.NETWORK -> GenericNetworkError
                else -> UnknownError
            }
            else -> UnknownError
        }
        return Result2.ErrorResult(exception)
    }

    sealed class DeleteAccountError : CoreException() {
        object Invalid : DeleteAccountError()
    }
}
