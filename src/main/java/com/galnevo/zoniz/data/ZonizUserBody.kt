/*
 * Request body for sending user details, with email and password required and the profile fields
 * optional. Its Moshi-generated adapter writes each field under its @Json key, so location goes
 * out as "loc" and pictureUrl as "pic".
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ZonizUserBody(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "firstName")
    val firstName: String? = null,
    @Json(name = "lastName")
    val lastName: String? = null,
    @Json(name = "birthDay")
    val birthDay: Date? = null,
    @Json(name = "gender")
    val gender: String? = null,
    @Json(name = "loc")
    val location: String? = null,
    @Json(name = "pic")
    val pictureUrl: String? = null
)
