/*
 * Holds an optional count read from the JSON key imported.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImportOrdersResponse(@Json(name = "imported") val nrOfImportedOrders : Long?)
