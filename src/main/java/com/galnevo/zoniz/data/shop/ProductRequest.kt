/*
 * Describes one product line in a request; productId and quantity have no defaults, while
 * userComment, extras and option default to null, an empty list and null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductRequest(
        @Json(name = "pid")
        val productId: String,

        @Json(name = "quantity")
        val quantity: Long,

        @Json(name = "msg")
        val userComment: String? = null,

        @Json(name = "extras")
        val extras: List<String>? = listOf(),

        @Json(name = "option")
        val option: String? = null
)
