/*
 * Builds the home screen state by merging repository streams, use-case results and UI events into
 * one flowable. That flowable is folded through reduce into HomeViewState on the network scheduler
 * and delivered on the main scheduler. Public methods either push events onto uiEvents or change
 * selectedSubject, which drives the home feed. Side streams show review prompts when the screen
 * becomes visible and seed pinned tags once from active campaigns. updateQrVisibility feeds
 * noDataSubject from reduced states, and that is combined with the config flag to decide whether
 * the QR scan entry is shown.
 */
package ro.galnevo.zonizbeacon.presentation.home

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.galnevo.zoniz.repository.DeviceStatusRepository
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import logging.Logger
import app.prefs.UserPreferences
import usecase.UseCaseResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.shop.table.DecodeTableUseCase
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.AnalyticsLogger
import ro.galnevo.zonizbeacon.util.CheckSettingsState
import ro.galnevo.zonizbeacon.util.CheckSettingsUseCase
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import app.rx.AppRxSchedulers
import app.rx.Optional
import io.reactivex.rxjava3.kotlin.plusAssign
import app.home.HomeFeedBuilder as BufferedResultsUseCase
import app.home.HomeQrScanUseCase
import app.home.ReviewEligibility
import version.AppVersionUseCase
import app.stats.events.ViewResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewState

class HomeViewModel(private val schedulers: AppRxSchedulers,
                    private val zonizRepository: ZonizRepository,
                    zonizPermissionsManager: DeviceStatusRepository,
                    permissionProvider: ZonizPermissionProvider,
                    bufferedResultsUseCase: BufferedResultsUseCase,
                    checkSettingsUseCase: CheckSettingsUseCase,
                    observeAppVersionUseCase: AppVersionUseCase,
                    checkAppReviewStatusUseCase: ReviewEligibility,
                    private val preferenceManager: UserPreferences,
                    private val analyticsManager: AnalyticsLogger,
                    decodeTableUseCase: DecodeTableUseCase,
                    showHomeScanQrUseCase: HomeQrScanUseCase,
                    private val locationManager: LocationRepository)
    : RxAwareStateViewModel<ViewState.HomeViewState>() {

    /**
     * Starts with an empty Optional so buildFeed has a value at once; the BehaviorSubject also
     * keeps the last selection, which setSelectedIndex needs for its toggle.
     */
    private val selectedSubject : BehaviorSubject<Optional<Int>> = BehaviorSubject.createDefault(Optional.ofNullable(null))
    private val reviewSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Has no initial value, so combineLatest below emits nothing until updateQrVisibility first
     * pushes a value.
     */
    private val noDataSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val reviewLiveData: LiveData<Boolean> =
        LiveDataReactiveStreams.fromPublisher(reviewSubject.toFlowable(BackpressureStrategy.LATEST))

    /**
     * The debounce keeps only the last combined value within any 500 ms window, so quick flips
     * between states reach the LiveData as a single update.
     */
    private val visibilityLiveData: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
        Flowable.combineLatest(
            showHomeScanQrUseCase.observeHomeQrScanEnabled(),
            noDataSubject.toFlowable(BackpressureStrategy.LATEST)
        ) { isEnabledFromConfig, noDataAvailableInHomePage ->
            Logger.debug("action update $isEnabledFromConfig $noDataAvailableInHomePage")
            // The QR entry is shown only when config enables it and the home feed has no items.
            isEnabledFromConfig && noDataAvailableInHomePage
        }.debounce(500L, TimeUnit.MILLISECONDS)
    )

    init {
        val backpressureStrategy = BackpressureStrategy.LATEST

        // Each OpenReservationsEvent resets the session on the network scheduler; resultFlowable
        // also consumes the same event type.
        disposables += uiEvents.ofType(UIEvent.OpenReservationsEvent::class.java)
            .observeOn(schedulers.network)
            .doOnNext { zonizRepository.resetSession() }
            .subscribe()

        // Emits the current screen visibility, then every change until cancelled
        val visibilityFlowable = Flowable.create<Boolean>({ emitter ->
             if (!emitter.isCancelled) {
                 // The listener is registered before the current isActive value is emitted, and
                 // setCancellable removes it when the subscription is disposed.
                 setStateListener(object : app.viewstate.BooleanCallback { override fun onResult(visible: Boolean) {
                     emitter.onNext(visible)
                 } })
             }
             emitter.onNext(isActive)
             emitter.setCancellable { setStateListener(null) }
        }, backpressureStrategy)

        // distinctUntilChanged drops repeated visibility values. switchMap cancels a pending
        // eligibility check once the screen is hidden, and the check's result is pushed into
        // reviewSubject as a side effect.
        disposables += visibilityFlowable.distinctUntilChanged()
            .switchMap { visible ->
                Logger.debug("invoke called visibility $visible")
                if (visible) {
                    checkAppReviewStatusUseCase.checkEligibility()
                        .map { showReview ->
                            reviewSubject.onNext(showReview)
                        }
                } else {
                    // A hidden screen emits a single Unit, so no review check runs.
                    Flowable.just(Unit)
                }
            }
            .subscribe()

        // Runs at most once. It takes the first pinned-tags state whose updated flag is false,
        // waits for the first non-empty active campaign list, and saves the tags of all campaigns
        // as a set, so duplicates collapse. A campaign with null tags contributes none.
        disposables += preferenceManager.observePinnedTagsState()
            .filter { it.updated.not() }
            .take(1)
            .flatMapCompletable {
                zonizRepository.observeActiveCampaignsDefault(ignoreCache = false)
                    .observeOn(schedulers.network)
                    .filter { it.isNotEmpty() }
                    .take(1)
                    .doOnNext { localTags ->
                        preferenceManager.savePinnedTags(localTags.flatMap { it.tags.orEmpty() }.toSet())
                    }
                    .ignoreElements()
            }
            .subscribe()

        // Each OpenReservationsEvent yields a CloseResult and also restarts settings observation,
        // because switchMap drops the previous observation. DismissEvent triggers a camera
        // permission check. A new DecodeQrTable cancels any in-flight decode. scan seeds the fold
        // with a default HomeViewState, so that state is emitted before any result.
        val resultFlowable = Flowable.merge(
            listOf(
                zonizPermissionsManager.observeSyncResult(),
                bufferedResultsUseCase.buildFeed(selectedSubject),
                uiEvents.ofType(UIEvent.OpenReservationsEvent::class.java)
                    .toFlowable(backpressureStrategy)
                    .switchMap { checkSettingsUseCase.observeState() },
                uiEvents.ofType(UIEvent.OpenReservationsEvent::class.java)
                    .toFlowable(backpressureStrategy)
                    .map { ViewResult.CloseResult },

                observeAppVersionUseCase.observeAppVersion(),

                uiEvents.ofType(UIEvent.DismissEvent::class.java).toFlowable(backpressureStrategy)
                    .switchMap {
                        permissionProvider.checkPermission(Manifest.permission.CAMERA)
                            .toFlowable()
                            .map { CameraPermissionResult(it) }
                    },


                uiEvents.ofType(UIEvent.DecodeQrTable::class.java).toFlowable(backpressureStrategy)
                    .switchMapSingle { decodeTableUseCase.decodeTable(it.qrCodeValue, null) },
            )
        )
            .observeOn(schedulers.network)
            .scan(ViewState.HomeViewState(), ::reduce)
            .observeOn(schedulers.main)
            .doOnNext { updateQrVisibility(it) }

        setStateFlowable(resultFlowable)
    }

    /**
     * Exposed so the view can observe the current selection.
     */
    fun getSelectedSubject(): BehaviorSubject<Optional<Int>> = selectedSubject
    fun getVisibilityLiveData(): LiveData<Boolean> = visibilityLiveData
    fun getReviewLiveData(): LiveData<Boolean> = reviewLiveData

    fun submitQrCode(qrCode: String) {
        uiEvents.onNext(UIEvent.DecodeQrTable(qrCode))
    }

    fun enableLocation() {
        locationManager.requestLocationRefresh()
    }

    fun requestScan() {
        uiEvents.onNext(UIEvent.OpenReservationsEvent)
    }

    fun requestPermission() {
        uiEvents.onNext(UIEvent.DismissEvent)
    }

    /**
     * Selecting the current index again clears the selection. For example, with 2 selected,
     * setSelectedIndex(2) emits an empty Optional, and setSelectedIndex(3) then emits 3.
     */
    fun setSelectedIndex(index: Int) {
        val current = selectedSubject.value
        val next = if (current?.orNull() == index) null else index
        selectedSubject.onNext(Optional.ofNullable(next))
    }
    
    /**
     * Every branch replaces action, so action describes only the latest result rather than
     * accumulating. Other fields persist through copy. Unmatched results keep the state but set
     * action to null.
     */
    private fun reduce(currentState: ViewState.HomeViewState, result: Any): ViewState.HomeViewState {
        return when (result) {
            is BufferedResultsUseCase.HomeResult.HomeBufferResult -> {
                currentState.copy(
                    homeUiItem = result.list,
                    action = PresentationAction.DismissDialogAction
                )
            }

            is ViewResult.ChangeStatusBluetoothLocation -> {
                // Unlike CheckSettingsState, this result leaves showLocationPermission unchanged.
                currentState.copy(
                    showBluetooth = result.bluetooth,
                    showLocation = result.location,
                    action = PresentationAction.ChangeStatusBluetoothLocation(timeout = result.timeOut),
                )
            }

            is CameraPermissionResult -> {
                currentState.copy(
                    showCameraPermission = result.granted,
                    action = PresentationAction.CameraPermissionAction
                )
            }

            is ViewResult.CloseResult -> {
                currentState.copy(
                    action = PresentationAction.ScanBeaconAction
                )
            }

            is CheckSettingsState -> {
                // Beyond the Bluetooth and location flags, this result also updates
                // showLocationPermission.
                Logger.tag("AppDebug").debug(result.toString())
                currentState.copy(
                    showBluetooth = result.bluetooth,
                    showLocation = result.location,
                    showLocationPermission = result.locationPermission,
                    action = PresentationAction.ChangeStatusBluetoothLocation(timeout = result.timeOut),
                )
            }

            is AppVersionUseCase.Result -> {
                // Any app version result, whatever its content, maps to LogoutAction.
                currentState.copy(
                    action = PresentationAction.LogoutAction
                )
            }

            is DecodeTableUseCase.DecodeResult.DecodedTable -> {
                // A null decodedOwner is passed on as an empty string.
                currentState.copy(
                    action = PresentationAction.ShowRestaurantFromDecodedTable(
                        result.decodedOwner.orEmpty(),
                        result.tableId,
                        result.barPickup
                    )
                )
            }
            
            is DecodeTableUseCase.DecodeResult.ErrorResult -> {
                // A failed decode only dismisses the keyboard; no error text is put into the
                // state.
                currentState.copy(
                    action = PresentationAction.DismissKeyboardAction
                )
            }

            else -> currentState.copy(
                action = null
            )
        }
    }

    private fun updateQrVisibility(currentState: ViewState.HomeViewState) {
        // Only states produced by a feed result (DismissDialogAction) or a scan request
        // (ScanBeaconAction) update noDataSubject. For example, a feed result with an empty list
        // pushes true, which makes the QR entry visible if config allows it.
        if (currentState.action is PresentationAction.DismissDialogAction || currentState.action is PresentationAction.ScanBeaconAction) {
            Logger.debug("action update")
            noDataSubject.onNext(currentState.homeUiItem.isEmpty())
        }
    }

    fun trackScreenView() {
        // Logs the QR scan analytics event each time it is called.
        analyticsManager.logAnalyticsEvent(AnalyticsEvent.HomeScanQr)
    }
    
    /**
     * Wraps the camera permission check so that reduce can tell it apart from other Boolean
     * results.
     */
    private data class CameraPermissionResult(val granted: Boolean): UseCaseResult
}
