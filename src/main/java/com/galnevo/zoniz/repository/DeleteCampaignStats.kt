/*
 * Deletes the stored campaign named campaignName when invoked.
 */
package com.galnevo.zoniz.repository

internal class DeleteCampaignStats(private val repo: ZonizRepository, private val campaignName: String): () -> Unit {

    override fun invoke() {
        repo.campaignDao.deleteCampaign(name = campaignName)
    }
}
