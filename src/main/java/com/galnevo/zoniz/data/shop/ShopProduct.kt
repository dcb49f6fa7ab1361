/*
 * Holds one shop product record read from or written to JSON with Moshi, where each property is
 * bound to a short wire key through its Json annotation. Every property is nullable and defaults
 * to null, so a key missing from the payload leaves that field null instead of failing the parse.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi builds this class's adapter during compilation. The Json names,
 * not the Kotlin property names, fix the wire format, so a property can be renamed freely but
 * changing a name string breaks existing payloads.
 */
@JsonClass(generateAdapter = true)
data class ShopProduct(
    @Json(name = "shop") val shopName: String? = null,
    @Json(name = "pid") val productId: String? = null,
    @Json(name = "sku") val productSku: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "name_int") val nameInt: String? = null,
    @Json(name = "desc") val description: String? = null,
    @Json(name = "desc_int") val descriptionInt: String? = null,
    @Json(name = "pic") val pictureUrl: String? = null,
    @Json(name = "position") val positionOrder: Int? = null,
    @Json(name = "price") val price: Long? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "tags") val tags: List<String>? = null,
    @Json(name = "available") val available: Boolean? = null,
    @Json(name = "ts") val timeStamp: Long? = null,
    @Json(name = "msg") val userComment: String? = null,
    @Json(name = "quantity") val quantity: Long? = null,
    @Json(name = "dineIn") val dineIn: Boolean? = null,
    @Json(name = "takeaway") val takeaway: Boolean? = null,
    @Json(name = "status") val status: ProductStatus? = null,
    @Json(name = "options") val options: List<String>? = null,
    @Json(name = "options_int") val optionsInt: List<String>? = null,
    @Json(name = "discount") val discount: Int? = null,
    @Json(name = "hasStock") val hasStock: Boolean? = null,
    @Json(name = "showStock") val showStock: Boolean? = null,
    @Json(name = "stock") val stockQuantity: Int? = null,
    @Json(name = "option") val selectedOption: String? = null,
    @Json(name = "option_int") val selectedOptionInt: String? = null,
    @Json(name = "extras") val extras: List<String>? = null,
    @Json(name = "recommendations") val recommendations: List<String>? = null,
    @Json(name = "onlyLoggedUser") val isOnlyForLoggedUser: Boolean? = null
)
