/*
 * Holds one track payload: a token plus optional lists of beacon sightings and geographic points,
 * each point carrying Long timestamps; short JSON keys keep the encoded object compact.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmTrack(
    @Json(name = "t")
    val token: String,
    @Json(name = "btsl")
    val beaconTimeStamps: List<BeaconTimeStamp>? = null,
    @Json(name = "gltsl")
    val geoTimeStamps: List<GeoTimeStamp>? = null){

    @JsonClass(generateAdapter = true)
    data class BeaconTimeStamp(
        @Json(name = "b")
        val beaconId: String,
        @Json(name = "tsl")
        val timeStamps: List<Long>
    )

    /**
     * Latitude and longitude are plain doubles, so no range is enforced here.
     */
    @JsonClass(generateAdapter = true)
    data class GeoTimeStamp(
        @Json(name = "lat")
        val latitude: Double,
        @Json(name = "lng")
        val longitude: Double,
        @Json(name = "tsl")
        val timeStamps: List<Long>
    )
}
