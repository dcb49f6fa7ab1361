/*
 * Maps a group order update onto JSON keys: shop, user and goid are required strings, while
 * payment method, oid, confirmed, name and products default to null and may be omitted.
 */
package com.galnevo.zoniz.data.grouporder

import com.galnevo.zoniz.data.shop.ProductRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateGroupOrderRequest(
    @Json(name = "shop") val ownerId: String,
    @Json(name = "user") val userEmail: String,
    @Json(name = "goid") val groupOrderId: String,
    @Json(name = "paymentMethod") val paymentMethod: String? = null,
    @Json(name = "oid") val orderId: String? = null,
    @Json(name = "confirmed") val confirmed: Boolean? = null,
    @Json(name = "name") val userName: String? = null,
    @Json(name = "products") val orderProducts: List<ProductRequest>? = null,
)
