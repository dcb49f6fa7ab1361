/*
 * Holds a named tag with optional start and end times and Campaign.GeoLoc points; every property
 * is nullable and defaults to null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class LocationTag(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "startDate")
    val startDate: DateTime? = null,
    @Json(name = "endDate")
    val endDate: DateTime? = null,
    @Json(name = "locations")
    val locations: List<Campaign.GeoLoc>? = null
)
