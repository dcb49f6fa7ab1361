/*
 * Maps one shop order JSON object onto a Kotlin data class, and the Moshi-generated adapter
 * renames each wire key to its property through the @Json names. Only the first four properties
 * are required, and every other one falls back to null or an empty list. The DateTime and
 * OrderStatus values are read through whatever adapters the Moshi instance supplies for those
 * types.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * If the keys shop, oid, user or place are missing or null, the generated adapter throws
 * JsonDataException. A missing "products" key yields emptyList(), but an explicit "products": null
 * throws, because that property is non-null.
 */
@JsonClass(generateAdapter = true)
data class ShopOrderResponse(
    @Json(name = "shop")
    val ownerName: String,
    @Json(name = "oid")
    val orderId: String,
    @Json(name = "user")
    val userEmail: String,
    @Json(name = "place")
    val pickUpMode: String,
    @Json(name = "waiter")
    val waiterName: String? = null,
    @Json(name = "table")
    val tableId: String? = null,
    @Json(name = "created")
    val createdDate: DateTime? = null,
    @Json(name = "lastMod")
    val lastModifiedDate: DateTime? = null,
    @Json(name = "procStatus")
    val status: OrderStatus? = null,
    @Json(name = "currency")
    val currency: String? = null,
    @Json(name = "transactionId")
    val transactionId: String? = null,
    @Json(name = "comment")
    val waiterComments: String? = null,
    @Json(name = "products")
    val orderProducts: List<ShopProductResponse> = emptyList(),
    @Json(name = "extOid")
    val clientId: String? = null,
    @Json(name = "address")
    val deliveryAddress: String? = null,
    @Json(name = "price")
    val orderPrice: Long? = null,
    @Json(name = "deliveryFee")
    val deliveryFee: Long? = null,
    @Json(name = "name")
    val userName: String? = null,
    @Json(name = "pickupTime")
    val pickupTime: String? = null,
    @Json(name = "pickupDate")
    val pickupDate: DateTime? = null,
    @Json(name = "contact")
    val userContact: String? = null,
    @Json(name = "paymentMethod")
    val paymentMethod: String? = null,
    @Json(name = "stamps")
    val loyaltyStamps: List<OrderStamps>? = null,
    @Json(name = "tips")
    val tips: Long? = null,
    @Json(name = "vouchers")
    val vouchersUsed: List<OrderVouchers>? = null,
)
