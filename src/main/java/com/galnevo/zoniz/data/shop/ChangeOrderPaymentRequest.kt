/*
 * Request to change an order's payment method, naming the user, shop and order; all four fields
 * are required non-null strings.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeOrderPaymentRequest(
    @Json(name = "user") val userEmail: String,
    @Json(name = "shop") val ownerName: String,
    @Json(name = "oid") val orderId: String,
    @Json(name = "paymentMethod") val paymentMethod: String
)
