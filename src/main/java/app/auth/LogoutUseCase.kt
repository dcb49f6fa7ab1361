/*
 * Logs out through AuthManager, then emits one LogoutSuccess and clears the stored owners' orders
 * as that item passes. If logout fails, the error goes downstream, nothing is emitted and the
 * orders stay.
 */
package app.auth

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.repository.AuthManager
import app.prefs.UserPreferences
import usecase.UseCaseResult as RepoResult

class LogoutUseCase constructor(
    private val authManager: AuthManager,
    private val newZonizPreferenceManager: UserPreferences
) {

    sealed class LogoutResult : RepoResult {
        object LogoutSuccess : LogoutResult()
    }

    fun logout(): Observable<RepoResult> {
        return authManager
            .logout()
            .andThen<RepoResult>(Single.just(LogoutResult.LogoutSuccess))
            .toObservable()
            .doOnNext(::clearOrdersOnLogout)
    }

    private fun clearOrdersOnLogout(result: RepoResult) {
        newZonizPreferenceManager.clearOwnersOrders()
    }
}
