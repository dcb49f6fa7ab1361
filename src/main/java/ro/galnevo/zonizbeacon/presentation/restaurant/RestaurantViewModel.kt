/*
 * Drives the restaurant screen from the UniverseData in the saved-state handle. Construction
 * builds the initial state and asks the repository to refresh the owner and query campaigns. It
 * then merges the campaign stream with schedule and voucher click events, and folds them through
 * reduce into successive states delivered on the main scheduler. Separate LiveData fields expose
 * voucher availability, an unseen-voucher badge that is muted while the list is open, and whether
 * to show the schedule. Click methods push events into eventSubject, which the merged stream turns
 * into marker actions.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.rx.AppRxSchedulers
import app.rx.DisposableUtils
import app.stats.events.ViewResult
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewState.RestaurantViewState
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.data.universe.UniverseData
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.shop.ShopAvailabilityChecker
import ro.galnevo.zonizbeacon.presentation.shop.VoucherStatusChecker

class RestaurantViewModel(
    savedStateHandle: SavedStateHandle,
    zonizRepository: ZonizRepository,
    restaurantCampaignsUseCase: RestaurantInfoLoader,
    shouldShowScheduleUseCase: ShopAvailabilityChecker,
    showVoucherUseCase: VoucherStatusChecker,
    schedulers: AppRxSchedulers,
    getOwnerUnseenVouchersUseCase: VoucherCountProvider
) : RxAwareStateViewModel<RestaurantViewState>() {

    /**
     * Holds whether the voucher list is open. It starts false and feeds the badge combination
     * below.
     */
    private val voucherListVisibleSubject = BehaviorSubject.createDefault(false)

    private val mutableShouldShowSchedule = MutableLiveData(false)
    val shouldShowSchedule: LiveData<Boolean> = mutableShouldShowSchedule

    private val universeData: UniverseData
    private val uiState: RestaurantViewState

    val showVoucher: LiveData<Boolean>
    val voucherBadgeCount: LiveData<Int?>

    init {
        // The as? cast turns a missing or non-UniverseData value into null, so construction fails
        // with IllegalArgumentException in either case.
        val data = savedStateHandle.get<Any>("universe_data") as? UniverseData
        if (data == null) {
            throw IllegalArgumentException("null data in campaign details")
        }

        universeData = data

        // A blank or null backgroundUrl gives no initial action. Otherwise the action is
        // InitPlaceDetails, with the title falling back to name only when title is null.
        uiState = RestaurantViewState(
            universeData = universeData,
            guidedTourName = universeData.tourName.orEmpty(),
            action =
            if (universeData.backgroundUrl.orEmpty().isNotBlank()) PresentationAction.InitPlaceDetails(
                backgroundUrl = universeData.backgroundUrl.orEmpty(),
                title = universeData.title ?: universeData.name
            )
            else null
        )

        showVoucher =
            LiveDataReactiveStreams.fromPublisher(showVoucherUseCase.hasActiveVouchers(uiState.universeData.name))

        val ownerVouchersBadgeFlowable = getOwnerUnseenVouchersUseCase.observeActiveVoucherCount(
            uiState.universeData.name
        )
        // No badge is shown while the voucher list is open
        voucherBadgeCount = LiveDataReactiveStreams.fromPublisher(
            Flowable.combineLatest(
                ownerVouchersBadgeFlowable,
                voucherListVisibleSubject.toFlowable(BackpressureStrategy.LATEST)
            ) { vouchersCount, voucherListVisible ->
                when {
                    // For example, with 3 unseen vouchers and the list open this emits 0. When the
                    // subject emits false, combineLatest emits 3 again.
                    voucherListVisible -> 0
                    else -> vouchersCount
                }
            }
        )

        // Both repository requests are made once per ViewModel construction, keyed by the universe
        // name.
        zonizRepository.requestOwnerRefresh(uiState.universeData.name)

        zonizRepository.postCampaignQuery(uiState.universeData.name)

        // Actions from the three sources interleave in arrival order. scan first emits uiState
        // itself, then each reduced state.
        val campaigns = Flowable.merge(
            listOf(
                // Restaurant campaigns without a tour name, guided tour campaigns otherwise
                if (uiState.guidedTourName.isEmpty()) {
                    // A null tour name has already become empty through orEmpty, so it also
                    // selects this restaurant-info path.
                    restaurantCampaignsUseCase.getRestaurantInfo(uiState.universeData.name)
                } else {
                    zonizRepository.observeGuidedTour(uiState.universeData.name, uiState.guidedTourName)
                },
                eventSubject
                    .ofType(UiEvent.OpenAccountEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map(::mapScheduleEvent),
                eventSubject
                    .ofType(UiEvent.OpenLinkEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map(::mapVoucherEvent)
            )
        ).scan(uiState) { state, action ->
            reduce(state, action)
        }
            .observeOn(schedulers.main)

        // Passes the folded state stream to the base class as this ViewModel's state source.
        setStateFlowable(campaigns)

        // On error the result is null, so result == true leaves the schedule hidden rather than
        // propagating the failure.
        DisposableUtils.add(disposables, shouldShowScheduleUseCase.isShopAvailable(uiState.universeData.name)
            .subscribeOn(schedulers.computation)
            .observeOn(schedulers.main)
            .subscribe { result, _ ->
                mutableShouldShowSchedule.value = result == true
            })

    }

    /**
     * A data-less marker result, matched by type in reduce.
     */
    object ScheduleAction : UseCaseResult

    object VouchersAction : UseCaseResult

    private fun mapScheduleEvent(event: UiEvent.OpenAccountEvent): ScheduleAction {
        return ScheduleAction
    }

    private fun mapVoucherEvent(event: UiEvent.OpenLinkEvent): VouchersAction {
        return VouchersAction
    }


    /**
     * Each branch copies the state, so earlier fields survive. ScheduleAction toggles
     * infoViewShow, for example false to true on one click and back to false on the next.
     * VouchersAction always forces it false, and both set ShowNoInternetAction. Any unmatched
     * result clears action to null.
     */
    private fun reduce(
        state: RestaurantViewState,
        result: UseCaseResult
    ): RestaurantViewState {
        return when (result) {
            is ViewResult.ActiveNearbyGuidedTours -> {
                // The first copy sets HideLoadingAction and the second replaces the guided tour
                // campaigns. Each is wrapped as Default, so its tile shows no overlay icon.
                state.copy(action = PresentationAction.HideLoadingAction).copy(guidedTourCampaigns = result.campaigns.map {
                    RestaurantUiCampaign(
                        RestaurantCampaign.Default,
                        it
                    )
                })
            }

            is RestaurantInfoLoader.RestaurantInfoResult.SuccessResult -> {
                // Replaces the campaigns and owner details together and ends loading in a single
                // state.
                state.copy(campaigns = result.campaigns, action = PresentationAction.HideLoadingAction, ownerInfoDetails = result.ownerInfoDetails)

            }

            is ScheduleAction -> state.copy(action = PresentationAction.ShowNoInternetAction, infoViewShow = !state.infoViewShow)

            is VouchersAction -> state.copy(action = PresentationAction.ShowNoInternetAction, infoViewShow = false)

            else -> state.copy(action = null)
        }
    }


    /**
     * The merged stream maps this event to VouchersAction.
     */
    fun onVouchersClicked() {
        eventSubject.onNext(UiEvent.OpenLinkEvent)

    }

    /**
     * Reads the subject's current value, falling back to false if it has none.
     */
    fun isVoucherListVisible() = voucherListVisibleSubject.value ?: false


    /**
     * Each emission makes combineLatest recompute the badge count.
     */
    fun hideVoucherList() {
        voucherListVisibleSubject.onNext(false)
    }

    fun showVoucherList() {
        voucherListVisibleSubject.onNext(true)
    }

    /**
     * The merged stream maps this event to ScheduleAction, which toggles the info view.
     */
    fun onScheduleClicked() {
        eventSubject.onNext(UiEvent.OpenAccountEvent)

    }
}
