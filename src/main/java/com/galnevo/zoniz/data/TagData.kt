/*
 * Groups three string tag lists, a nullable language, a date and a social action.
 */
package com.galnevo.zoniz.data

import java.util.Date

data class TagData(
    val campaignTags: List<String>,
    val ownerTags: List<String>,
    val tagsInt: List<String>,
    val ownerLang: String?,
    val arrivedDate: Date,
    val socialAction: Campaign.SocialAction
)
