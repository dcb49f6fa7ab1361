/*
 * Describes a query for group orders as a Moshi JSON object: only the user email is required, the
 * shop may be null, and the other filters default to null when left out.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class AllGroupOrdersRequest(
    @Json(name = "shop") val ownerId: String?,
    @Json(name = "user") val userEmail: String,
    @Json(name = "goid") val groupOrderId: String? = null,
    @Json(name = "table") val tableId: String? = null,
    @Json(name = "procStatus") val status: List<GroupOrderStatus>? = null,
    @Json(name = "fromDate") val fromDate: DateTime? = null,
    @Json(name = "toDate") val toDate: DateTime? = null
)
