/*
 * Produces a stream of card results for the logged-in user. observeCards takes the first logged
 * user, after a logoutSingle call if forceRefreshUser is set. fetchCard then looks up the card
 * value in the user preferences by that user's email. Each value becomes a
 * MyCardsUseCaseUseCaseResult holding the user and the card.
 */
package ro.galnevo.zonizbeacon.presentation.mycard

import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import app.prefs.UserPreferences
import app.rx.Optional
import io.reactivex.rxjava3.core.Observable
import usecase.UseCaseResult

class MyCardsUseCase(
    private val newZonizPreferenceManager: UserPreferences,
    private val authManager: AuthManager
) {

    fun observeCards(forceRefreshUser: Boolean): Observable<UseCaseResult> {
        val userFlowable = authManager.loggedUserFlowable.take(1).toObservable()
        val flow = when {
            // With forceRefreshUser, the logout Single runs first and its value is replaced by the
            // first user emission; otherwise the first user is read at once.
            forceRefreshUser -> authManager.logoutSingle().toObservable().switchMap { userFlowable }
            else -> userFlowable
        }

        // switchMap would drop an earlier card stream if a new user arrived, but take(1) lets only
        // one user through.
        return flow
            .switchMap { fetchCard(it) }
    }

    private companion object {
        private fun toSuccess(user: ZonizUser?, card: String): UseCaseResult {
            return MyCardsUseCaseResult.MyCardsUseCaseUseCaseResult(user, card)
        }
    }

    private fun fetchCard(optionalUser: Optional<ZonizUser>): Observable<UseCaseResult> {
        // With no user, orEmpty supplies the lookup key and every result carries a null user.
        return newZonizPreferenceManager.observeUserOrdersFor(optionalUser.orNull()?.email.orEmpty())
            .startWithItem("") // emit an empty card first so a result is produced right away
            .toObservable()
            .map {
                toSuccess(optionalUser.orNull(), it)
            }
    }

    sealed class MyCardsUseCaseResult : UseCaseResult {
        data class MyCardsUseCaseUseCaseResult(
            val zonizUser: ZonizUser?,
            val card: String
        ) : MyCardsUseCaseResult()
    }

}
