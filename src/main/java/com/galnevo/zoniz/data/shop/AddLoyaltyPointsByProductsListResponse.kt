/*
 * Holds the reply to adding loyalty points by product list; owner is required, while the results
 * and points lists may be null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddLoyaltyPointsByProductsListResponse(
    @Json(name = "shop")
    val owner: String,

        @Json(name = "results")
    val resultsStatus: List<PromotionResultStatus>?,

        @Json(name = "points")
    val points: List<PromotionPoints>?,
)
