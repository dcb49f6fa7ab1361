/*
 * Deletes the named campaign, then its loyalty entry, from the campaign store when invoked.
 */
package com.galnevo.zoniz.repository

internal class RemoveCampaignByName(private val repo: ZonizRepository, private val name: String): () -> Unit {

    override fun invoke() {
        repo.campaignDao.deleteCampaign(name)
        repo.campaignDao.deleteLoyalty(name)
    }
}
