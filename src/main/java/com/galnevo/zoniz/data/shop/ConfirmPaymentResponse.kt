/*
 * Holds the server's reply to a payment confirmation, mapping JSON keys such as "shop" and "oid"
 * to named properties that may all be null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmPaymentResponse(
    @Json(name = "shop") val ownerId: String?,
    @Json(name = "user") val email: String?,
    @Json(name = "oid") val orderId: String?,
    @Json(name = "transactionId") val transactionId: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "error") val error: String?,
)
