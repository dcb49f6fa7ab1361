/*
 * Card summary with id, last four digits and scheme, all nullable strings.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDetails(
    @Json(name = "id")
    val id: String?,
    @Json(name = "last4")
    val last4: String?,
    @Json(name = "scheme")
    val scheme: String?,
)
