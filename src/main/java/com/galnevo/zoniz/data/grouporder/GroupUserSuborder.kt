/*
 * Holds one user's part of a group order under short JSON keys. Every property defaults to null,
 * so any key may be absent; GroupUserSuborderJsonAdapter converts it.
 */
package com.galnevo.zoniz.data.grouporder

import com.galnevo.zoniz.data.shop.ProductRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupUserSuborder(
  @Json(name = "user")
  val userEmail: String? = null,
  @Json(name = "name")
  val userName: String? = null,
  @Json(name = "paymentMethod")
  val paymentMethod: String? = null,
  @Json(name = "oid")
  val orderId: String? = null,
  @Json(name = "confirmed")
  val confirmed: Boolean? = null,
  @Json(name = "products")
  val orderProducts: List<ProductRequest>? = null
)
