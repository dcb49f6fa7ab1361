/*
 * Holds the single required "url" string of a response.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUserFile(
    @Json(name = "url") val url: String
)
