/*
 * Pairs a GeoLocation with its refresh DateTime, and has no generated JSON adapter.
 */
package com.galnevo.zoniz.data

import org.joda.time.DateTime

data class LocationEvent(
        val location: GeoLocation,
        val refreshTimestamp: DateTime
)
