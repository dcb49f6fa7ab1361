/*
 * Login result pairing a required token, exposed as zonizToken, with a nullable user.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginData(
    @Json(name = "token")
    val zonizToken: String,
    @Json(name = "user")
    val user: ZonizUser?
)
