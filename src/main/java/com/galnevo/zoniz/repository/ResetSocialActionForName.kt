package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.Campaign

internal class ResetSocialActionForName(private val campaign: Campaign, private val repo: ZonizRepository, private val name: String): () -> Unit {

    override fun invoke() {
        // reset the viewed flag of the campaign's social action
        val ui = campaign.socialAction.copy(viewed = false)
        // Saved under name, not campaign.name, so the two may differ.
        repo.campaignDao.saveSocialAction(campaignName = name, action = ui)
    }
}
