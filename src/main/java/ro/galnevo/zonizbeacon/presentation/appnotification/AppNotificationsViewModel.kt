/*
 * Turns the notification composer's state stream into view state for the notifications screen.
 * Only Success emissions get through, each is mapped to an AppNotificationsViewState, and the
 * resulting stream is handed to the base class through setStateFlowable.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import app.viewstate.ViewState

class AppNotificationsViewModel(
    appNotificationsUseCase: NotificationComposer,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<ViewState.AppNotificationsViewState>() {

    init {
        // Upstream work runs on the computation scheduler, while the map and delivery run on the
        // main thread.
        val stateFlowable = appNotificationsUseCase.observeState()
            .ofType(NotificationComposer.NotificationUiState.Success::class.java)
            .subscribeOn(schedulers.computation)
            .observeOn(schedulers.main)
            .map { result ->
                mapToState(result)
            }

        setStateFlowable(stateFlowable)
    }

    /**
     * Passes the success items into uiModels unchanged.
     */
    private fun mapToState(result: NotificationComposer.NotificationUiState): ViewState.AppNotificationsViewState {
        return when (result) {
            is NotificationComposer.NotificationUiState.Success -> {
                ViewState.AppNotificationsViewState(
                    uiModels = result.items
                )
            }
        }
    }

}
