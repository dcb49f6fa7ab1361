/*
 * Builds the account screen's state from account data and logout results. observeAccount(false)
 * and logouts triggered through eventSubject are merged, moved to the main scheduler and folded by
 * scan into a single AccountFragmentViewState. requestLogout feeds that subject, and saveEmail
 * reads the latest user from the state.
 */
package ro.galnevo.zonizbeacon.presentation.account

import app.auth.LogoutUseCase
import app.rx.AppRxSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.Observable
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

class AccountFragmentViewModel(
        accountUseCase: AccountUseCase,
        appRxSchedulers: AppRxSchedulers,
        logoutUseCase: LogoutUseCase,
        zonizPreferenceManager: UserPreferences
) : RxAwareStateViewModel<ViewState.AccountFragmentViewState>() {

    private val preferenceManager: UserPreferences

    init {
        preferenceManager = zonizPreferenceManager
        // switchMap means a new logout request drops any logout still running from an earlier one.
        stateFlowable = Observable.merge(listOf(
                accountUseCase.observeAccount(false),
                eventSubject
                        .ofType(UiEvent.OpenSettingsEvent::class.java)
                        .switchMap {
                            logoutUseCase.logout()
                        }
        ))
                .observeOn(appRxSchedulers.main)
                .scan(ViewState.AccountFragmentViewState(), { oldState, newState ->
                            reduceState(
                                    oldState,
                                    newState
                            )
                        }
                )
                .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Any other result, including logout results other than LogoutSuccess, keeps uiModel and user
     * but sets LoadingAction.
     */
    private fun reduceState(oldState: ViewState.AccountFragmentViewState, newState: UseCaseResult) = when (newState) {
        is AccountUseCase.AccountResult.AccountUseCaseResult ->
            oldState.copy(
                uiModel = newState.uiModel,
                user = newState.zonizUser,
                action = AccountAction.ContentAction
            )
        is LogoutUseCase.LogoutResult.LogoutSuccess ->
            oldState.copy(
                action = AccountAction.LoggedOutAction
            )
        else -> oldState.copy(
                action = AccountAction.LoadingAction
        )
    }

    fun saveEmail() {
        // Uses an empty email when there is no state or no user yet.
        preferenceManager.removeUserOrders(state.value?.user?.email ?: "")
    }

    sealed class AccountAction : ViewAction {
        object LoadingAction : AccountAction()
        object ContentAction : AccountAction()
        object LoggedOutAction :  AccountAction()
    }

    fun requestLogout() {
        eventSubject.onNext(UiEvent.OpenSettingsEvent)
    }
}
