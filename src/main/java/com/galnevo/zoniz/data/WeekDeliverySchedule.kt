/*
 * Holds weekly delivery settings for Moshi's generated adapter. When a key is omitted, its
 * property takes the default: a missing sameAsOpenSchedule reads as true and the other properties
 * as null, while an explicit JSON null stays null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeekDeliverySchedule(@Json(name = "sameAsOpenSchedule") val sameAsOpenSchedule: Boolean? = true,
                                @Json(name = "startOrder") val startOrder: Int? = null,
                                @Json(name = "endOrder") val endOrder: Int? = null,
                                @Json(name = "estimatedDeliveryTime") val estimatedDeliveryTime: Int? = null,
                                @Json(name = "schedule") val schedule: List<Schedule>? = null)
