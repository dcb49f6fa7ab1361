/*
 * Holds one extra product's shop, identifiers, names, price, currency and stock state as read from
 * or written to JSON.
 */
package com.galnevo.zoniz.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraProduct(
  @Json(name = "shop")       val shopName:     String?  = null,
  @Json(name = "pid")        val productId:    String?  = null,
  @Json(name = "sku")        val productSku:   String?  = null,
  @Json(name = "name")       val name:         String?  = null,
  @Json(name = "name_int")   val nameInt:      String?  = null,
  @Json(name = "price")      val price:        Long?    = null,
  @Json(name = "currency")   val currency:     String?  = null,
  @Json(name = "available")  val available:    Boolean? = null,
  @Json(name = "hasStock")   val hasStock:     Boolean? = null,
  @Json(name = "stock")      val stockQuantity: Int?   = null,
)
