/*
 * Holds one sub-location record parsed by Moshi, with each @Json name mapping a JSON key to a
 * property.
 */
package com.galnevo.zoniz.data.obtebex

import com.squareup.moshi.Json

/**
 * Only id is non-nullable; lat, lon, hor, pw and ph stay strings, not numbers.
 */
data class SubLocation(
    @Json(name = "zoneId")
    val zoneID: Int?,

    @Json(name = "id")
    val id: Int,

    @Json(name = "title")
    val title: String?,

    @Json(name = "map_id")
    val mapID: Int?,

    @Json(name = "w")
    val w: Int?,

    @Json(name = "h")
    val h: Int?,

    @Json(name = "lat")
    val lat: String?,

    @Json(name = "lon")
    val lon: String?,

    @Json(name = "hor")
    val hor: String?,

    @Json(name = "pw")
    val pw: String?,

    @Json(name = "ph")
    val ph: String?,

    @Json(name = "sort")
    val sort: Int?
)
