/*
 * Turns the current-user stream into login states and completes once a non-anonymous user appears.
 * An anonymous user counts as logged in unless the flag asks otherwise.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import app.rx.Optional
import usecase.UseCaseResult

class LoginStateProvider(private val authManager: AuthManager) {

    class UserLoginState(
            val loggedIn: Boolean
    ) : UseCaseResult {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserLoginState) return false

            return loggedIn == other.loggedIn
        }

        override fun hashCode(): Int = if (loggedIn) 1 else 0

        override fun toString(): String {
            return "UserIsLogIn(isLoggedIn=$loggedIn)"
        }
    }

    /**
     * @param onlyAnonymous when true, an anonymous user is not counted as logged in.
     */
    operator fun invoke(onlyAnonymous: Boolean = false): Flowable<UseCaseResult> = observeLoginState(onlyAnonymous)

    /**
     * takeUntil emits the first non-anonymous user's state and then completes, so later logouts
     * are never reported. Earlier states, such as an empty user, pass through first.
     */
    fun observeLoginState(onlyAnonymous: Boolean = false): Flowable<UseCaseResult> {
        return authManager.loggedUserFlowable
                .takeUntil { userOption -> isUserLoggedIn(userOption) }
                .map { userOption -> mapToLoginState(onlyAnonymous, userOption) }
    }

    /**
     * A user whose anonymous flag is null does not end the stream.
     */
    private fun isUserLoggedIn(userOption: Optional<ZonizUser>) = userOption.orNull?.isAnonymousUser?.not() ?: false

    private fun mapToLoginState(anonymous: Boolean, userOption: Optional<ZonizUser>): UserLoginState {
        val user = userOption.orNull

        // With the flag true, a null anonymous flag still counts as logged in.
        val logged = user != null && (anonymous.not() || user.isAnonymousUser != true)
        return UserLoginState(logged)
    }
}
