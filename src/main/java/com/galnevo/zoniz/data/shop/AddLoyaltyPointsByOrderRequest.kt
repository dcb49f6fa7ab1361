/*
 * Request body for adding loyalty points for an order; Kotlin names map to shorter JSON keys, and
 * the point count defaults to 1.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class AddLoyaltyPointsByOrderRequest(
  @Json(name = "email") val email: String,
  @Json(name = "shop") val owner: String,
  @Json(name = "pid") val productId: String,
  @Json(name = "oid") val orderId: String,
  @Json(name = "promName") val campaignName: String,
  @Json(name = "maxStampsNr") val numberOfRequestedPoints: Int = 1,
)
