/*
 * Response to adding loyalty points by order. Every field may be null, and statement becomes an
 * empty list when its key is absent.
 */
package com.galnevo.zoniz.data.shop

import com.galnevo.zoniz.data.Loyalty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class AddLoyaltyPointsByOrderResponse(
  @Json(name = "shop") val owner: String?,
  @Json(name = "promName") val campaignName: String?,
  @Json(name = "balance") val balance: Int?,
  @Json(name = "stampsNr") val usedPoints: Int?,
  @Json(name = "statement") val statement: List<Loyalty.StatementRow>? = emptyList(),
)
