/*
 * Deletes expired campaigns, passing deleteExpiredCampaigns a cutoff of the current time minus one
 * day.
 */
package com.galnevo.zoniz.repository

import org.joda.time.DateTime

internal class PurgeDayOldRecords(private val repo: ZonizRepository): () -> Unit {

    override fun invoke() {
        val d24 = DateTime.now().minusDays(1)
        repo.campaignDao.deleteExpiredCampaigns(date = d24)
    }
}
