/*
 * Moshi model of the locations reply: a required response string and a required list of locations.
 */
package com.galnevo.zoniz.data.obtebex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObtebexLocationsResponse(
    @Json(name = "response") val status: String,
    @Json(name = "locations") val locations: List<ObtebexLocation>
)
