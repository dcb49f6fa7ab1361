/*
 * Sealed, so a when over an event covers exactly these three cases; each is a data class wrapping
 * one list and compared by its contents.
 */
package app.stats.events

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner

/**
 * What ZonizRepository tells its listeners after a sync: campaigns stored for the first time,
 * campaigns whose stored copy changed, and owners that came with the sync.
 */
sealed class ZonizEvent {
    data class NewCampaigns(val campaigns: List<Campaign>) : ZonizEvent()
    data class UpdatedCampaigns(val campaigns: List<Campaign>) : ZonizEvent()
    data class OwnersChanged(val owners: List<Owner>) : ZonizEvent()
}
