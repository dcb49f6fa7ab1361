/*
 * Passes a cutoff of one month before now to resetAllNearbyDates, then calls the user store's
 * restoreFacebookDetails with repo.moshi.
 */
package com.galnevo.zoniz.repository

import org.joda.time.DateTime

internal class PurgeMonthOldAndReschedule(private val repo: ZonizRepository): () -> Unit {

    override fun invoke() {
        val lastDayOfMonth = DateTime.now().minusMonths(1)
        repo.campaignDao.resetAllNearbyDates(date = lastDayOfMonth)
        repo.userDao.restoreFacebookDetails(repo.moshi)
    }
}
