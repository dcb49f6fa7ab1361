/*
 * Login payload: a required email and an optional password, locale and facebookToken, which is
 * serialized under JSON key token.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginBody(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String? = null,
    @Json(name = "token")
    val facebookToken: String? = null,
    @Json(name = "locale")
    val locale: String? = null
)
