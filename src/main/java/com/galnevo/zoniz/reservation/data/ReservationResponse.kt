/*
 * Holds a reservation as read from a JSON response, with each @Json name mapping a short key to a
 * property. Most fields are nullable and default to null, so absent keys leave them null.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * ownerName and reservationId are the only non-null fields without defaults, so a body lacking
 * "shop" or "rid" fails to parse instead of producing null.
 */
@JsonClass(generateAdapter = true)
data class ReservationResponse(
    @Json(name = "extRid")
    val clientId: String? = null,
    @Json(name = "shop")
    val ownerName: String,
    @Json(name = "rid")
    val reservationId: String,
    @Json(name = "user")
    val userEmail: String? = null,
    @Json(name = "date")
    val reservationDate: DateTime? = null,
    @Json(name = "waiter")
    val waiterName: String? = null,
    @Json(name = "created")
    val createdDate: DateTime? = null,
    @Json(name = "lastMod")
    val modifiedDate: DateTime? = null,
    @Json(name = "procStatus")
    val status: String? = null,
    @Json(name = "name")
    val reservationClientName: String?,
    @Json(name = "request")
    val specialRequest: String? = null,
    @Json(name = "contact")
    val contactInfo: String? = null,
    @Json(name = "guestsNr")
    val guestsNumber: Int? = null,
    @Json(name = "firstName")
    val userProfileFirstName: String? = null,
    @Json(name = "lastName")
    val userProfileLastName: String? = null,
    @Json(name = "message")
    val waiterMessage: String? = null,
    @Json(name = "tables")
    val tables: List<String>? = null
)
