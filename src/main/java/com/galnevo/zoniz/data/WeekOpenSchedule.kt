/*
 * Holds weekly open schedule data read through WeekOpenScheduleJsonAdapter; each of the four
 * properties is nullable and defaults to null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class WeekOpenSchedule(
  @Json(name = "shopOpenSchedule") val shopOpenSchedule: Boolean? = null,
  @Json(name = "startOrder") val startOrder: Int? = null,
  @Json(name = "endOrder") val endOrder: Int? = null,
  @Json(name = "schedule") val schedule: List<Schedule>? = null
)
