/*
 * Moshi model of one location as the JSON sends it. Only id is non-null, so every other key may be
 * absent or null, and some Kotlin names differ from their keys, such as locationDescription for
 * description.
 */
package com.galnevo.zoniz.data.obtebex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObtebexLocation(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val locationDescription: String?,
    @Json(name = "sort") val sort: Int?,
    @Json(name = "state") val state: Int?,
    @Json(name = "is_public") val isPublic: Boolean?,
    @Json(name = "userRoleId") val userRoleID: Int?,
    @Json(name = "userPermissionId") val userPermissionID: Int?,
    @Json(name = "sub_locations") val subLocations: List<SubLocation>?,
    @Json(name = "active_drag_drop") val activeDragDrop: Boolean?
)
