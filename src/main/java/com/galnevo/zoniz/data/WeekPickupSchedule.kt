/*
 * Holds the weekly pickup schedule fields; all five properties are nullable.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
/**
 * sameAsOpenSchedule defaults to true rather than null, unlike the other properties.
 */
data class WeekPickupSchedule(
  @Json(name = "sameAsOpenSchedule") val sameAsOpenSchedule: Boolean? = true,
  @Json(name = "startOrder") val startOrder: Int? = null,
  @Json(name = "endOrder") val endOrder: Int? = null,
  @Json(name = "estimatedPickupTime") val estimatedPickupTime: Int? = null,
  @Json(name = "schedule") val schedule: List<Schedule>? = null
)
