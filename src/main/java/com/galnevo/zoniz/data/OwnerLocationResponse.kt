/*
 * JSON shape of an owner location, where "r" maps to radius and the coordinates are nested number
 * arrays; every property defaults to null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnerLocationResponse(
        @Json(name = "coordinates") val coordinates: List<List<Double>>? = null,
        @Json(name = "type") val type: String? = null,
        @Json(name = "r") val radius: Double? = null
)
