/*
 * Holds one venue record parsed by Moshi, with each @Json name mapping a JSON key onto a property.
 */
package com.galnevo.zoniz.data.obtebex

import com.squareup.moshi.Json

/**
 * Every property is nullable, so absent keys yield null; kx and ky are the only doubles.
 */
data class Venue(
    @Json(name = "id")
    val id: Int?,

    @Json(name = "guid")
    val guid: Int?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "zoneId")
    val zoneID: Int?,

    @Json(name = "mapId")
    val mapID: Int?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "phone")
    val phone: String?,

    @Json(name = "kx")
    val kx: Double?,

    @Json(name = "ky")
    val ky: Double?,

    @Json(name = "categoryId")
    val categoryID: Int?,

    @Json(name = "categoryName")
    val categoryName: String?,

    @Json(name = "alias")
    val alias: String?
)
