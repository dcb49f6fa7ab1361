/*
 * Builds the onboarding screen's state as one Rx stream. The constructor turns a fixed page list,
 * the login state from LoginStateProvider and UI events pushed into eventSubject into
 * UseCaseResult values. It merges them and folds each one into the previous OnBoardingViewState
 * with reduce. Public methods such as onNextPage and onNotificationChanged only push events into
 * eventSubject, and they change state only through toEffect and reduce. Reduction runs on the
 * computation scheduler and states are delivered on the main scheduler. Each state carries an
 * Action for the view alongside the page items, notification flag and selected index.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.OnBoardingViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import onboarding.OnBoardingAction
import onboarding.OnBoardingItem
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.loyalties.LoginStateProvider
import usecase.UseCaseResult

class OnBoardingViewModel(
        val initialState: OnBoardingViewState,
        schedulers: AppRxSchedulers,
        newZonizPreferenceManager: UserPreferences,
        takeUserUseCase: LoginStateProvider
) : RxAwareStateViewModel<OnBoardingViewState>() {

    init {
        // Marks onboarding as completed as soon as the view model is built, before any page is
        // shown or any event is handled.
        newZonizPreferenceManager.markOnBoardingCompleted()


        // Three pages are always present, with the notification page third (index 2), which the
        // UpdateNotification branch of reduce relies on; allPages appends an info page as a
        // fourth.
        val itemsList = mutableListOf<OnBoardingItem>(
                OnBoardingItem.OnboardingPageItem,
                OnBoardingItem.OnboardingFormItem,
                OnBoardingItem.NotificationItem(initialState.notificationsEnabled)
        )
        if (initialState.allPages) {
            itemsList.add(OnBoardingItem.OnboardingInfoItem)
        }

        // Emits the page list once, so one of the first reduced states replaces the items with
        // this list and sets Action.Refresh.
        val itemsListEffects: Flowable<Effect> = Flowable.just(Effect.Items(itemsList))

        val loginStateEffects = takeUserUseCase.observeLoginState()

        // Only OnBoardingEvent instances from the shared subject are used, and under backpressure
        // only the latest pending event is kept.
        val uiEvents = eventSubject
                .ofType(UiEvent.OnBoardingEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)

        // scan emits initialState first, then one new state per merged result, each built from the
        // state before it.
        stateFlowable = Flowable.merge(
                listOf<Flowable<out UseCaseResult>>(
                        loginStateEffects,
                        itemsListEffects,
                        uiEvents.map { toEffect(it) }
                )
        ).subscribeOn(schedulers.computation)
                .scan(initialState) { previousState: OnBoardingViewState, result: UseCaseResult ->
                    reduce(previousState, result)
                }
                .observeOn(schedulers.main)
    }

    /**
     * Falls back to the constructor's state while state holds no value yet.
     */
    fun isNotificationEnabled() = state.value?.notificationsEnabled ?: initialState.notificationsEnabled

    fun onNextPage() = dispatch(UiEvent.OnBoardingEvent(OnBoardingAction.NextAction))

    /**
     * Maps each UI action to exactly one effect; the when is an expression with no else, so the
     * compiler requires every OnBoardingAction to be handled here.
     */
    private fun toEffect(event: UiEvent.OnBoardingEvent): Effect =
            when (val action = event.action) {
                is OnBoardingAction.ContinueAction -> Effect.NextPageResult(action.currentPage)
                OnBoardingAction.BackAction -> Effect.ResetEffect
                OnBoardingAction.RegisterAction -> Effect.LocationFound
                OnBoardingAction.LocationPermissionAction -> Effect.LocationDenied
                OnBoardingAction.NextAction -> Effect.ExitOnBoarding
                OnBoardingAction.EnableNotificationsAction -> Effect.PreviousPage
                is OnBoardingAction.NotificationToggleAction -> Effect.UpdateNotification(action.enabled)
            }

    fun dispatch(event: UiEvent.OnBoardingEvent) = eventSubject.onNext(event)

    /**
     * Step function for scan that returns a copy of state with a new action and, for some results,
     * new items, a new notification flag or a new page index; any result not listed resets the
     * action to Idle.
     */
    private fun reduce(state: OnBoardingViewState, result: UseCaseResult): OnBoardingViewState {
        return when (result) {
            Effect.LocationFound -> state.copy(action = Action.Next)
            Effect.LocationDenied -> state.copy(action = Action.Back)
            is Effect.Items -> state.copy(action = Action.Refresh, items = result.list)
            Effect.PreviousPage -> state.copy(action = Action.Skip)
            is LoginStateProvider.UserLoginState -> {
                // Logged-in users get ShowLocation, while a logged-out state resets the action to
                // Idle.
                val action = if (result.loggedIn) Action.ShowLocation else Action.Idle
                state.copy(action = action)
            }
            Effect.ExitOnBoarding -> state.copy(action = Action.ShowLocation)
            is Effect.UpdateNotification -> {
                // Disabling only stores the flag, and the item list keeps the notification page as
                // it was.
                val reducedState = state.copy(notificationsEnabled = result.enabled, action = Action.Idle)
                if (result.enabled) {
                    // The notification page sits at index 2 and is replaced by its enabled form
                    val items = state.items.toMutableList()
                    // The removal works on a local copy, so if index 2 is not a NotificationItem,
                    // only the flag change is returned and the items stay unchanged.
                    val notificationItem = items.removeAt(2)
                    (notificationItem as? OnBoardingItem.NotificationItem)?.let { items.add(2, it.copy(true)) }
                            ?: return reducedState
                    reducedState.copy(action = Action.Refresh, items = items)
                } else reducedState
            }
            Effect.ResetEffect -> state.copy(action = Action.ShowLocation)
            is Effect.NextPageResult -> {
                // Example: with four items and currentPage at index 3, index becomes 4, which is
                // past the end, so it wraps to 0; a page not in the list (indexOf gives -1) also
                // goes to 0.
                val currentIndex = state.items.indexOf(result.currentPage)
                var index = currentIndex + 1
                if (currentIndex == -1 || index >= state.items.size) {
                    index = 0
                }
                state.copy(action = Action.Start, selectedPageIndex = index)
            }
            else -> state.copy(action = Action.Idle)
        }
    }

    /**
     * Results produced inside this view model; reduce also accepts
     * LoginStateProvider.UserLoginState from the login stream.
     */
    sealed class Effect : UseCaseResult {
        data class Items(val list: List<OnBoardingItem>) : Effect()
        data class NextPageResult(val currentPage: OnBoardingItem) : Effect()
        data class UpdateNotification(val enabled: Boolean) : Effect()
        object ResetEffect : Effect()
        object LocationDenied : Effect()
        object LocationFound : Effect()
        object ExitOnBoarding : Effect()
        object PreviousPage : Effect()
    }

    sealed class Action : ViewAction {
        object Start : Action()
        object Next : Action()
        object Back : Action()
        object Skip : Action()
        object Refresh : Action()
        object Idle : Action()
        object ShowLocation : Action()
    }

    fun onNotificationChanged(enabled: Boolean) {
        eventSubject.onNext(UiEvent.OnBoardingEvent(OnBoardingAction.NotificationToggleAction(enabled)))
    }

    interface AssistedFactory {
        fun create(initialState: OnBoardingViewState): OnBoardingViewModel
    }

    /**
     * Builds a ViewModelProvider.Factory that ignores modelClass and returns a view model created
     * by assistedFactory with the given initialState.
     */
    companion object Factory {
        fun provideFactory(
                assistedFactory: AssistedFactory,
                initialState: OnBoardingViewState): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(initialState) as T
                }
            }
        }
    }
}
