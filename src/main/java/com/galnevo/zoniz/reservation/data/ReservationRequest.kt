/*
 * Reservation payload mapped by Moshi to the JSON names in @Json. rid, request and contact default
 * to null so callers may omit them, while extRid, shop, user, date, name and guestsNr have no
 * defaults and must be given.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ReservationRequest(
    @Json(name = "extRid")
    val clientId: String,
    @Json(name = "shop")
    val ownerName: String,                 //name of shop
    @Json(name = "rid")
    val reservationId: String? = null,
    @Json(name = "user")
    val userEmail: String,
    @Json(name = "date")
    val reservationDate: DateTime,
    @Json(name = "name")
    val reservationClientName: String,    //name of client
    @Json(name = "request")
    val specialRequest: String? = null,  //special request for reservation (optional)
    @Json(name = "guestsNr")
    val guestsNumber: Int,                 //number of guests
    @Json(name = "contact")
    val contactInfo: String? = null
)
