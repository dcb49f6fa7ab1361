/*
 * Holds the active-reservations screen state and rebuilds it from user events. The public request
 * methods push events into eventSubject, and init splits these by type. Refreshes go to
 * ActiveReservationsUseCase and cancellations go to CancelReservationUseCase, and their results
 * are merged. scan folds each result into the previous ReservationsViewState through reduceState,
 * and the states are delivered on the main scheduler as stateFlowable.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher
import app.rx.AppRxSchedulers
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.CancelReservationUseCase
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

class ActiveReservationsViewModel(
    savedStateHandle: SavedStateHandle,
    cancelReservationUseCase: CancelReservationUseCase,
    activeReservationsUseCase: ActiveReservationsUseCase,
    schedulers: AppRxSchedulers,
) : RxAwareStateViewModel<ViewState.ReservationsViewState>() {

    init {
        // ownerId comes from the saved "owner_name" argument and may be null; every refresh hands
        // it to the use case.
        val initial = ViewState.ReservationsViewState(
            ownerId = savedStateHandle["owner_name"],
        )
        val strategy = BackpressureStrategy.LATEST

        // In the cancel and refresh branches, switchMap discards the previous request's results
        // once a newer event of the same type arrives. startWith injects RefreshEvent(false), so
        // reservations load as soon as the state is subscribed. scan emits the initial state
        // first, then one state per result.
        val statefulFlowable = Flowable.merge(
            listOf(
                eventSubject.ofType(UiEvent.ActiveCancelReservation::class.java)
                    .toFlowable(strategy)
                    .switchMap { event -> cancelReservation(cancelReservationUseCase, event) },

                eventSubject.ofType(UiEvent.ShowFiltersEvent::class.java)
                    .toFlowable(strategy)
                    .map { event -> toNoOpResult(event) },

                eventSubject.ofType(UiEvent.RefreshEvent::class.java)
                    .toFlowable(strategy)
                    .startWith(Flowable.just(UiEvent.RefreshEvent(false)))
                    .switchMap { event -> refreshReservations(activeReservationsUseCase, initial, event) }
            )
        ).scan(initial) { oldState, result -> reduceState(oldState, result) }
            .observeOn(schedulers.main)

        stateFlowable = statefulFlowable
    }

    /**
     * reduceState stores one of these in the state's action to tell the screen what just happened.
     */
    sealed class ReservationStatus : ViewAction {
        object UnknownErrorStatus : ReservationStatus()
        object NetworkErrorStatus : ReservationStatus()
        object OrderClosedStatus : ReservationStatus()
        object ReservationConfirmedStatus : ReservationStatus()
        object UserNotLoggedInStatus : ReservationStatus()
        object LoadedStatus : ReservationStatus()
    }

    private fun cancelReservation(
        cancelReservationUseCase: CancelReservationUseCase,
        event: UiEvent.ActiveCancelReservation,
    ): Publisher<out UseCaseResult> {
        return cancelReservationUseCase.cancelReservation(event.ownerName, event.rsId)
    }

    /**
     * ShowFiltersEvent maps to this marker so that filter events still pass through scan.
     */
    private object NoOpResult : UseCaseResult

    private fun toNoOpResult(event: UiEvent.ShowFiltersEvent): UseCaseResult {
        return NoOpResult
    }

    private fun refreshReservations(
        activeReservationsUseCase: ActiveReservationsUseCase,
        initial: ViewState.ReservationsViewState,
        event: UiEvent.RefreshEvent
    ): Flowable<UseCaseResult> {
        // The saved ownerId is passed as isPastReservation, so a non-blank value turns an empty
        // list into ShowCreateReservation. Passing null for rsId means the details short-circuit
        // never applies here. Passing false keeps the stream open across later user emissions.
        return activeReservationsUseCase.observeReservations(initial.ownerId, null, event.forceRefresh, false)
    }

    /**
     * Only a ReservationsUiResult replaces the reservation list; every other branch changes just
     * the action, so the last loaded list stays after an error. Among reservation errors, only
     * GenericNetworkError and OrderIsClosed get their own status. Others, such as NoOrdersFound or
     * ShowCreateReservation, show UnknownErrorStatus.
     */
    private fun reduceState(
        oldState: ViewState.ReservationsViewState,
        result: UseCaseResult
    ): ViewState.ReservationsViewState {
        return when (result) {
            is ActiveReservationsUseCase.ActiveReservationsResult.ReservationsUiResult ->
                oldState.copy(reservations = result.orders, action = ReservationStatus.LoadedStatus)

            is CancelReservationUseCase.CancelResult.ErrorResult ->
                when (result.exception) {
                    is CancelReservationUseCase.CancelReservationError.ReservationIsConfirmed ->
                        oldState.copy(action = ReservationStatus.ReservationConfirmedStatus)

                    is CancelReservationUseCase.CancelReservationError.UserNotLoggedIn ->
                        oldState.copy(action = ReservationStatus.UserNotLoggedInStatus)

                    else -> oldState.copy(action = ReservationStatus.UnknownErrorStatus)
                }

            is ActiveReservationsUseCase.ActiveReservationsResult.ErrorResult ->
                when (result.error) {
                    is GenericNetworkError -> oldState.copy(action = ReservationStatus.NetworkErrorStatus)
                    is ActiveReservationsUseCase.GetAllReservationError.OrderIsClosed -> oldState.copy(
                        action = ReservationStatus.OrderClosedStatus
                    )

                    else -> oldState.copy(action = ReservationStatus.UnknownErrorStatus)
                }

            else -> oldState.copy(action = ReservationStatus.UnknownErrorStatus)
        }
    }



    /**
     * The cancel branch built in init handles this event; a second request before the first
     * finishes replaces it.
     */
    fun requestCancel(ownerName: String, rsId: String) {
        eventSubject.onNext(UiEvent.ActiveCancelReservation(ownerName, rsId))
    }

    fun requestRetry() {
        eventSubject.onNext(UiEvent.RefreshEvent(false))
    }

    /**
     * Sends a refresh with forceRefresh true, which reaches the repository as its timestamp flag;
     * requestRetry sends false.
     */
    fun requestPastReservations() {
        eventSubject.onNext(UiEvent.RefreshEvent(true))
    }
}
