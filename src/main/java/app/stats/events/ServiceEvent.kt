/*
 * Closed hierarchy of messages: commands with no data are singleton objects and the rest are data
 * classes with payloads, so a `when` over ServiceEvent can be exhaustive without an else branch.
 */
package app.stats.events

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.ZonizStatsTag
import org.joda.time.DateTime

/**
 * Events that drive data reloads, syncs and stats updates.
 */
sealed class ServiceEvent {
    /**
     * Singleton objects compare by identity, whereas data-class events are equal when all their
     * fields are equal.
     */
    object Stop: ServiceEvent()

    object Start: ServiceEvent()

    object Pause: ServiceEvent()

    object Cancel: ServiceEvent()

    /**
     * ownerId defaults to null, so this event can be built without naming any owner.
     */
    data class CheckLoyalties(val ownerId: String? = null): ServiceEvent()

    data class CheckCampaignStatus(val owner: String): ServiceEvent()

    data class UpdateUniverseDate(val ownerId: String): ServiceEvent()

    data class FcmSync(val success: Boolean): ServiceEvent()

    data class FcmGeoSync(val location: GeoLocation): ServiceEvent()

    data class FcmBeaconSync(
            val beacons: List<String>
    ): ServiceEvent()

    data class UpdateToken(val token: String): ServiceEvent()

    /**
     * The default is evaluated at each construction, so two Refresh events made at different
     * moments are unequal.
     */
    data class Refresh(val timestamp: DateTime = DateTime.now()): ServiceEvent()

    /**
     * With defaults, timeStamp is null and sendEvent is false.
     */
    data class ScheduledReload(
            val timeStamp: DateTime? = null,
            val sendEvent: Boolean = false
    ): ServiceEvent()

    data class ReloadDataForCampaign(
            val name: String,
            val owner: String
    ): ServiceEvent()

    /**
     * Names the campaign by strings and adds a checkDb flag, unlike StatsEvent, which carries the
     * whole Campaign.
     */
    data class NotificationStatsEvent(
        val campaignName: String,
        val campaignOwner: String,
        val checkDb: Boolean,
        val tag: ZonizStatsTag
    ): ServiceEvent()

    data class StatsEvent(val campaign: Campaign, val tag: ZonizStatsTag): ServiceEvent()
}
