/*
 * Drives the main screen: it merges universe, notification-list and notification-icon results into
 * one LoadingState through reduceState, and chains onboarding, permission and location steps
 * through events pushed onto eventSubject. When the stored onboarding status is true, or once
 * setOnboardingCompleted(true) arrives, an OpenRestaurantsEvent is emitted. Its handler checks or
 * requests location permission, refreshes location on success and emits OpenAccountEvent, whose
 * universe result becomes a ShowUniverse action. The first link passed to openLink triggers the
 * onboarding-status and should-show lookups exposed as LiveData. refresh and the notification
 * methods reset the notification providers, and onPreferenceRequested resets a notification
 * preference through LoadMoreEvent.
 */
package ro.galnevo.zonizbeacon.presentation.main

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.ZonizRepository
import app.prefs.Menu2
import app.prefs.ScreenAction
import app.prefs.SearchResult
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.appnotification.InAppNotificationProvider
import ro.galnevo.zonizbeacon.presentation.appnotification.NotificationComposer
import ro.galnevo.zonizbeacon.presentation.onboarding.ShouldShowOnBoardingUseCase
import ro.galnevo.zonizbeacon.repository.ResourceManager
import ro.galnevo.zonizbeacon.util.OneTimeValue
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import io.reactivex.rxjava3.kotlin.plusAssign
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent
import app.viewstate.ViewState
import usecase.UseCaseResult

class MainActivityViewModel(
    schedulers: AppRxSchedulers,
    resourceManager: ResourceManager,
    zonizPermissionProvider: ZonizPermissionProvider,
    shouldShowOnBoardingUseCase: ShouldShowOnBoardingUseCase,
    zonizLocationManager: LocationRepository,
    showUniverseUseCase: UniverseOwnersProvider,
    iconAppNotificationUseCase: InAppNotificationProvider,
    newZonizPreferenceManager: UserPreferences,
    appNotificationsUseCase: NotificationComposer,
    private val zonizRepository: ZonizRepository
) : RxAwareStateViewModel<ViewState.LoadingState>() {

    /**
     * Used for the Observable-to-Flowable conversions below; LATEST keeps only the newest pending
     * item when downstream falls behind.
     */
    private val strategy = BackpressureStrategy.LATEST
    private val appNotifications: NotificationComposer = appNotificationsUseCase
    private val onboardingCloseSubject = PublishSubject.create<Boolean>()
    private val linkSubject = BehaviorSubject.create<SearchResult>()
    /**
     * Each subscription gets at most one link, either the value linkSubject already holds or the
     * first one passed to openLink, and then completes; later links reach no subscriber that
     * already got one, though getCurrentLink still sees them.
     */
    private val linkStream = linkSubject.take(1L)
    private val onboardingEventState = MutableLiveData(OneTimeValue(false))

    val menuItems: LiveData<List<Menu2>> = LiveDataReactiveStreams.fromPublisher(
            resourceManager.observeMenuModules()
                    .ofType(ScreenAction.SettingsMenuItem::class.java)
                    .map(ScreenAction.SettingsMenuItem::menu))

    val onboardingEvents: LiveData<OneTimeValue<Boolean>> = onboardingEventState

    /**
     * Subscribes when the LiveData becomes active; because linkStream completes after its one
     * link, switchMap keeps following that single observeShouldShow stream and never replaces it.
     */
    val onBoardingResult: LiveData<ShouldShowOnBoardingUseCase.ShowOnBoardingUseCaseResult> =
            LiveDataReactiveStreams.fromPublisher(linkStream.toFlowable(strategy)
                    .switchMap {
                        shouldShowOnBoardingUseCase.observeShouldShow()
                    })

    fun restoreState(savedInstanceState: Bundle?) {

    }

    init {
        // LoadMoreEvent, emitted by onPreferenceRequested, only triggers resetNotificationOpenShow
        // as a side effect; subscribe() takes no handlers, so nothing reaches the view state from
        // here.
        disposables += eventSubject
                .ofType(UiEvent.LoadMoreEvent::class.java)
                .toFlowable(strategy)
                .doOnNext {
                    newZonizPreferenceManager.resetNotificationOpenShow()
                }
                .subscribe()

        // After the first link arrives, reads the onboarding status and publishes it to
        // onboardingEvents; observeOn(main) before subscribe matters because MutableLiveData.value
        // must be set on the main thread.
        disposables += linkStream
                .toFlowable(strategy)
                .subscribeOn(schedulers.computation)
                .observeOn(schedulers.main)
                .switchMap {
                    newZonizPreferenceManager.getOnBoardingStatus()
                            .toFlowable()
                            .subscribeOn(schedulers.computation)
                            .observeOn(schedulers.main)
                }
                .map { OneTimeValue(it) }
                .subscribe {
                    onboardingEventState.value = it
                }

        // Location permission is requested right away if onboarding was already shown,
        // otherwise only after the onboarding has been closed
        disposables += newZonizPreferenceManager.getOnBoardingStatus()
                .toFlowable()
                .subscribeOn(schedulers.computation)
                .flatMap<Any> {
                    Logger.log("initial value of onboarding is $it")
                    if (it) {
                        Logger.log("we request loc permission because on boarding was shown previously")
                        emitRequestLocation()
                        // The false is only there to end this branch; ignoreElements discards it.
                        Flowable.just(false)
                    } else {
                        Logger.log("we wait to close on boarding...")
                        onboardingCloseSubject
                                .toFlowable(BackpressureStrategy.LATEST)
                                .filter { isOnBoardingCompleted -> isOnBoardingCompleted }
                                .distinctUntilChanged()
                                .map { emitRequestLocation() }
                    }
                }
                .ignoreElements()
                .subscribe()

        disposables += eventSubject.ofType(UiEvent.OpenRestaurantsEvent::class.java)
                .toFlowable(strategy)
                .switchMap {
                    zonizPermissionProvider.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .flatMap {
                                Logger.log("asdasdads," + it)
                                if (it) {
                                    Maybe.just(true)
                                } else {
                                    // Reached when coarse location is not yet granted; a false
                                    // result from the request is dropped by the filter below,
                                    // ending this attempt without a location refresh.
                                    zonizPermissionProvider.checkPermissions(ZonizPermissionProvider.getLocationPermissions())
                                }
                            }
                            .toFlowable()
                }
                .filter { it }
                .map { zonizLocationManager.requestLocationRefresh() }
                .map {
                    // Emitting OpenAccountEvent feeds menuStream below, so each granted location
                    // refresh is followed by a universe lookup and a ShowUniverse action.
                    emitShowUniverse()
                }.ignoreElements()
                .subscribe()

        zonizRepository.requestRefresh()

        // Each OpenAccountEvent switches to a fresh getUniverse stream, cancelling the one before
        // it.
        val menuStream = eventSubject.ofType(UiEvent.OpenAccountEvent::class.java)
                .toFlowable(strategy)
                .switchMap { showUniverseUseCase.getUniverse() }

        // scan emits the seed LoadingState() first, then folds every result from the three sources
        // into the previous state; e.g. a notification Success with two items arriving after a
        // ShowUniverse gives a state with NewNotificationsAction and a shown notification icon.
        val stateFlowable = Flowable.merge<UseCaseResult>(listOf(menuStream, appNotifications.observeState(), iconAppNotificationUseCase.observeNotificationIcon().toFlowable(strategy)))
                .subscribeOn(schedulers.computation)
                .scan(ViewState.LoadingState()) { oldState, useCaseResult ->
                    reduceState(oldState, useCaseResult)
                }.observeOn(schedulers.main)

        setStateFlowable(stateFlowable)
    }

    /**
     * Returns the latest link passed to openLink, even after linkStream has taken its one, or null
     * before any link has been passed.
     */
    fun getCurrentLink(): SearchResult? {
        return linkSubject.getValue()
    }

    private fun emitRequestLocation() {
        eventSubject.onNext(UiEvent.OpenRestaurantsEvent)
    }

    private fun emitShowUniverse() {
        eventSubject.onNext(UiEvent.OpenAccountEvent)
    }

    // Maps each use case result onto the next screen state
    private fun reduceState(oldState: ViewState.LoadingState, result: UseCaseResult): ViewState.LoadingState {
        // For most results only the action is replaced, so notificationIcon carries over from the
        // previous state; an unmatched result sets the action to null so an earlier action is not
        // carried into the new state.
        return if (result is UniverseOwnersProvider.ShowUniverseResult) {
            oldState.copy(action = PresentationAction.ShowUniverse(result.ownerPlace))
        } else if (result is ScreenAction.SettingsMenuItem) {
            oldState.copy(action = PresentationAction.UpdateMenu(result.menu))
        } else if (result is NotificationComposer.NotificationUiState.Success) {
            // Example: zero items give NotificationIcon(false, ...) with OpenProfileAction, while
            // one or more items give NotificationIcon(true, ...) with NewNotificationsAction.
            val notificationsState = NotificationIcon(!result.items.isEmpty(), result.openDefaultNotification)
            val action = if (result.items.isEmpty()) PresentationAction.OpenProfileAction else PresentationAction.NewNotificationsAction
            oldState.copy(action = action, notificationIcon = notificationsState)
        } else if (result is InAppNotificationProvider.NotificationIconState.Success) {
            oldState.copy(action = PresentationAction.ShowReadyNotification(result.isRedIcon, result.icon, result.background))
        } else {
            oldState.copy(action = null)
        }
    }

    fun setOnboardingCompleted(completed: Boolean) {
        // Only a true value unblocks the location request waiting in init, and only the first true
        // counts.
        onboardingCloseSubject.onNext(completed)
    }

    fun openLink(link: SearchResult) {
        // The first link starts both onboarding lookups; later links are only kept as the current
        // value.
        linkSubject.onNext(link)
    }

    fun dismissAppNotifications() {
        // Makes the same call as clearAppNotifications.
        appNotifications.clearProviders()
    }

    fun clearAppNotifications() {
        appNotifications.clearProviders()
    }

    /**
     * Pull to refresh on Home: asks the repository for fresh content and reloads the notification
     * providers.
     */
    fun refresh() {
        zonizRepository.requestRefresh()
        appNotifications.clearProviders()
    }

    fun onPreferenceRequested() {
        // Handled in init, which resets the notification open-show preference.
        eventSubject.onNext(UiEvent.LoadMoreEvent)
    }

}
