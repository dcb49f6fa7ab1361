/*
 * Carries the body of a request that adds loyalty points for a list of promotion products, with
 * each JSON key set by its @Json name.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddLoyaltyPointsByProductsListRequest(
    @Json(name = "email")
    val email: String,

    @Json(name = "shop")
    val owner: String,

    @Json(name = "oid")
    val orderId: String,

    @Json(name = "promProducts")
    val promotionProducts: List<PromotionProductsRequest>,
)
