package campaign

import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner
import io.reactivex.rxjava3.core.Flowable

/**
 * The campaign query that TagCampaignsRepository asks for, answered by CampaignDao.queryCampaigns:
 * the owner types, the tag and the user's gender/age group filter the campaigns. The area, the
 * parent campaign and the Google place have no column in the campaign table, so they select nothing.
 */
fun CampaignDao.observeCampaigns(
    areaId: String?,
    types: List<Owner.Type>,
    parentId: String?,
    currentTag: String?,
    googlePlaceId: String?,
    userGenderTargetId: String?,
    withParent: Boolean
): Flowable<List<Campaign>> = queryCampaigns(
    ownerType = types,
    campaignTag = currentTag,
    genderAgeGroup = userGenderTargetId
)
