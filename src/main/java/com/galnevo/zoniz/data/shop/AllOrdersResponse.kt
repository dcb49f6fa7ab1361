/*
 * Orders response holding an optional count and order list, both null when absent.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllOrdersResponse(
    @Json(name = "count") val count: Int? = null,
    @Json(name = "orders") val orders: List<ShopOrderResponse>? = null,
)
