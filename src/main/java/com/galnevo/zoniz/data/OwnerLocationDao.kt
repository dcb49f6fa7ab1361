/*
 * Moshi JSON model of an owner's location with a generated adapter; key "r" maps to radius, and
 * absent keys become null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnerLocationDao(
    @Json(name = "coordinates") val coordinates: List<GeoLocation>? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "r") val radius: Double? = null
)
