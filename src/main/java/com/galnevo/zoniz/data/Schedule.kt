/*
 * Holds an isOpen flag, false when absent, and optional openFrom and openUntil strings.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Schedule(

    @Json(name = "isOpen") val isOpen:Boolean = false,
    @Json(name = "openFrom") val openFrom:String? = null,
    @Json(name = "openUntil") val openUntil:String? = null,

    )
