/*
 * Screen states for the campaigns code, as one sealed hierarchy so that a `when` over ScreenState
 * can cover every case; most variants wrap a list, and Campaign is both a state and the element of
 * those lists.
 */
package app.campaigns

import app.home.NearbyRestaurants
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.data.Tag

sealed class ScreenState {
    data class Campaign(
        val name: String,
        val ownerId: String,
        val overlayTitle: String,
        val imageUrl: String,
        val openUrl: String,
    ) : ScreenState()


    data class ListOfBigCampaigns(val list: List<Campaign>) : ScreenState()
    data class ListOfNearByCampaigns(val list: List<Campaign>) : ScreenState()
    data class ListOfPlaces(val listOfpLaces: List<OwnerPlace>) : ScreenState()
    data class FilterByTag(val filterValues: List<Int>, val restaurantFilter: Int?) : ScreenState()
    data class GuidedTours(val ownerGuideList: List<ActiveGuidedTours>) : ScreenState()
    /**
     * Defaults to an empty map, so TagCampaigns() builds a state with no tags.
     */
    data class TagCampaigns(
        val tagCampaigns: Map<Tag, List<Campaign>> = mapOf()

    ) : ScreenState()

    data class BottomTags(val tags: List<Tag>) : ScreenState()

    data class LocationTags(val locationsAndRestaurants: List<NearbyRestaurants.LocationAndRestaurants>) :
        ScreenState()


}
