/*
 * Holds the reservation details screen state as one RxJava stream. UI events from eventSubject and
 * the initial load each become streams of use-case results, which are merged and folded by reduce
 * into a new ViewState. The state's action field tells the fragment what to do. Cancelling runs in
 * order: a retry event asks for confirmation, then confirmCancel cancels and, on success, reloads
 * the reservation.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails

import androidx.lifecycle.SavedStateHandle
import app.prefs.ScreenAction
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction

class ReservationDetailsViewModel(savedStateHandle: SavedStateHandle,
                                  reservationByOwnerUseCase: ReservationByOwnerUseCase,
                                  cancelReservationUseCase: CancelReservationUseCase,
                                  schedulers: AppRxSchedulers) : RxAwareStateViewModel<ViewState.ReservationDetailsViewState>() {

    sealed class Action : ViewAction {
        object Unauthorized : Action()
        object LoginRequired : Action()
    }

    /**
     * Both ids come from the fragment's arguments; an absent key gives an empty string, so the use
     * cases always receive non-null ids.
     */
    private val initialState: ViewState.ReservationDetailsViewState = ViewState.ReservationDetailsViewState(savedStateHandle.get<String>(ReservationDetailsFragment.OWNER_ID) ?: "", savedStateHandle.get<String>(ReservationDetailsFragment.RS_ID)
            ?: "")

    fun confirmCancel() {
        eventSubject.onNext(UiEvent.BackPressedEvent)
    }

    init {
        // Each stream added here emits UseCaseResult values, and none of them reaches the screen
        // until they are merged and reduced below.
        val eventStreams: MutableList<Flowable<out UseCaseResult>> = mutableListOf()

        //cancel the current reservation, then reload it on success
        eventStreams.add(eventSubject.ofType(UiEvent.BackPressedEvent::class.java).toFlowable(BackpressureStrategy.LATEST).flatMap {
            cancelReservationUseCase.cancelReservation(initialState.ownerId, initialState.rsId)
        }.flatMap { result ->
            if (result is CancelReservationUseCase.CancelResult.Success) {
                reservationByOwnerUseCase.observeReservations(initialState.ownerId, initialState.rsId, true)
            } else {
                // Any other cancel result becomes ScreenAction.Open, which reduce maps to a null
                // action, so a failed cancel leaves the screen unchanged.
                Flowable.just<UseCaseResult>(ScreenAction.Open)
            }
        })

        //update the screen based on the owner and the reservation id and load lists
        eventStreams.add(reservationByOwnerUseCase.observeReservations(initialState.ownerId, initialState.rsId, false))

        //-->ask for confirmation before cancelling
        eventStreams.add(eventSubject.ofType(UiEvent.RetryEvent::class.java).toFlowable(BackpressureStrategy.LATEST).flatMap {
            Flowable.just(ScreenAction.DismissRequested)
        })

        //-->pull to refresh: reload the reservation, then stop the refresh indicator
        eventStreams.add(eventSubject.ofType(UiEvent.OpenCalendarEvent::class.java).toFlowable(BackpressureStrategy.LATEST).flatMap {
            // Every result of this reload, items or error, is replaced by LogoutRequested, so this
            // stream only ends the refresh indicator.
            reservationByOwnerUseCase.observeReservations(initialState.ownerId, initialState.rsId, true)
        }.map { result ->
            ScreenAction.LogoutRequested
        })

        // scan emits initialState first, then one state per result. reduce runs on the computation
        // scheduler, and states are delivered on main because the fragment touches views.
        val stateFlowable = Flowable.merge(eventStreams).subscribeOn(schedulers.computation).scan(initialState) { state, result ->
            reduce(state, result)
        }.observeOn(schedulers.main)

        setStateFlowable(stateFlowable)
    }

    /**
     * Rebuilds the action on every result, so it never carries over. For example, after loaded
     * items set ConfirmPaymentAction, a later ScreenAction.Open yields a null action while the
     * items stay as they were.
     */
    private fun reduce(state: ViewState.ReservationDetailsViewState, result: UseCaseResult): ViewState.ReservationDetailsViewState {

        if (result is ReservationByOwnerUseCase.ReservationResult.ReservationUiItems) {
            return state.copy(items = result.items, action = PresentationAction.ConfirmPaymentAction)
        } else if (result is ReservationByOwnerUseCase.ReservationResult.Error) {
            // A not-logged-in error becomes LoginRequired; every other error becomes Unauthorized.
            return state.copy(action = PresentationAction.ShowMessage(if (result.exception == ReservationByOwnerUseCase.ReservationByOwnerErrors.UserNotLoggedIn) ReservationDetailsViewModel.Action.LoginRequired else ReservationDetailsViewModel.Action.Unauthorized))
        } else if (result is CancelReservationUseCase.CancelResult.Success) {
            return state.copy(action = PresentationAction.ShowHelpAction)
        } else if (result is ScreenAction.LogoutRequested) {
            return state.copy(action = PresentationAction.ShowNoInternetAction)
        } else if (result is ScreenAction.DismissRequested) {
            return state.copy(action = PresentationAction.NavigateBackAction)
        }
        return state.copy(action = null)
    }

    fun requestRefresh() {
        eventSubject.onNext(UiEvent.OpenCalendarEvent)
    }

    fun requestRetry() {
        eventSubject.onNext(UiEvent.RetryEvent)
    }

}
