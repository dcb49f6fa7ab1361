/*
 * A response reporting whether a user was removed; if "removed" is absent, the value is null.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveUserFromGroupResponse(
  @Json(name = "removed") val isRemoved: Boolean? = null
)
