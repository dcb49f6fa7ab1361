package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.Loyalty

/**
 * Clears the stored entries and inserts the given loyalties.
 */
internal class ReplaceLoyaltyList(private val repo: ZonizRepository, private val loyalties: List<Loyalty>): () -> Unit {

    override fun invoke() {
        // With an empty list this only clears; each loyalty is then inserted separately.
        repo.campaignDao.clearLoyalties()
        for (loyalty in loyalties) {
            repo.campaignDao.insertLoyalty(loyalty = loyalty)
        }
    }
}
