/*
 * Moshi-mapped response in which the JSON keys "feeds", "shops" and "icons" map to campaigns,
 * campaign owners and a string-to-string icon map.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnersAndCampaignsResponse(
        @Json(name = "feeds") val campaigns: List<CampaignData>?,
        @Json(name = "shops") val campaignOwners: List<CampaignOwner>?,
        @Json(name = "icons") val icons: Map<String, String>?
)
