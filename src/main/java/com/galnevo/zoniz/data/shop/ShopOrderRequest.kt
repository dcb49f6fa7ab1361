/*
 * Describes an order sent to a shop, where the @Json names set JSON keys that differ from the
 * Kotlin property names, for example clientId is written as "extOid".
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Moshi generates the adapter, and its reads fail when the "shop" or "user" key is missing or
 * null. These are the only non-null properties, and neither has a default.
 */
@JsonClass(generateAdapter = true)
data class ShopOrderRequest(
    @Json(name = "extOid") val clientId: String?,
    @Json(name = "shop") val ownerName: String,
    @Json(name = "user") val userEmail: String,
    @Json(name = "place") val pickUpMode: String?,
    @Json(name = "table") val table: String?,
    @Json(name = "procStatus") val status: OrderStatus? = null,
    @Json(name = "oid") val orderId: String? = null,
    @Json(name = "contact") val contact: String? = null,
    @Json(name = "pickupTime") val pickupTime: String? = null,
    @Json(name = "pickupDate") val pickupDate: DateTime? = null,
    @Json(name = "products") val products: List<ProductRequest>?,
    @Json(name = "address") val deliveryAddress: String? = null,
    @Json(name = "name") val userName: String? = null,
    @Json(name = "paymentMethod") val paymentMethod: String? = null,
    @Json(name = "tips") val tips: Long? = null,
    @Json(name = "vouchers") val vouchers: List<String>? = null
)
