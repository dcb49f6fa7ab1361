/*
 * Carries the fields for creating a group order as Moshi JSON, mapping Kotlin names such as
 * ownerId, pickUpMode and clientId to the keys shop, place and extGoid.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The first four fields are required, while the pickup time and date, contact, address, name,
 * status and table default to null.
 */
@JsonClass(generateAdapter = true)
data class CreateGroupOrderRequest(
    @Json(name = "shop") val ownerId: String,
    @Json(name = "user") val userEmail: String,
    @Json(name = "place") val pickUpMode: String,
    @Json(name = "extGoid") val clientId: String,
    @Json(name = "pickupTime") val pickupTime: String? = null,
    @Json(name = "pickupDate") val pickupDate: DateTime? = null,
    @Json(name = "contact") val userContact: String? = null,
    @Json(name = "address") val deliveryAddress: String? = null,
    @Json(name = "name") val userName: String? = null,
    @Json(name = "procStatus") val status: GroupOrderStatus? = null,
    @Json(name = "table") val tableId: String? = null
)
