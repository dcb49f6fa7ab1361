/*
 * Holds one table record read from JSON, mapping the keys shop, tid, seatsNr, details and
 * details_int to properties, the last three defaulting to null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TableResponse(
    @Json(name = "shop")
    val ownerName: String,
    @Json(name = "tid")
    val tableId: String,
    @Json(name= "seatsNr")
    val seatsNumber: Int? = null,
    @Json(name= "details")
    val details: String? = null,
    @Json(name = "details_int")
    val detailsInt: String? = null
)
