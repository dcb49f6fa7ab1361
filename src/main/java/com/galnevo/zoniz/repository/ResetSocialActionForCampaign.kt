/*
 * Clears the viewed flag on the named campaign's stored social action by saving a copy with viewed
 * set to false. Nothing is written if no action exists.
 */
package com.galnevo.zoniz.repository

internal class ResetSocialActionForCampaign(private val repo: ZonizRepository, private val campaignName: String): () -> Unit {

    override fun invoke() {
        // reset social action item, if action exists..
        val ui = repo.campaignDao.findSocialAction(campaignName)?.copy(viewed = false)
        if (ui != null) {
            repo.campaignDao.saveSocialAction(campaignName = campaignName, action = ui)
        }
    }
}
