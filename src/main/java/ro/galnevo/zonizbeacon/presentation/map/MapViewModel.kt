/*
 * Drives the indoor map screen by turning UI events into a stream of map view states. The public
 * methods push events into uiEvents. The init block maps each event type to a result, some through
 * repository calls, merges them, and folds them with scan into one MapViewState delivered on the
 * main scheduler. Locations load at start and on each ShowMapEvent, and once a location arrives
 * its device position feed is observed. The public methods read the latest state to choose an
 * event, so they do nothing until the state they need is present.
 */
package ro.galnevo.zonizbeacon.presentation.map

import android.graphics.PointF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.repository.ZonizRepository
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewState
import app.prefs.ScreenAction
import app.prefs.VenueListItem
import app.stats.events.ViewResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.repository.ObtebexRepository

class MapViewModel(
    zonizRepository: ZonizRepository,
    private val obtebexRepository: ObtebexRepository,
    appRxSchedulers: AppRxSchedulers,
) : RxAwareStateViewModel<ViewState.MapViewState>() {

    /**
     * Starts with one ShowMapEvent so the first location load happens on subscription. switchMap
     * drops an older load when a newer ShowMapEvent comes. Each load emits RetryRequested before
     * its result, so the loading flag is raised first.
     */
    init {
        // Shared so that the location stream and the device updates derived from it use one download
        val locationFlowable = uiEvents.ofType(UIEvent.ShowMapEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .startWith(Flowable.just(UIEvent.ShowMapEvent))
            .switchMap { obtebexRepository.loadLocations().toFlowable().startWith(Flowable.just(ScreenAction.RetryRequested)) }
            .share()

        // The device feed starts only after a download whose location is non-null, and restarts
        // with each newer one. StartRouting calls updatePosition before turning into
        // SearchCleared, and ReviewEvent and ClearCartEvent both call stopNavigation first. scan
        // emits the empty initial state first. Any unhandled result, or a branch returning null,
        // keeps the state but sets action to null, so the previous one-shot action is not carried
        // into the next state.
        stateFlowable = Flowable.merge(
            listOf(
                uiEvents.ofType(UIEvent.ShowVenueOnMap::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { venueClicked ->
                        ScreenAction.ShowVenue(venueClicked.venue)
                    },
                locationFlowable,
                locationFlowable
                    .ofType(ScreenAction.LocationDownload::class.java)
                    .filter { it.location != null }
                    .switchMap { obtebexRepository.observeDeviceInfo() },
                uiEvents.ofType(UIEvent.SearchVenue::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMapSingle { searchEvent ->
                        val reloadSubLocation = searchEvent.reloadSubLocation
                        // Without a sub-location id the search runs against the venues already in
                        // state. With one, venues are loaded first and passed along so the reducer
                        // stores them, and switchMapSingle drops a load still running for an older
                        // query.
                        if (reloadSubLocation == null) {
                            Single.just(ScreenAction.SearchVenue(searchEvent.query))
                        } else {
                            obtebexRepository.loadVenues(reloadSubLocation).map { venueList ->
                                ScreenAction.SearchVenue(searchEvent.query, venueList)
                            }
                        }
                    },
                uiEvents.ofType(UIEvent.ShowVenueDetails::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap { showVenueDetailsEvent ->
                        zonizRepository.getCampaigns(venueId = showVenueDetailsEvent.venueId)
                            .map { venueList -> ViewResult.Campaigns(venueList) }
                            .take(1L)
                    },
                uiEvents.ofType(UIEvent.StartRouting::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .doOnNext { showVenueDetailsEvent ->
                        obtebexRepository.updatePosition(
                            showVenueDetailsEvent.locationId,
                            showVenueDetailsEvent.subLocationId,
                            showVenueDetailsEvent.position
                        )
                    }
                    .map { ScreenAction.SearchCleared },
                uiEvents.ofType(UIEvent.ReviewEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .doOnNext { obtebexRepository.stopNavigation() }
                    .map { ScreenAction.Back },
                uiEvents.ofType(UIEvent.ClearCartEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .doOnNext { obtebexRepository.stopNavigation() }
                    .map { ScreenAction.Close },
            )
        ).observeOn(appRxSchedulers.computation).scan(ViewState.MapViewState()) { oldState: ViewState.MapViewState, action: UseCaseResult ->
            when (action) {
                is ScreenAction.LocationDownload -> {
                    // A download with no location or no floors yields null, so only the action is
                    // cleared and showLoading stays as RetryRequested set it. Otherwise the first
                    // floor becomes the current sub-location and is drawn.
                    action.location?.floors?.firstOrNull()?.let { floor ->
                        oldState.copy(
                            currentLocation = action.location,
                            currentSubLocation = floor,
                            showLoading = false,
                            action = PresentationAction.DrawIndoor(floor)
                        )
                    }
                }
                is ScreenAction.RetryRequested -> oldState.copy(showLoading = true)
                is ScreenAction.IndoorDeviceUpdate -> {
                    // Routing points come from the first navigation path only, and are null when
                    // the device reports no paths.
                    val path = action.deviceInfo.getPoints()?.getOrNull(0)
                        ?.let { navigationPath -> navigationPath.getPoints().mapTo(arrayListOf()) { point -> PointF(point.scaleX, point.scaleY) } }

                    // An invalid reading clears a known position once, using an
                    // UpdateIndoorPosition built from its defaults. A second invalid reading in a
                    // row reaches the null branch and changes nothing but the action.
                    if (action.deviceInfo.isValid()) {
                        val dot = PointF(action.deviceInfo.getPositionX(), action.deviceInfo.getPositionY())
                        oldState.copy(
                            devicePosition = dot,
                            action = PresentationAction.UpdateIndoorPosition(
                                position = dot,
                                routingPoints = path
                            )
                        )
                    } else if (oldState.devicePosition != null) {
                        oldState.copy(
                            devicePosition = null,
                            action = PresentationAction.UpdateIndoorPosition()
                        )
                    } else {
                        null
                    }
                }
                is ViewResult.Campaigns -> {
                    // The venue name is read from state when the campaigns arrive, so it is empty
                    // if no venue has been shown. Because of take(1) above, only the first
                    // campaign list per request reaches here.
                    oldState.copy(
                        action = PresentationAction.ShowVenueDetails(
                            venue = oldState.currentVenue?.name.orEmpty(),
                            campaigns = action.campaigns
                        )
                    )
                }
                is ScreenAction.SearchVenue -> {
                    // Venues arriving with the search replace the cached list, and a search
                    // without them reuses that list.
                    oldState.let { state ->
                        if (action.venues != null) state.copy(
                            currentSubLocationVenues = action.venues
                        ) else state
                    }.run {
                        when {
                            // A blank query yields an empty result list rather than every venue.
                            action.query.isBlank() -> copy(action = PresentationAction.ShowFoundVenues(venues = emptyList()))
                            else -> {
                                // Case-insensitive substring match on name, alias or description,
                                // with missing fields treated as empty text, so the query "Caf"
                                // matches a venue aliased "cafe bar". With no cached venues the
                                // result is empty.
                                val filtered = this.currentSubLocationVenues?.filter { venue ->
                                    venue.name.orEmpty().lowercase().contains(action.query.lowercase())
                                            || venue.alias.orEmpty().lowercase().contains(action.query.lowercase())
                                            || venue.description.orEmpty().lowercase().contains(action.query.lowercase())
                                }.orEmpty()

                                this.copy(
                                    action = PresentationAction.ShowFoundVenues(
                                        venues = filtered.map { filteredVenue -> VenueListItem.VenueItem(filteredVenue) }
                                    )
                                )
                            }
                        }
                    }
                }
                is ScreenAction.ShowVenue -> {
                    // The center is kx and ky times the sub-location offsets, so kx 40 with an X
                    // offset of 2.5 gives x 100. With no sub-location loaded the offsets are 0 and
                    // the center is the origin.
                    val kx = action.venue.kx
                    val ky = action.venue.ky
                    val scaleX: Float = oldState.currentSubLocation?.getOffsetX() ?: 0f
                    val scaleY: Float = oldState.currentSubLocation?.getOffsetY() ?: 0f
                    // A venue lacking kx or ky is not selected, and only the action is cleared.
                    if (kx != null && ky != null) {
                        oldState.copy(
                            currentVenue = action.venue,
                            action = PresentationAction.ShowMapVenue(
                                center = PointF(kx.toFloat() * scaleX, ky.toFloat() * scaleY)
                            )
                        )
                    } else {
                        null
                    }
                }
                // Sets isRouting, so the next startRouting call stops navigation instead of
                // starting it.
                ScreenAction.SearchCleared -> {
                    oldState.copy(
                        isRouting = true,
                        action = PresentationAction.OpenCartAction
                    )
                }
                ScreenAction.Back -> {
                    oldState.copy(
                        isRouting = false,
                        action = PresentationAction.ShowTermsAction
                    )
                }
                // A blank search ends navigation and also drops the selected venue.
                ScreenAction.Close -> {
                    oldState.copy(
                        currentVenue = null,
                        isRouting = false,
                        action = PresentationAction.ShowWelcomeAction
                    )
                }
                else -> null
            } ?: oldState.copy(action = null)
        }.observeOn(appRxSchedulers.main)
    }

    /**
     * Releases the repository when the ViewModel is discarded, after the base class cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        obtebexRepository.release()
    }

    /**
     * Does nothing until a sub-location is loaded, or when the query equals the selected venue's
     * name. The sub-location id is sent only while no venues are cached, so venues load once and
     * later searches filter the stored list. A blank query sends ClearCartEvent, which stops
     * navigation.
     */
    fun search(query: String) {
        val subLocation = state.value?.currentSubLocation ?: return
        if (state.value?.currentVenue?.name == query) return

        when {
            query.isBlank() -> uiEvents.onNext(UIEvent.ClearCartEvent)
            else -> {
                uiEvents.onNext(
                    UIEvent.SearchVenue(query, if (state.value?.currentSubLocationVenues == null) subLocation.getId() else null)
                )
            }
        }
    }

    /**
     * Needs a selected venue, and its id is sent as a string.
     */
    fun openVenueDetails() {
        val venueId = state.value?.currentVenue?.id ?: return
        uiEvents.onNext(UIEvent.ShowVenueDetails(venueId.toString()))
    }

    /**
     * Items other than VenueItem are ignored.
     */
    fun onVenueItemClicked(item: VenueListItem) {
        if (item is VenueListItem.VenueItem) {
            uiEvents.onNext(UIEvent.ShowVenueOnMap(item.venue))
        }
    }

    /**
     * Acts as a toggle and returns early while no state exists yet. While routing it sends
     * ReviewEvent, which stops navigation. Otherwise it needs a sub-location and a venue with both
     * kx and ky. It then sends a target scaled the same way as the ShowVenue map center, with the
     * sub-location number as the location id.
     */
    fun startRouting() {
        val isRouting = state.value?.isRouting ?: return
        if (isRouting) {
            uiEvents.onNext(UIEvent.ReviewEvent)
            return
        }
        val subLocation = state.value?.currentSubLocation ?: return
        val venue = state.value?.currentVenue ?: return
        val kx = venue.kx ?: return
        val ky = venue.ky ?: return

        val position = PointF(
            kx.toFloat() * subLocation.getOffsetX(),
            ky.toFloat() * subLocation.getOffsetY()
        )

        uiEvents.onNext(
            UIEvent.StartRouting(
                locationId = subLocation.getNumber(),
                subLocationId = subLocation.getId(),
                position = position
            ),
        )
    }

    companion object {

        /**
         * The returned factory ignores modelClass, always builds a MapViewModel through
         * assistedFactory, and casts it to the requested type.
         */
        fun create(
            assistedFactory: AssistedFactory,
            obtebexRepository: ObtebexRepository
        ): ViewModelProvider.Factory {

            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    assistedFactory.create(obtebexRepository).also {
                        return it as T
                    }
                }
            }
        }
    }

    /**
     * Takes only the repository, so whatever implements it must supply the ViewModel's other
     * constructor arguments.
     */
    interface AssistedFactory {
        fun create(obtebexRepository: ObtebexRepository): MapViewModel
    }
}
