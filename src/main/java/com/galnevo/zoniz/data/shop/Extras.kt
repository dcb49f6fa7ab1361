package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
 * Represents an extra option for a product.
 */
@JsonClass(generateAdapter = true)
data class Extras(
    @Json(name = "pid") val productId: String? = null,
    @Json(name = "sku") val productSku: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "name_int") val nameInt: String? = null,
    @Json(name = "price") val price: Long? = null,
    @Json(name = "currency") val currency: String? = null,
)
