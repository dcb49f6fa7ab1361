/*
 * Holds one entry where promName and shop are required and email and vote may be null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserEntry(
    @Json(name = "promName") val promName: String,
    @Json(name = "shop") val shop: String,
    @Json(name = "email") val email: String?,
    @Json(name = "vote") val vote:Int?
)
