/*
 * Holds a latitude and longitude in degrees and finds the great-circle distance between two points
 * with the spherical law of cosines.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

@JsonClass(generateAdapter = true)
data class GeoLocation(
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double
) {
    //calculates distance to other GeoLocation in meters
    fun distanceTo(otherLocation: GeoLocation): Double {
        // degrees to radians
        val lat1 = latitude / 57.29577951308232
        val lon1 = longitude / 57.29577951308232
        val lat2 = otherLocation.latitude / 57.29577951308232
        val lon2 = otherLocation.longitude / 57.29577951308232
        // The cosine sum is clamped to [-1, 1] so rounding cannot make acos return NaN, then the
        // angle is scaled by 6366000; two equator points 90 degrees apart give about 10,000,000.
        return 6366000 *
                acos(min(max(cos(lat1) * cos(lon1) * cos(lat2) * cos(lon2) +
                cos(lat1) * sin(lon1) * cos(lat2) * sin(lon2) +
                sin(lat1) * sin(lat2), -1.0), 1.0))
    }
}
