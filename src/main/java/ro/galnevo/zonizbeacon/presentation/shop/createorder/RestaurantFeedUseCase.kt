/*
 * Loads a merchant's visible campaigns, drops those whose link opens an order, reservation or
 * take-away flow, and sorts the rest newest first. The list is then paired with the stored
 * collapse timestamp for that owner, so each timestamp change emits a new result, and switchMap
 * drops the previous timestamp subscription whenever the repository emits a new list.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.repository.ZonizRepository
import app.prefs.UserPreferences
import ro.galnevo.zonizbeacon.util.Navigator

class RestaurantFeedUseCase(
        private val preferenceManager: UserPreferences,
        private val zonizRepository: ZonizRepository) {

    fun getRestaurantFeed(ownerName: String): Flowable<RestaurantFeedResult> {
        return zonizRepository.campaigns(
                merchantOwnerId = ownerName,
                includeHidden = false
        )
                .map {
                    val filteredList = mutableListOf<Campaign>()
                    it.forEach {
                        val urlType = Navigator.LinkType.resolveLink(it.details.openUrl ?: "")
                        // Campaigns with a blank link, or a link that does not resolve to a known
                        // type, are always kept.
                        val modalidityNotRequired = it.details.openUrl.isNullOrBlank() || urlType == null

                        // && binds tighter than ||, so a resolved link is kept only when it is
                        // none of the three ordering types.
                        if (modalidityNotRequired
                                || urlType !is Navigator.LinkType.Order
                                && urlType !is Navigator.LinkType.Reservation
                                && urlType !is Navigator.LinkType.TakeAway
                        ) {
                            filteredList.add(it)
                        }
                    }
                    // Descending order puts the newest campaign first, which the expansion check
                    // below relies on.
                    filteredList.sortedWith(compareByDescending { it.modifiedDate })
                }
                .switchMap { campaigns ->
                    preferenceManager.observeCollapsedFeedsTimestampFor(ownerName)
                            .map {
                                val collapsedTime = it.orNull()
                                // With no stored collapse time the feed is expanded. Otherwise it
                                // is expanded only when the newest modifiedDate passes the isAfter
                                // check against that time. An empty list or a null date gives
                                // false.
                                val newFeedAvailable = collapsedTime?.let { collapsedDate ->
                                    campaigns.firstOrNull()?.modifiedDate?.isAfter(collapsedDate) == true
                                } ?: true
                                RestaurantFeedResult(campaigns, newFeedAvailable)
                            }
                }
    }

    data class RestaurantFeedResult(
            val campaigns: List<Campaign>,
            val shouldBeExpanded: Boolean
    )
}
