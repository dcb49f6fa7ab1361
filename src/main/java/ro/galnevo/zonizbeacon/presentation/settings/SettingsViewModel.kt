/*
 * Builds the settings screen state by merging the menu module stream with the logged-in user
 * stream and folding each result into one SettingsViewState with scan, delivered on the main
 * scheduler. Drag moves arrive as UpdateMenuPosition events on uiEvents and are forwarded to the
 * resource manager. The order is saved when the view model is cleared.
 */
package ro.galnevo.zonizbeacon.presentation.settings

import app.prefs.Menu2
import app.prefs.ScreenAction
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.plusAssign
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.repository.ResourceManager

class SettingsViewModel(
    private val resourceManager: ResourceManager,
    authManager: AuthManager,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<ViewState.SettingsViewState>() {

    init {

        // With LATEST backpressure only the newest move is kept when moves arrive faster than they
        // are handled.
        disposables += uiEvents
            .ofType(UIEvent.UpdateMenuPosition::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .doOnNext { openModule(it) }
            .subscribe()

        // scan emits its seed first, so observers get a default state before any menu or user
        // result arrives.
        val stateFlow = Flowable.merge(
            listOf(
                resourceManager.observeMenuModules(),
                authManager.loggedUserFlowable.map(::mapAuthResult)
            )
        )
            .scan(
                ViewState.SettingsViewState(),
                ::reduceState
            )
            .observeOn(schedulers.main)
        setStateFlowable(stateFlow)
    }

    // Anonymous users are reported as not logged in.
    private fun mapAuthResult(e: Optional<ZonizUser>): ScreenAction.UserResult {
        val user = e.orNull()
        val res = if (user != null && user.isAnonymousUser) Optional.None else e
        return ScreenAction.UserResult(res)
    }

    private fun reduceState(
        oldState: ViewState.SettingsViewState,
        a: UseCaseResult
    ): ViewState.SettingsViewState {
        // Each branch sets action, which tells the fragment which fields to apply; all other
        // fields carry over through copy. For example, a user result after a menu result keeps the
        // menu but sets action to AuthenticatedState, so the fragment only updates the subtitle.
        // Any other result type keeps the data and sets IdleState.
        return when (a) {
            is ScreenAction.UserResult -> {
                val loggedIn = a.user.orNull() != null
                oldState.copy(
                    loggedIn = loggedIn,
                    email = a.user.orNull()?.email,
                    action = SettingsUiState.AuthenticatedState
                )
            }
            is ScreenAction.SettingsMenuItem -> {
                oldState.copy(
                    menu = a.menu,
                    action = SettingsUiState.LoadedState
                )
            }
            else -> {
                oldState.copy(
                    action = SettingsUiState.IdleState
                )
            }
        }
    }

    private fun openModule(it: UIEvent.UpdateMenuPosition) {
        resourceManager.moveModule(it.fromPosition, it.toPosition, it.menu)
    }

    sealed class SettingsUiState : ViewAction {
        object AuthenticatedState : SettingsUiState()
        object LoadedState : SettingsUiState()
        object IdleState : SettingsUiState()
    }

    fun onModuleMoved(fromPosition: Int, toPosition: Int, module: Menu2) {
        uiEvents.onNext(UIEvent.UpdateMenuPosition(fromPosition, toPosition, module))
    }

    /**
     * The new module order is saved once, when this view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        resourceManager.saveOrder()
    }

}
