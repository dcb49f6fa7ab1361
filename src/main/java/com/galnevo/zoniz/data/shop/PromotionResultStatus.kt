/*
 * Holds a promotion call's result, read from the JSON keys type, stampsNr and error, all of which
 * are nullable.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionResultStatus(
    @Json(name = "type") val statusType: String?,
    @Json(name = "stampsNr") val stampsNr: Int?,
    @Json(name = "error") val error: String?
)
