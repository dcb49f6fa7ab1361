/*
 * Data holder for an owner place. Only ownerName must be supplied; ownerTitle defaults to an empty
 * string and every other property defaults to null.
 */
package com.galnevo.zoniz.data

import org.joda.time.DateTime

data class OwnerPlace(
    val backgroundUrl: String? = null,
    val companyLogo: String? = null,
    val message: String? = null,
    val type: Int? = null,
    val triggerDate: DateTime? = null,
    val ownerName: String,
    val ownerTitle: String = "",
    val navToken: String? = null,
    val lastEnterDate: DateTime? = null,
    val beacons: List<String>? = null)
