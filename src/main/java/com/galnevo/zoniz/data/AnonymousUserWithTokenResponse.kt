/*
 * Pairs a token string with an optional nested AnonymousUserResponse; both default to null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnonymousUserWithTokenResponse(
    @Json(name = "token") val token: String? = null,
    @Json(name = "user") val user: AnonymousUserResponse? = null
)
