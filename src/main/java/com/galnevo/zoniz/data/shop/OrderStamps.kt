/*
 * Holds one stamp entry of an order, read from short JSON keys; every field may be missing or
 * null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderStamps(
    @Json(name = "promName")
    val promotionName: String?,
    @Json(name = "pid")
    val productId: String?,
    @Json(name = "nr")
    val nrOfStamps: Int?
)
