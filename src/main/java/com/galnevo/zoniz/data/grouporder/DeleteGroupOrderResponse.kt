/*
 * Response body holding the deleted flag; isDeleted stays null when the key is absent.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteGroupOrderResponse(
  @Json(name = "deleted")
  val isDeleted: Boolean? = null
)
