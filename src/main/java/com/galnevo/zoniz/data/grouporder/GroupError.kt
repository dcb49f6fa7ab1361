/*
 * Error body with five nullable string fields read from short JSON keys such as msg and intMsg;
 * none has a default.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupError(
    @Json(name = "code")
    val code: String?,
    @Json(name = "intCode")
    val internalCode: String?,
    @Json(name = "msg")
    val errorMessage: String?,
    @Json(name = "intMsg")
    val internalMessage: String?,
    @Json(name = "cause")
    val errorCause: String?
)
