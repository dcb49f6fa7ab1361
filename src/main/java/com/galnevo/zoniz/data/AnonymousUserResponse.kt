/*
 * Holds the user fields read from or written to JSON; every property defaults to null, so any key
 * may be absent.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnonymousUserResponse(
    @Json(name = "generated") val generated: Boolean? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "locale") val locale: String? = null
)
