/*
 * Carries a query for one user's orders, where only email (sent as user) is required and the shop,
 * date range and status filters default to null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class AllOrdersRequest(
    @Json(name = "user")
    val email: String,

        @Json(name = "shop")
    val owner: String? = null,

        @Json(name = "fromDate")
    val fromDate: DateTime? = null,

        @Json(name = "toDate")
    val toDate: DateTime? = null,

        @Json(name = "procStatus")
    val status: String? = null,
)
