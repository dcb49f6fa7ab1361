/*
 * Filter body for listing reservations, mapped by Moshi to the JSON names in @Json. Only userEmail
 * must be present; the shop, both date ranges and the status list may each be null.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class AllReservationsRequest(
    @Json(name = "shop")
    val ownerName: String?,
    @Json(name = "user")
    val userEmail: String,
    @Json(name = "fromDate")
    val fromDate: DateTime?,
    @Json(name = "toDate")
    val toDate: DateTime?,
    @Json(name = "createdFromDate")
    val createdStartDate: DateTime?,
    @Json(name = "createdToDate")
    val createdEndDate: DateTime?,
    @Json(name = "procStatuses")
    val withStatuses: List<String>?
)
