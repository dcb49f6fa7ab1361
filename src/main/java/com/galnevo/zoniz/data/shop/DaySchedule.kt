/*
 * Describes one day's ordering window and whether the shop is open.
 */
package com.galnevo.zoniz.data.shop

data class DaySchedule(
    val orderFrom: String?,
    val orderTo: String?,
    val isOpen: Boolean,
    val orderBeforeTime: Int = 0,
    val orderEndTime: Int = 0
)
