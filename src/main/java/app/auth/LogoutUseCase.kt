package app.auth

import bc.m_2
import bc.q_2
import com.galnevo.zoniz.repository.AuthManager
import app.prefs.UserPreferences
import repo.RepoResult

class LogoutUseCase constructor(
    private val authManager: AuthManager,
    private val newZonizPreferenceManager: UserPreferences
) {

    sealed class LogoutResult : RepoResult {
        object LogoutSuccess : LogoutResult()
    }

    fun logout(): m_2<RepoResult> {
        return authManager
            .logout()
            .c<RepoResult>(q_2.t(LogoutResult.LogoutSuccess))
            .K()
            .q(::clearOrdersOnLogout)
    }

    /**
     * The result is ignored, so stored orders are cleared whatever result arrives.
     */
    private fun clearOrdersOnLogout(result: RepoResult) {
        newZonizPreferenceManager.clearOrders()
    }
}
