/*
 * Every field has a default, so LocationHistory() is empty, with redoSearch false.
 */
package com.galnevo.zoniz.data

import org.joda.time.DateTime

data class LocationHistory(
    val location: GeoLocation? = null,
    val lastSearchTime: DateTime? = null,
    val redoSearch: Boolean = false,
    val addressLocation: String? = null
)
