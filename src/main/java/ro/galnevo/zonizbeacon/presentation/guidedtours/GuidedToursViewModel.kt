/*
 * Builds the guided-tours screen state from navigation arguments and a repository stream. The init
 * block makes an initial state from the saved-state arguments. scan emits that state first, then
 * folds each repository result into it through reduce, and the result is observed on the main
 * scheduler. findCampaign and findCampaignByName read campaigns from whatever state is current.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours

import androidx.lifecycle.SavedStateHandle
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.repository.ZonizRepository
import app.stats.events.ViewResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import app.rx.AppRxSchedulers
import app.viewstate.ViewState.GuidedToursViewState
import usecase.UseCaseResult

class GuidedToursViewModel constructor(
    savedStateHandle: SavedStateHandle,
    zonizRepository: ZonizRepository,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<GuidedToursViewState>() {

    init {
        // A missing argument becomes an empty string, which is still passed to the repository
        // query.
        val guidedTourName = savedStateHandle.get<String>("guidedTourName") ?: ""
        val ownerName = savedStateHandle.get<String>("ownerName") ?: ""
        val initialViewState = ownerName.let {
            GuidedToursViewState(ownerName, guidedTourName, action = null)
        }
        val stateFlowable = zonizRepository.activeGuidedTours(initialViewState.ownerTitle, initialViewState.guidedTourName)
            .scan(initialViewState, this::reduce)
            .observeOn(schedulers.main)

        setStateFlowable(stateFlowable)
    }

    /**
     * An ActiveNearbyGuidedTours result replaces campaigns and sets HideLoadingAction. Any other
     * result only clears the action, so the earlier campaigns stay.
     */
    private fun reduce(viewState: GuidedToursViewState, result: UseCaseResult) =
        when (result) {
            is ViewResult.ActiveNearbyGuidedTours -> viewState.copy(action = PresentationAction.HideLoadingAction).copy(
                    campaigns = result.campaigns
            )
            else -> viewState.copy(action = null)
        }

    fun findCampaign(name: String): Campaign? = findCampaignByName(name)

    fun findCampaignByName(name: String): Campaign? {
        // Returns null when no state exists yet, when campaigns is null or when no name matches.
        // If names repeat, the first match wins.
        return state.value?.campaigns?.find { it.name == name }
    }
}
