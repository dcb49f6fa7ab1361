/*
 * Builds the state of a single-reservation screen from two navigation arguments and a stream of
 * use case results. At construction it reads the owner name and reservation id and makes a
 * starting state. Refresh events then become reloads: the first one is unforced, and each later
 * call to refresh forces a reload. Each reload replaces the one before it. Every result is folded
 * into the state by reduceState on the computation scheduler, and the new state is delivered on
 * the main scheduler.
 */
package ro.galnevo.zonizbeacon.presentation.reservation

import androidx.lifecycle.SavedStateHandle

import app.rx.AppRxSchedulers

import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

import usecase.UseCaseResult

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsUseCase
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel

class ReservationViewModel(
    schedulers: AppRxSchedulers,
    savedStateHandle: SavedStateHandle,
    private val activeReservationsUseCase: ActiveReservationsUseCase
) : RxAwareStateViewModel<ViewState.ReservationViewState>() {

    init {
        // Either key may be missing, which gives null; the value is passed to the use case as it
        // is.
        val ownerName = savedStateHandle.get<String>("owner_name")
        val rsId = savedStateHandle.get<String>("reservation_id")
        // This starting state is captured once, and fetchReservations always reads it, so
        // ownerName and rsId stay fixed for the life of the view model.
        val init = ViewState.ReservationViewState(ownerName = ownerName, rsId = rsId)
        // Reload on every refresh event, starting with an initial non-forced load
        val stateFlow = uiEvents
            .ofType(UIEvent.RefreshEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .startWith(Flowable.just(UIEvent.RefreshEvent(false)))
            .switchMap { event -> fetchReservations(init, event) }
            .subscribeOn(schedulers.computation)
            .scan(init, ::reduceState)
            .observeOn(schedulers.main)
        setStateFlowable(stateFlow)
    }

    /**
     * Because the stream uses switchMap, a forced refresh drops any load still in flight and
     * starts a new one with updateDb set to true.
     */
    fun refresh() {
        uiEvents.onNext(UIEvent.RefreshEvent(true))
    }

    /**
     * The refresh flag becomes updateDb. The startup event carries false, so only later calls to
     * refresh ask the use case to update its database.
     */
    private fun fetchReservations(
        viewState: ViewState.ReservationViewState,
        event: UIEvent.RefreshEvent
    ) = activeReservationsUseCase
            .observeReservations(
                ownerName = viewState.ownerName,
                rsId = viewState.rsId,
                updateDb = event.forceRefresh,
                singleReservation = true
            )

    /**
     * Each branch copies the previous state and replaces its action. Only the list result also
     * replaces reservations.
     */
    private fun reduceState(old: ViewState.ReservationViewState, result: UseCaseResult): ViewState.ReservationViewState {
        // Any result type not matched below sets the action to a status object owned by
        // ActiveReservationsViewModel.
        return when (result) {
            is ActiveReservationsUseCase.ActiveReservationsResult.ReservationsUiResult -> {
                // This is true only while the state holds no list yet. The first list result gives
                // UpdateListReservations(true), and later ones give UpdateListReservations(false).
                val shouldInit = old.reservations == null
                old.copy(
                    reservations = result.orders,
                    action = ReservationEffect.UpdateListReservations(shouldInit)
                )
            }
            is ActiveReservationsUseCase.ActiveReservationsResult.ShowReservationDetails -> {
                old.copy(action = ReservationEffect.ReservationsLoaded)
            }
            is ActiveReservationsUseCase.ActiveReservationsResult.ErrorResult -> {
                // Each known error maps to its own effect, and any other error becomes
                // GenericError.
                when (result.error) {
                    ActiveReservationsUseCase.GetAllReservationError.ShowCreateReservation ->
                        old.copy(action = ReservationEffect.ShowCreateReservation)
                    GenericNetworkError ->
                        old.copy(action = ReservationEffect.NetworkError)
                    ActiveReservationsUseCase.GetAllReservationError.UserNotLogIn ->
                        old.copy(action = ReservationEffect.UserNotLoggedIn2)
                    ActiveReservationsUseCase.GetAllReservationError.UserTokenError ->
                        old.copy(action = ReservationEffect.UserTokenError)
                    else ->
                        old.copy(action = ReservationEffect.GenericError)
                }
            }
            else -> old.copy(action = ActiveReservationsViewModel.ReservationStatus.UnknownErrorStatus)
        }
    }

    /**
     * Effects are carried in the state's action field. Only UpdateListReservations has data: its
     * showFragment flag comes from the shouldInit check.
     */
    sealed class ReservationEffect : ViewAction {
        object ReservationsLoaded : ReservationEffect()
        object UserNotLoggedIn2 : ReservationEffect()
        object UserTokenError : ReservationEffect()
        object GenericError : ReservationEffect()
        object ShowCreateReservation : ReservationEffect()
        object NetworkError : ReservationEffect()
        data class UpdateListReservations(val showFragment: Boolean) : ReservationEffect()
    }
}
