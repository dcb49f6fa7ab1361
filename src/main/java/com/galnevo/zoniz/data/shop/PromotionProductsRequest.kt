/*
 * Describes a request for a promotion product, with Moshi generating its adapter. When maxStampsNr
 * is omitted, numberOfRequestedPoints defaults to 1.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionProductsRequest(
    @Json(name = "promName") val campaignName: String,
    @Json(name = "pid") val productId: String,
    @Json(name = "maxStampsNr") val numberOfRequestedPoints: Int = 1
)
