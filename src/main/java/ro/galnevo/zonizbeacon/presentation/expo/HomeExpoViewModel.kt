/*
 * Builds the expo home state from the universe data held in the saved state handle. Three
 * repository streams are merged, collected into 500 ms batches and folded with scan into
 * successive ExpoHomeViewState values, which are delivered on the main scheduler. refresh sends
 * OpenReservationsEvent into eventSubject; that event both resets the repository session and folds
 * into a state carrying ShowNoInternetAction. The first state emitted is the initial one, which
 * carries InitPlaceDetails when a background URL exists.
 */
package ro.galnevo.zonizbeacon.presentation.expo

import androidx.lifecycle.SavedStateHandle
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.stats.events.ViewResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.data.universe.UniverseData
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent
import app.viewstate.ViewState as UniverseDataViewState
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeExpoViewModel @Inject constructor(
    zonizRepository: ZonizRepository,
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<UniverseDataViewState.ExpoHomeViewState>() {

    init {
        // Construction fails with IllegalArgumentException when the key is absent or holds
        // something other than UniverseData.
        val data = savedStateHandle.get<Any>("universe_data") as? UniverseData
            ?: throw IllegalArgumentException("null data in campaign details")

        // A null or blank backgroundUrl gives no initial action. Otherwise the URL goes along with
        // the title, or with the name when the title is null.
        val initPlaceDetails = if (!data.backgroundUrl.isNullOrBlank()) {
            PresentationAction.InitPlaceDetails(
                data.backgroundUrl!!,
                data.title ?: data.name
            )
        } else {
            null
        }

        val intialState = UniverseDataViewState.ExpoHomeViewState(data, action = initPlaceDetails)

        // The reset runs on the computation scheduler as a side effect, and the empty subscribe
        // exists only so the chain runs; its subscription is tracked in disposables.
        eventSubject
            .ofType(UiEvent.OpenReservationsEvent::class.java)
            .observeOn(schedulers.computation)
            .doOnNext {
                zonizRepository.resetSession()
            }
            .subscribe()
            .also {
                disposables.add(it)
            }

        // Priority 1 campaigns are the only ones requested with nearby = true, and only they end
        // up in nearbyCampaigns.
        val filteredCampaignsPriority1Stream =
            zonizRepository.observeCampaignsByType(
                1,
                ownerName = data.name,
                nearby = true
            )

        val filteredCampaignsPriority2Stream =
            zonizRepository.observeCampaignsByType(
                2,
                ownerName = data.name
            )

        val bufferedStream = Flowable.merge(
            listOf(
                filteredCampaignsPriority1Stream,
                filteredCampaignsPriority2Stream,
                zonizRepository.observeOwnerTagCampaigns(data.name)
            )
        ).buffer(500, TimeUnit.MILLISECONDS)
            .filter {
                it.isNotEmpty()
            }
            .map {
                ViewResult.BufferResults(it)
            }

        Flowable.merge(
            listOf(
                bufferedStream,
                eventSubject
                    .ofType(UiEvent.OpenReservationsEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map {
                        ViewResult.CloseResult
                    }
            )
        )
            .observeOn(schedulers.computation)
            .scan(intialState) { previousState, viewResult ->
                when (viewResult) {
                    is ViewResult.BufferResults -> {
                        // Every batch sets ClearSelectionAction, and the results inside it are
                        // applied in arrival order. If two tag-campaign results share a window,
                        // the later map wins.
                        var newState = previousState.copy(
                            action = PresentationAction.ClearSelectionAction
                        )

                        viewResult.results.forEach { result ->
                            when (result) {
                                is ViewResult.TagCampaignsResultExpo -> {
                                    newState = newState.copy(tagCampaigns = result.tagCampaigns)
                                }
                                is ViewResult.Campaigns -> {
                                    when {
                                        result.filterType is ViewResult.FilterType.Priority -> {
                                            // Only Priority results whose value is 1 update
                                            // nearbyCampaigns. Other campaign results are ignored.
                                            if ((result.filterType as ViewResult.FilterType.Priority).value == 1) {
                                                newState = newState.copy(nearbyCampaigns = result.campaigns)
                                            }
                                        }
                                    }
                                }
                                is ViewResult.LocalTags -> {
                                    newState = newState.copy(tags = result.tags)
                                }
                            }
                        }
                        newState
                    }
                    is ViewResult.CloseResult -> {
                        // Only the action changes here; campaigns and tags keep their previous
                        // values.
                        previousState.copy(
                            action = PresentationAction.ShowNoInternetAction
                        )
                    }
                    else -> {
                        // Any other result type clears the action and keeps the data.
                        previousState.copy(
                            action = null
                        )
                    }
                }
            }
            .observeOn(schedulers.main)
            .also { setStateFlowable(it) }
    }

    fun refresh() {
        eventSubject.onNext(UiEvent.OpenReservationsEvent)
    }
}
