/*
 * Holds the raw "pid" and "points" fields and turns them into a Campaign.ProductsLoyaltyPoints
 * only when both are present.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsLoyaltyPointsResponse(

    @Json(name = "pid") val productId: String? = null,
    @Json(name = "points") val points: Int? = null,
) {
    fun toProductsLoyaltyPoints(): Campaign.ProductsLoyaltyPoints? {
        return if (productId != null && points != null ) Campaign.ProductsLoyaltyPoints(productId , points)
        else null
    }
}
