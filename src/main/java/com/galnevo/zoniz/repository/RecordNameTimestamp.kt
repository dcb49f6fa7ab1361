package com.galnevo.zoniz.repository

import app.stats.events.ServiceEvent as StatsEvent
import org.joda.time.DateTime

/**
 * Updates the last seen timestamp of the owner named by the event.
 */
internal class RecordNameTimestamp(private val repo: ZonizRepository, private val event: StatsEvent.UpdateUniverseDate): () -> Unit {

    override fun invoke() {
        val ownerId = event.ownerId
        // The stored time is the clock reading when this runs; only ownerId comes from the event.
        repo.ownerDao.updateLastSeen(lastSeenDate = DateTime.now(), name = ownerId)
    }
}
