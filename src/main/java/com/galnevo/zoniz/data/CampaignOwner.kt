/*
 * Turns a campaign owner record decoded from JSON, with its nested beacons and contact data, into
 * an Owner model. Moshi's generated adapters read the wire keys named in @Json, and keys absent
 * from the payload take the declared defaults. toOwner keeps only the beacons flagged to trigger.
 * It then either builds the Owner at once or first matches the requested uuids against those
 * beacons. Both paths stamp the same single timestamp on every date they set.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import logging.Logger
import org.joda.time.DateTime

/**
 * The wire key "name" fills id and "owner" fills parentId. Only id and tags are required. tagsInt
 * defaults to an empty list but can still arrive as null, which toOwner replaces with an empty
 * list.
 */
@JsonClass(generateAdapter = true)
data class CampaignOwner(
    @Json(name = "name")
    val id: String,
    @Json(name = "tags")
    val tags: List<String>,
    @Json(name = "tags_int")
    val tagsInt: List<String>? = listOf(),
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "owner")
    val parentId: String? = null,
    @Json(name = "welcomeMsg")
    val welcomeMessage: String? = null,
    @Json(name = "welcome")
    val welcomeImageLink: String? = null,
    @Json(name = "lang")
    val lang: String? = null,
    @Json(name = "intLang")
    val langInt: String? = null,
    @Json(name = "type")
    val type: Int? = null,
    @Json(name = "navToken")
    val navToken: String? = null,
    @Json(name = "autoTrigger")
    val autoTrigger: Boolean? = null,
    @Json(name = "data")
    val data: DataOwner? = null,
    @Json(name = "ibeacons")
    val beacons: List<IBeacon>? = null,
    @Json(name = "showInRangeNotification")
    val showRangeNotification: Boolean? = null,
    @Json(name = "merchantConfig")
    val merchantConfig: MerchantConfig? = null,
    @Json(name = "locationTags")
    val locationTags: List<LocationTag>? = null,
) {
    /**
     * A beacon takes part in matching only when trigger is true. A null trigger or
     * triggerProximity counts as false.
     */
    @JsonClass(generateAdapter = true)
    data class IBeacon(
        @Json(name = "uuid")
        val uuid: String,
        @Json(name = "trigger")
        val trigger: Boolean? = null,
        @Json(name = "triggerProx")
        val triggerProximity: Boolean? = null,
    )

    /**
     * Every field is optional. toOwner turns a null phone, address or schedule into an empty
     * string but passes companyLogo and website through as null.
     */
    @JsonClass(generateAdapter = true)
    data class DataOwner(
        @Json(name = "companyLogo")
        val companyLogo: String? = null,
        @Json(name = "phone")
        val phone: String? = null,
        @Json(name = "address")
        val address: String? = null,
        @Json(name = "loc")
        val ownerLocation: OwnerLocationResponse? = null,
        @Json(name = "schedule")
        val schedule: String? = null,
        @Json(name = "website")
        val website: String? = null,
    )


    /**
     * requestBeacons holds uuids to match against this owner's triggering beacons, compared
     * case-insensitively. locationTriggered skips matching and sets triggerDate directly.
     */
    fun toOwner(
        requestBeacons: List<String> = listOf(),
        locationTriggered: Boolean = false,
        isTriggerProximityByLocation: Boolean = false
    ): Owner {
        /**
         * These flags are set only by the matching loop, so on the early-return path they stay
         * false.
         */
        var isProxTriggered = false
        var isTriggered = false
        /**
         * This local shadows the property and keeps only beacons whose trigger is true. The
         * Owner's beacons list is still built from this.beacons, so it lists every uuid,
         * triggering or not.
         */
        val beacons = beacons
            ?.filter {
                it.trigger == true
            }.orEmpty()

        /**
         * A single timestamp is read once, so nearbyDate, triggerDate and triggerProximity are
         * equal whenever they are set.
         */
        val now = DateTime.now()

        /**
         * Early return: with no requested beacons, no triggering beacons, or a location trigger,
         * no beacon matching is done. triggerDate is then set only when
         * locationTriggered, and the proximity time follows isTriggerProximityByLocation.
         */
        if (requestBeacons.isNullOrEmpty() || beacons.isNullOrEmpty() || locationTriggered) {
            // Logs the owner id and tagsInt on every early return.
            Logger.log("${this.id} ${this.tagsInt}")
            return Owner(
                name = id,
                title = title,
                tags = tags,
                tagsInt = tagsInt ?: listOf(),
                backgroundUrl = welcomeImageLink,
                companyLogo = data?.companyLogo,
                message = welcomeMessage,
                type = Owner.Type.fromInt(type),
                lang = lang,
                langInt = langInt,
                nearbyDate = now,
                triggerDate = if (locationTriggered) now else null,
                navToken = navToken,
                autoTrigger = autoTrigger,
                beacons = this.beacons?.map { it.uuid }.orEmpty(),
                website = data?.website,
                merchantConfig = merchantConfig,
                phone = data?.phone ?: "",
                address = data?.address ?: "",
                schedule = data?.schedule ?: "",
                ownerLocation = data?.ownerLocation?.coordinates?.map {
                    // Each coordinate pair is read with index 1 as latitude and index 0 as
                    // longitude, and a missing entry becomes 0.0. For example, [34.8, 32.1] gives
                    // latitude 32.1 and longitude 34.8, while [34.8] gives latitude 0.0.
                    GeoLocation(
                        latitude = it.getOrNull(1) ?: 0.0,
                        longitude = it.getOrNull(0) ?: 0.0
                    )
                }.orEmpty()
                    .let {
                        // An OwnerLocationDao is always built. Without location data it has empty
                        // coordinates and null type and radius.
                        OwnerLocationDao(
                            coordinates = it,
                            type = data?.ownerLocation?.type,
                            radius = data?.ownerLocation?.radius
                        )
                    },
                triggerProximity = if (isTriggerProximityByLocation) now else null,
                parent = parentId,
                locationTag = locationTags
            )
        }
        // A requested beacon matching a trigger beacon marks the owner as triggered;
        // a match with proximity triggering also marks it as proximity-triggered.
        requestBeacons.forEach() { uuid ->
            beacons.forEach { owner ->
                if (uuid.equals(owner.uuid, true)) {
                    // The loops never break, so duplicate or repeated matches leave the same
                    // result. For example, request ["ABC"] against a trigger beacon "abc" sets
                    // isTriggered.
                    isTriggered = true
                    // Any one matching beacon with triggerProximity true is enough to set the
                    // proximity date, even if other matches lack it.
                    if (owner.triggerProximity == true) isProxTriggered = true
                }
            }
        }
        /**
         * On this path triggerDate is set only when a requested uuid matched a
         * triggering beacon. With no match, both it and triggerProximity are null,
         * while nearbyDate is always set.
         */
        return Owner(
            name = id,
            title = title,
            tags = tags,
            tagsInt = tagsInt ?: listOf(),
            backgroundUrl = welcomeImageLink,
            companyLogo = data?.companyLogo,
            message = welcomeMessage,
            type = Owner.Type.fromInt(type),
            lang = lang,
            langInt = langInt,
            nearbyDate = now,
            triggerDate = if (isTriggered) now else null,
            navToken = navToken,
            autoTrigger = autoTrigger,
            beacons = this.beacons?.map { it.uuid }.orEmpty(),
            website = data?.website,
            merchantConfig = merchantConfig,
            phone = data?.phone ?: "",
            address = data?.address ?: "",
            schedule = data?.schedule ?: "",
            triggerProximity = if (isProxTriggered) now else null,
            ownerLocation = data?.ownerLocation?.coordinates?.map {
                // Same coordinate mapping as the early path: index 1 is latitude, index 0 is
                // longitude, and a missing entry becomes 0.0.
                GeoLocation(
                    latitude = it.getOrNull(1) ?: 0.0,
                    longitude = it.getOrNull(0) ?: 0.0
                )
            }.orEmpty().let {
                // The DAO is built even when data or ownerLocation is null, just as on the early
                // path.
                OwnerLocationDao(
                    coordinates = it,
                    type = data?.ownerLocation?.type,
                    radius = data?.ownerLocation?.radius
                )
            },
            parent = parentId,
            locationTag = locationTags
        )
    }
}
