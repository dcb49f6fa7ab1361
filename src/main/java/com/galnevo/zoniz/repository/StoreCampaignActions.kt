/*
 * Hands the whole list of campaign Resources to applyCampaignActions in one call when invoked.
 */
package com.galnevo.zoniz.repository

import app.rx.Resource
import com.galnevo.zoniz.data.Campaign

internal class StoreCampaignActions(private val repo: ZonizRepository, private val actions: List<Resource<Campaign>>): () -> Unit {

    override fun invoke() {
        repo.campaignDao.applyCampaignActions(actions = actions)
    }
}
