package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so any subset of "shop", "hash" and "tid" parses.
 */
@JsonClass(generateAdapter = true)
data class TableQRScan(
    /**
     * This is the vendor ID
     */
    @Json(name = "shop") val ownerName: String? = null,
    /**
     * This is the table hash
     */
    @Json(name = "hash") val hashCode: String? = null,
    /**
     * This is the table ID
     */
    @Json(name = "tid") val tableId: String? = null
)
