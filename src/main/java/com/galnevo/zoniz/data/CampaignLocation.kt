/*
 * Holds an optional place, with a Moshi adapter generated for JSON.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignLocation(@Json(name = "place") val  place: Campaign.Place?)
