/*
 * Models a group order read from JSON, covering shop, user, timing, pickup or delivery details,
 * processing status, errors and per-user suborders. Every property is nullable and defaults to
 * null, so a key left out of the payload yields null instead of a failure.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

/**
 * pickupTime is kept as a plain string, while pickupDate, created and lastMod are typed as
 * DateTime.
 */
@JsonClass(generateAdapter = true)
data class GroupOrderResponse(
  @Json(name = "shop") val ownerId: String? = null,
  @Json(name = "user") val userEmail: String? = null,
  @Json(name = "goid") val groupOrderId: String? = null,
  @Json(name = "place") val pickUpMode: String? = null,
  @Json(name = "table") val tableId: String? = null,
  @Json(name = "created") val createdDate: DateTime? = null,
  @Json(name = "lastMod") val modifiedDate: DateTime? = null,
  @Json(name = "procStatus") val status: GroupOrderStatus? = null,
  @Json(name = "extGoid") val clientId: String? = null,
  @Json(name = "pickupTime") val pickupTime: String? = null,
  @Json(name = "pickupDate") val pickupDate: DateTime? = null,
  @Json(name = "contact") val userContact: String? = null,
  @Json(name = "address") val deliveryAddress: String? = null,
  @Json(name = "name") val userName: String? = null,
  @Json(name = "sentErrors") val errors: List<GroupError>? = null,
  @Json(name = "orders") val orders: List<GroupUserSuborder>? = null
)
