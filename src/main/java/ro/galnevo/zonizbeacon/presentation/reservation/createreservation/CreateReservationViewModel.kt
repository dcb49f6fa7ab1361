/*
 * Runs a reservation-creation screen as one reactive loop. Public handlers push UI events into
 * eventSubject. The init block splits those events by type, turns each into result streams and
 * merges them. scan then folds every result into CreateReservationViewState through reduceState
 * and delivers it on the main scheduler. Most handlers read params from the latest state, copy
 * them with one field changed and send them back as a ReservationUiItemsEvent, so each reload sees
 * the full parameter set. The action field on the state is the single slot that carries loading,
 * navigation and error signals to the view.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation

import androidx.lifecycle.SavedStateHandle
import app.stats.events.ViewResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.Calendar
import logging.Logger
import usecase.UseCaseResult as MviResult
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationState as CreateReservationInteractor
import org.joda.time.DateTime
import org.reactivestreams.Publisher
import app.prefs.ScreenAction
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

/**
 * CreateReservationInteractor is an import alias for CreateReservationState, and MviResult is an
 * alias for usecase.UseCaseResult; reduceState matches on nested types of both.
 */
class CreateReservationViewModel(
    savedStateHandle: SavedStateHandle,
    createReservationUseCase: CreateReservationUseCase,
    loadReservationItems: CreateReservationInteractor,
    schedulers: AppRxSchedulers,
) :
    RxAwareStateViewModel<ViewState.CreateReservationViewState>() {

    /**
     * The owner name comes from the state captured in init, not from later states, while params
     * and the retry flag come from the event.
     */
    private fun createReservationRequest(
        createReservationUseCase: CreateReservationUseCase,
        initialState: ViewState.CreateReservationViewState,
        event: UiEvent.CreateReservationEvent,
    ): Publisher<out MviResult> {

        return createReservationUseCase.createReservation(initialState.ownerName, event.params, event.isRetry)
    }

    /**
     * The owner name is the one fixed at construction; only the params vary between loads.
     */
    private fun loadItemsRequest(
        loadReservationItems: CreateReservationInteractor,
        initialState: ViewState.CreateReservationViewState,
        event: UiEvent.ReservationUiItemsEvent,
    ): Publisher<out MviResult> {

        return loadReservationItems.observeReservation(initialState.ownerName, event.params)
    }

    init {
        // A missing "owner_name" entry becomes an empty owner name rather than failing.
        val ownerName = savedStateHandle["owner_name"] as String?
        val initialState = ViewState.CreateReservationViewState(
            ownerName = ownerName ?: ""
        )
        // With LATEST, when the downstream falls behind, only the newest pending event of each
        // type is kept and earlier ones are dropped.
        val strategy = BackpressureStrategy.LATEST

        // Each UI event type gets its own branch; the merged stream carries results of mixed
        // types, which reduceState tells apart.
        val results = Flowable.merge(
            listOf(
                eventSubject.ofType(UiEvent.ShowCalendarEvent::class.java).toFlowable(strategy)
                    .map { event ->
                        mapSubmitEvent(event)
                    },
                eventSubject.ofType(UiEvent.ShowFiltersEvent::class.java).toFlowable(strategy)
                    .map { event ->
                        mapCloseEvent(event)
                    },
                // Items are loaded once up front with the initial params
                eventSubject.ofType(UiEvent.ReservationUiItemsEvent::class.java).toFlowable(strategy)
                    .startWith(Flowable.just(UiEvent.ReservationUiItemsEvent(initialState.params)))
                    .switchMap { event ->
                        loadItemsRequest(loadReservationItems, initialState, event)
                    },
                eventSubject.ofType(UiEvent.CreateReservationEvent::class.java).toFlowable(strategy)
                    .switchMap { event ->
                        createReservationRequest(createReservationUseCase, initialState, event)
                    }
            )

        )
            .subscribeOn(schedulers.computation)
            .scan(initialState, this::reduceState)
            .observeOn(schedulers.main)
        // scan emits initialState before any result, so the view first gets a state holding only
        // the owner name.
        setStateFlowable(results)
    }

    /**
     * ShowCalendarEvent becomes ExpoOpened, which reduceState turns into Effect.Loading.
     */
    private fun mapSubmitEvent(event: UiEvent.ShowCalendarEvent): ScreenAction.ExpoOpened {
        return ScreenAction.ExpoOpened
    }

    /**
     * NoopResult matches no named branch in reduceState, so it ends in the else branch and sets
     * Effect.Unknown.
     */
    private fun mapCloseEvent(event: UiEvent.ShowFiltersEvent): ViewResult.NoopResult {

        return ViewResult.NoopResult
    }

    /**
     * Every branch copies the previous state and replaces action. Only an items result replaces
     * items and params, and only an error result sets retryInput.
     */
    private fun reduceState(
        state: ViewState.CreateReservationViewState,
        viewResult: MviResult,
    )
            : ViewState.CreateReservationViewState {


        // The first matching branch wins. An Outcome.Error always yields LoginRequired, whatever
        // it holds.
        return when (viewResult) {
            is ScreenAction.ExpoOpened -> state.copy(action = Effect.Loading)
            is CreateReservationInteractor.Outcome.Error -> state.copy(action = Effect.LoginRequired)
            is CreateReservationInteractor.Outcome.ReservationItems -> {
                state.copy(
                    items = viewResult.items,
                    params = viewResult.params,
                    action = Effect.Loaded
                )
            }
            is CreateReservationUseCase.UseCaseResult.SuccessResult -> {
                state.copy(
                    action = Effect.GoToReservationDetails(
                        reservationId = viewResult.reservationId,
                        ownerName = viewResult.ownerName
                    )
                )
            }
            is CreateReservationUseCase.UseCaseResult.ErrorResult -> {
                // The error type picks the Effect, with unlisted errors mapped to Unknown.
                // retryInput is stored so retryAfterError can resend later.
                state.copy(
                    action = when (viewResult.error) {
                        is UserNotLoggedIn -> Effect.LoginRequired
                        is CreateReservationUseCase.ReservationError.GuestNumberInvalid -> Effect.InvalidGuestNumber
                        is CreateReservationUseCase.ReservationError.InvalidReservationDate -> Effect.InvalidReservationDate
                        is CreateReservationUseCase.ReservationError.InvalidPhoneNumber -> Effect.InvalidPhoneNumber
                        is CreateReservationUseCase.ReservationError.InvalidUserName -> Effect.InvalidUserName
                        is CreateReservationUseCase.ReservationError.InvalidReservationHour -> Effect.InvalidReservationHour
                        is CreateReservationUseCase.ReservationError.RestaurantIsClosed -> Effect.RestaurantClosed
                        is CreateReservationUseCase.ReservationError.InvalidToken -> Effect.InvalidToken
                        is GenericNetworkError -> Effect.NetworkError
                        else -> Effect.Unknown
                    },
                    retryInput = viewResult.retryInput
                )
            }
            else -> state.copy(
                action = Effect.Unknown
            )
        }
    }

    /**
     * The back press travels as ShowFiltersEvent and ends as Effect.Unknown on the state.
     */
    fun onBackClicked() {
        eventSubject.onNext(UiEvent.ShowFiltersEvent)
    }

    /**
     * This uses params from the last reduced state, which change only when an items result
     * arrives. An edit whose load has not finished is therefore not part of the submission.
     */
    fun submitReservation(isRetry: Boolean = false) {
        val currentState = state.value
        val params = currentState?.params ?: return

        eventSubject.onNext(
            UiEvent.CreateReservationEvent(
                params = params,
                isRetry = isRetry
            )
        )
    }

    /**
     * Only NetworkRetry resends the request, with isRetry set to true. Any other retryInput type,
     * or none at all, does nothing.
     */
    fun retryAfterError() {
        val currentState = state.value
        val retryInput = currentState?.retryInput ?: return

        when (retryInput) {
            is CreateReservationUseCase.NetworkRetry -> {
                submitReservation(true)
            }

        }
    }

    fun onDateSelected(date: Calendar) {
        // The Calendar is converted to a Joda DateTime because params store reservationDay in that
        // type.
        val time = DateTime(date)
        val currentState = state.value

        val params = currentState?.params ?: return

        eventSubject.onNext(

            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    reservationDay = time

                )
            )
        )
    }

    /**
     * Like the other field handlers, this returns without emitting while no state exists yet.
     */
    fun onDayOptionSelected(dayIndex: Int) {
        Logger.log("data : $dayIndex")
        val currentState = state.value

        val params = currentState?.params ?: return

        eventSubject.onNext(

            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    reservationDayIndex = dayIndex

                )
            )
        )
        // Selecting day option 2 also emits ShowCalendarEvent after the items event, so the state
        // ends with Effect.Loading unless a later result replaces it.
        if (dayIndex == 2) {
            eventSubject.onNext(UiEvent.ShowCalendarEvent)
        }
    }

    /**
     * Params are copied from the last reduced state. Because the items branch uses switchMap, a
     * newer items event cancels the load still running for an older one.
     */
    fun onGuestCountChanged(guestCount: Int) {
        Logger.log("data : $guestCount")
        val currentState = state.value

        val params = currentState?.params ?: return
        eventSubject.onNext(
            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    guestNumber = guestCount
                )
            )
        )
    }

    /**
     * The index is stored as given. Nothing here checks it against the number of hour slots shown.
     */
    fun onHourSlotSelected(itemIndex: Int) {
        Logger.log("data : $itemIndex")
        val currentState = state.value

        val params = currentState?.params ?: return
        eventSubject.onNext(
            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    hourSelectedIndex = itemIndex
                )
            )
        )
    }

    /**
     * Unlike the other field handlers, this reads the state before logging. The change still
     * reaches params only after the load result for it is reduced.
     */
    fun onUserNameChanged(data: String) {

        val currentState = state.value

        val params = currentState?.params ?: return
        Logger.log("data : $data")
        eventSubject.onNext(
            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    userName = data
                )
            )
        )
    }

    /**
     * The phone text is put into params unchanged. Any rejection comes back as InvalidPhoneNumber
     * only after a submit.
     */
    fun onPhoneNumberChanged(data: String) {
        Logger.log("data : $data")
        val currentState = state.value

        val params = currentState?.params ?: return
        eventSubject.onNext(
            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    userPhone = data
                )
            )
        )
    }

    /**
     * The note goes into params as specialRequest through the same reload path as the other
     * fields.
     */
    fun onNoteChanged(data: String) {
        Logger.log("data : $data")
        val currentState = state.value

        val params = currentState?.params ?: return
        eventSubject.onNext(
            UiEvent.ReservationUiItemsEvent(
                params = params.copy(
                    specialRequest = data
                )
            )
        )
    }


    /**
     * Each value is a one-shot signal for the view. Only GoToReservationDetails carries data: the
     * id and owner name needed to open the created reservation.
     */
    sealed class Effect : ViewAction {
        object Unknown : Effect()
        object Loaded : Effect()
        object LoginRequired : Effect()
        object InvalidGuestNumber : Effect()
        object InvalidPhoneNumber : Effect()
        object InvalidUserName : Effect()
        object InvalidReservationHour : Effect()
        object RestaurantClosed : Effect()
        object InvalidReservationDate : Effect()
        object NetworkError : Effect()
        object Loading : Effect()
        data class GoToReservationDetails(val reservationId: String, val ownerName: String) :
            Effect()

        object InvalidToken : Effect()
    }
}
