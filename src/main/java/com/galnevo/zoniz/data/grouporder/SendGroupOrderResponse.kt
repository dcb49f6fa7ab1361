/*
 * Holds a GroupOrderStatus mapped from JSON key "status"; null when absent.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendGroupOrderResponse(
    @Json(name = "status") val status: GroupOrderStatus? = null,
)
