/*
 * Google sign-in body: token is sent under JSON key idToken, and locale is optional.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginGoogleRequest(
    @Json(name = "idToken")
    val token: String,
    @Json(name = "locale")
    val locale: String? = null
)
