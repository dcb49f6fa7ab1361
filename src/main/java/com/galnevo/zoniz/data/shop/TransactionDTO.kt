/*
 * Carries one transaction under the JSON keys shop, user, transactionId and notes, and every
 * property is a nullable String with no default.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionDTO(
    @Json(name = "shop")
    val ownerId: String?,
    @Json(name = "user")
    val email: String?,
    @Json(name = "transactionId")
    val transactionId: String?,
    @Json(name= "notes")
    val notes: String?
)
