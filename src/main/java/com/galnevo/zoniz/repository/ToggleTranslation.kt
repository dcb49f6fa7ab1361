package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.Campaign

/**
 * Stores the campaign's translation with its flag set to the inverse of [showTranslation].
 */
internal class ToggleTranslation(private val repo: ZonizRepository, private val campaign: Campaign, private val showTranslation: Boolean): () -> Unit {

    override fun invoke() {
        val campaignName = campaign.name
        // Throws if the campaign has no googleTranslation. A showTranslation of true stores
        // showLanguage false.
        val r = campaign.googleTranslation!!.copy(showLanguage = showTranslation.not())
        repo.campaignDao.saveGoogleTranslation(name = campaignName, googleTranslation = r)
    }
}
