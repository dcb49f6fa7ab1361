/*
 * Callback that CampaignAdapter uses to report a tapped campaign.
 */
package campaign

import com.galnevo.zoniz.data.Campaign

interface CampaignClickListener {
    fun onCampaignClick(campaign: Campaign)
}
