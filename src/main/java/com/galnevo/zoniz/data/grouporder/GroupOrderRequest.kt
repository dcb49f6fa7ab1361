/*
 * Holds the shop owner id, user email and group order id, mapped to the JSON keys shop, user and
 * goid.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupOrderRequest(
  @Json(name = "shop") val ownerId: String,
  @Json(name = "user") val userEmail: String,
  @Json(name = "goid") val groupOrderId: String
)
