/*
 * Mutable record of a beacon's identifiers, with lastSeenDate defaulting to the creation time.
 */
package com.galnevo.zoniz.data

import org.joda.time.DateTime

data class ZBeacon(
    var completeUUID: String,
    var id1: String,
    var id2: String? = null,
    var id3: String? = null,
    var lastSeenDate: DateTime = DateTime.now(),
    var lastRequestDate: DateTime? = null
)
