package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys are "user" and "prevUser", not the Kotlin property names.
 */
@JsonClass(generateAdapter = true)
data class ImportOrdersRequest(@Json(name = "user") val currentUserEmail : String,
                          @Json(name = "prevUser") val anonymousUserEmail : String)
