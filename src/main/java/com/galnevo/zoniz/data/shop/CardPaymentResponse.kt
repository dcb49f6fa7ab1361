/*
 * Holds a card payment reply's shop, order id, status and error text, all nullable, under JSON
 * names shop, oid, status and error.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardPaymentResponse(
    @Json(name = "shop") val ownerId: String?,
    @Json(name = "oid") val orderId: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "error") val error: String?
)
