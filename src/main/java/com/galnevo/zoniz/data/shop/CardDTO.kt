/*
 * Card request body linking a shop, a user email and a card id, each nullable.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDTO(
    @Json(name = "shop")
    val ownerId: String?,
    @Json(name = "user")
    val userEmail: String?,
    @Json(name = "cardId")
    val cardId: String?,
)
