/*
 * Reply to a cancel call, carrying only an optional canceled flag.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelReservationResponse(
    @Json(name = "canceled")
    val canceled: Boolean?
)
