/*
 * Pairs a campaign with the restaurant slot type it is shown under.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import com.galnevo.zoniz.data.Campaign

data class RestaurantUiCampaign constructor(
        val type: RestaurantCampaign,
        val campaign: Campaign
)
