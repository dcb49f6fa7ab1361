/*
 * Pairs a Tag with its campaigns, defaulting to an empty list.
 */
package com.galnevo.zoniz.data

data class TagCampaigns(
    val tag: Tag,
    val campaigns: List<Campaign> = emptyList()
)
