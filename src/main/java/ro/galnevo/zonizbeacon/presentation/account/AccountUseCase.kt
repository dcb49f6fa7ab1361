/*
 * Builds the account menu rows for the logged-in user. The current user is read once, after a
 * logout first if isLogout is true. The stored card string is then looked up by email, and
 * buildUiModels turns user and card into an ordered list of AccountUiModel rows. The list is
 * wrapped in an AccountUseCaseResult together with the user.
 */
package ro.galnevo.zonizbeacon.presentation.account

import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.Observable
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.account.model.AccountType
import ro.galnevo.zonizbeacon.presentation.account.model.AccountUiModel
import usecase.UseCaseResult

class AccountUseCase(
    private val preferenceManager : UserPreferences,
    private val authManager : AuthManager
) {
    fun observeAccount(isLogout : Boolean) : Observable<UseCaseResult> {
        // take(1) reads only the current user, so later login changes do not rebuild this list.
        val userObservable = authManager
        .loggedUserFlowable
        .take(1)
        .toObservable()

        // When requested, the user is read only after the logout has completed
        val flow = if (isLogout)
            authManager.logoutSingle().toObservable().switchMap { userObservable }
        else
            userObservable

        return flow
            .switchMap { optionalUser ->

                val user = optionalUser.orNull()

                // A null user is looked up under an empty email. defaultIfEmpty("") keeps the
                // chain emitting when nothing is stored, so the menu is still built, just without
                // a card row.
                preferenceManager
                        .observeUserOrdersFor(user?.email ?: "")
                        .defaultIfEmpty("")
                        .toObservable()
                        .map {
                            buildUiModels(user, it)
                        }
            }
    }

    /**
     * The rows are always personal data first and more last. A user without facebookDetails with
     * card "x" gets four rows. A Facebook user with a blank card gets two.
     */
    private fun buildUiModels(user: ZonizUser?, card: String): UseCaseResult {
        val uiModel = mutableListOf<AccountUiModel>()

        uiModel.add(
            AccountUiModel(
                R.drawable.ic_account_profile,
                R.string.account_personal_data,
                AccountType.DefaultAccount,
                R.drawable.ic_account_arrow
            )
        )
        // A null user also gets the change password row, because the safe call yields null.
        if(user?.facebookDetails == null) {
            uiModel.add(
                AccountUiModel(
                    R.drawable.ic_account_chage_password,
                    R.string.accont_change_password,
                    AccountType.LoyaltyAccount,
                    R.drawable.ic_account_arrow
                )
            )
        }
        // A card string made only of whitespace counts as blank and adds no row.
        if(!card.isBlank()) {
            uiModel.add(
                AccountUiModel(
                    R.drawable.ic_account_card,
                    R.string.card_finishing_in,
                    AccountType.CardAccount,
                    R.drawable.ic_account_card_close,
                    card
                )
            )
        }
        uiModel.add(
            AccountUiModel(
                R.drawable.ic_account_more,
                R.string.accont_more,
                AccountType.WalletAccount,
                R.drawable.ic_account_arrow
            )
        )

        return AccountResult.AccountUseCaseResult(uiModel, user)
    }

    sealed class AccountResult : UseCaseResult {
        data class AccountUseCaseResult(val uiModel: List<AccountUiModel>, val zonizUser : ZonizUser?) : AccountResult()
    }
}
