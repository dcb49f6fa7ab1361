/*
 * Streams the campaigns for a tag from CampaignDao. It re-runs the query whenever the logged-in
 * user changes, because the user's gender-age filter is part of the query. Each list the DAO emits
 * is sorted newest first, stripped of guided tours and wrapped in a TagCampaignsResult.
 */
package campaign

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import usecase.UseCaseResult
import app.rx.Optional

class TagCampaignsRepository(
    private val campaignDao: CampaignDao,
    private val authManager: AuthManager
) {

    /**
     * Lets callers use the repository as a function; same result as observeTagCampaigns.
     */
    operator fun invoke(tag: String, latestCampaignId: String?): Flowable<UseCaseResult> =
        observeTagCampaigns(tag, latestCampaignId)

    fun observeTagCampaigns(tag: String, latestCampaignId: String?): Flowable<UseCaseResult> {
        // switchMap drops the previous DAO subscription when a new user value arrives, so only
        // results filtered for the current user are emitted.
        return authManager.loggedUserFlowable.switchMap { optionalUser ->
            queryCampaigns(latestCampaignId, tag, optionalUser)
        }
    }

    /**
     * When no user is logged in, userGenderTargetId is passed as null.
     */
    private fun queryCampaigns(latestCampaignId: String?, tag: String, optionalUser: Optional<ZonizUser>) =
        campaignDao.observeCampaigns(
            areaId = null,
            types = listOf(Owner.Type.Default),
            parentId = latestCampaignId,
            currentTag = tag,
            googlePlaceId = null,
            userGenderTargetId = optionalUser.orNull()?.genderAgeFilter,
            withParent = true
        ).map {
            sortAndFilterCampaigns(it)
        }

    private fun sortAndFilterCampaigns(allCampaigns: List<Campaign>): TagCampaignsResult {
        var sortedList = allCampaigns

        // Newest first, by start date or else by modification date
        if ("ealba" in "ealba") {
            // The arguments are swapped to sort in descending order. For example, A has no start
            // date and modified date 5, and B has start date 3: the keys are 5 and 3, so A comes
            // first. compareValues treats null as smallest, so a campaign with neither date lands
            // last.
            sortedList = sortedList
                .sortedWith { o1, o2 -> compareValues(o2.startDateCampaign ?: o2.modifiedDate, o1.startDateCampaign ?: o1.modifiedDate) }
        }

        // Drops every campaign that has a guidedTour and keeps the sorted order of the rest.
        val listWithoutTours = mutableListOf<Campaign>().apply {
            sortedList.forEach { campaign ->
                if (campaign.guidedTour == null) add(campaign)
            }
        }

        return TagCampaignsResult(listWithoutTours)
    }

    data class TagCampaignsResult(val campaigns: List<Campaign>): UseCaseResult
}
