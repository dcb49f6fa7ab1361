/*
 * Reply to a reservations query; both the total and the list may be null.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllReservationsResponse(
    @Json(name = "count")
    val count: Int?,
    @Json(name = "reservations")
    val reservations: List<ReservationResponse>?
)
