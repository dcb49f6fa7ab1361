/*
 * Builds the home screen as a single stream of section lists by merging six sources: priority 1
 * and priority 2 campaigns, the owner places, time refresh, the pinned tags and nearby
 * restaurants. Every emitted result is folded by scan into a fixed-order list of slots, one per
 * section type. mergeResult picks the slot or slots a result fills, and replaceEntry writes them
 * in place. After each fold, toHomeResult drops the empty slots, so the screen shows only filled
 * sections, in the slot order.
 */
package app.home

import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.repository.ZonizRepository
import app.stats.events.ViewResult as ZonizResult
import app.home.NearbyRestaurants as LocationPlacesUseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.log
import app.prefs.UserPreferences
import app.campaigns.ScreenState as HomeUiModel
import usecase.UseCaseResult
import app.rx.Optional

class HomeFeedBuilder(private val zonizRepository: ZonizRepository,
                      private val homePlacesUseCase: HomePlacesUseCase,
                      private val preferenceManager: UserPreferences,
                      private val locationPlacesUseCase: LocationPlacesUseCase) {

    /**
     * buildFeed never sets filterResources, so every emitted HomeBufferResult leaves it at its
     * null default.
     */
    sealed class HomeResult : UseCaseResult {
        data class HomeBufferResult(val list: List<HomeUiModel>,
                                    val filterResources: Int? = null) : HomeResult()
    }

    /**
     * The order of this list is the order of sections on screen; every slot starts empty. scan
     * uses this list as its seed, and replaceEntry changes it in place.
     */
    private val filterTypes = arrayListOf<Pair<String, HomeUiModel?>>(Pair(HomeUiModel.ListOfBigCampaigns::class.java.name, null),
            Pair(HomeUiModel.LocationTags::class.java.name, null),
            Pair(HomeUiModel.FilterByTag::class.java.name, null),
            Pair(HomeUiModel.ListOfPlaces::class.java.name, null),
            Pair(HomeUiModel.GuidedTours::class.java.name, null),
            Pair(HomeUiModel.ListOfNearByCampaigns::class.java.name, null),
            Pair(HomeUiModel.TagCampaigns::class.java.name, null),
            Pair(HomeUiModel.BottomTags::class.java.name, null))


    /**
     * Maps one incoming result to the slot or slots it fills and returns the same list. Result
     * types not matched below leave the list unchanged, but scan still emits it again.
     */
    private fun mergeResult(list: ArrayList<Pair<String, HomeUiModel?>>, result: UseCaseResult): ArrayList<Pair<String, HomeUiModel?>> {
        return when (result) {
            is HomePlacesUseCase.PlaceResult.OwnerPlaceResult -> {
                val newResult: List<OwnerPlace> = result.list.map {
                    OwnerPlace(it.backgroundUrl, it.companyLogo, it.message,
                            triggerDate = it.triggerDate, ownerName = it.name, ownerTitle = it.title ?: "", navToken = it.navToken, beacons = it.beacons)
                }
                // With no owners only the places slot is cleared; the FilterByTag slot keeps
                // whatever it held before.
                if (newResult.isEmpty()) {
                    replaceEntry(list, HomeUiModel.ListOfPlaces::class.java.name, null)
                } else {
                    // The filter chips and the places are set together, so the chip row matches
                    // the list it filters.
                    val layer1 = replaceEntry(list, HomeUiModel.FilterByTag::class.java.name,
                            HomeUiModel.FilterByTag(result.listOfResources, result.filterRestaurant))
                    replaceEntry(layer1, HomeUiModel.ListOfPlaces::class.java.name, HomeUiModel.ListOfPlaces(newResult))
                }
            }

            is ZonizResult.ActiveTours -> {
                // An empty tour list clears the slot rather than showing an empty section.
                replaceEntry(list, HomeUiModel.GuidedTours::class.java.name,
                        if (result.ownerGuideList.isEmpty()) null else HomeUiModel.GuidedTours(result.ownerGuideList))
            }

            is ZonizResult.LocalTagsAndCampaigns -> {
                val (tags, campaigns) = (result.tags to result.tagCampaigns)
                // mapValues keeps each tag key and turns only its campaigns into screen models.
                val newList = campaigns.mapValues { entry ->
                    // newest campaigns first
                    val sorted = if ("ealba".contains("ealba")) {
                        // A campaign with no startDateCampaign is ranked by its modifiedDate
                        // instead.
                        entry.value.sortedByDescending { it.startDateCampaign ?: it.modifiedDate }
                    } else {
                        entry.value
                    }
                    sorted.map {
                        HomeUiModel.Campaign(it.name, it.ownerId, it.details.overlayTitle ?: "",
                                it.updatedImageUrl(), it.details.openUrl ?: "")
                    }
                }
                // Campaigns and tags fill two separate slots, so the two can be shown
                // independently.
                val layer1 = replaceEntry(list, HomeUiModel.TagCampaigns::class.java.name,
                        if (newList.isEmpty()) null else HomeUiModel.TagCampaigns(newList))
                replaceEntry(layer1, HomeUiModel.BottomTags::class.java.name,
                        if (tags.isEmpty()) null else HomeUiModel.BottomTags(tags))
            }

            is ZonizResult.Campaigns -> {
                val (screenType, campaigns) = (result.filterType to result.campaigns)
                // newest campaigns first
                val sortedCampaigns = if ("ealba".contains("ealba")) {
                    campaigns.sortedByDescending { it.startDateCampaign ?: it.modifiedDate }
                } else {
                    campaigns
                }
                val newCampaigns = sortedCampaigns.map {
                    HomeUiModel.Campaign(it.name, it.ownerId, it.details.overlayTitle ?: "",
                            it.updatedImageUrl(), it.details.openUrl ?: "")
                }
                // Priority 1 fills the big campaigns slot and priority 2 the nearby slot. Any
                // other priority value returns the list untouched.
                when ((screenType as ZonizResult.FilterType.Priority).value) {
                    1 -> replaceEntry(list, HomeUiModel.ListOfBigCampaigns::class.java.name,
                            if (newCampaigns.isEmpty()) null else HomeUiModel.ListOfBigCampaigns(newCampaigns))
                    2 ->
                        replaceEntry(list, HomeUiModel.ListOfNearByCampaigns::class.java.name,
                                if (newCampaigns.isEmpty()) null else HomeUiModel.ListOfNearByCampaigns(newCampaigns))
                    else -> list
                }
            }

            is LocationPlacesUseCase.LocationPlacesResult -> {
                log("locations places $result")
                val newScreen = result.locationsAndRestaurants
                // An empty locations list clears this slot.
                replaceEntry(list, HomeUiModel.LocationTags::class.java.name,
                        if (newScreen.isEmpty()) null else HomeUiModel.LocationTags(newScreen))
            }

            else -> list
        }
    }

    /**
     * Finds the slot by its class-name key and swaps its content in place, at the same index, so
     * the section order holds. An unknown key returns the list unchanged. Passing null empties the
     * slot. For example, replacing GuidedTours removes the pair at index 4 and inserts the new one
     * at index 4.
     */
    private fun replaceEntry(list: ArrayList<Pair<String, HomeUiModel?>>, replace: String, newEntry: HomeUiModel?): ArrayList<Pair<String, HomeUiModel?>> {
        val indexReplace = list.indexOfFirst { it.first == replace }
        if (indexReplace == -1) {
            return list
        }
        list.removeAt(indexReplace)
        list.add(indexReplace, Pair(replace, newEntry))
        return list
    }

    /**
     * Keeps the slot order while skipping empty slots. For example, if only ListOfPlaces and
     * GuidedTours are set, the output is just those two, places first.
     */
    private fun toHomeResult(list: ArrayList<Pair<String, HomeUiModel?>>): UseCaseResult {
        //remove the nulls, so that they do not appear
        return HomeResult.HomeBufferResult(list.mapNotNull { it.second })
    }

    /**
     * Each source may emit at any time, and merge passes on emissions as they come. scan first
     * emits its seed, with all slots empty, and then one folded list per result. restaurantsFilter
     * only drives the places source.
     */
    fun buildFeed(restaurantsFilter: BehaviorSubject<Optional<Int>>): Flowable<UseCaseResult> {
        return Flowable.merge(listOf(
                // priority 1 campaigns, shown as the big campaigns
                zonizRepository.observeCampaigns(1, isBanner = true),
                //For rendering the filtered places
                homePlacesUseCase.watchOwnerPlaces(restaurantsFilter),
                // priority 2 campaigns, shown as the nearby campaigns
                zonizRepository.observeCampaigns(2),
                zonizRepository.observeTimeRefresh(),
                preferenceManager.observePinnedTagsState()
                        .switchMap { zonizRepository.observePinnedTags(it.tags.toList(), false) },
                locationPlacesUseCase.observeNearbyRestaurants()
        )).scan(filterTypes) { t1, t2 -> mergeResult(t1, t2) }.map {
            // Turns each folded slot list into the section list for the screen.
            toHomeResult(it)
        }
    }
}
