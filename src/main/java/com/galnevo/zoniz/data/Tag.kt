package com.galnevo.zoniz.data

/**
 * newCampaigns is mutable yet counted in equals and hashCode.
 */
data class Tag(
    val tag: String,
    val name: String? = null,
    var newCampaigns: Int = 0
) {
    // Falls back to the tag when the name is missing or blank; otherwise the name as given.
    val category: String by lazy { if (name?.trim().isNullOrBlank()) tag else name!! }
}
