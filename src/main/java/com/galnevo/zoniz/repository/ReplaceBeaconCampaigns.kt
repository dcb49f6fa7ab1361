/*
 * When invoked, adds or updates the given campaigns in the campaign store, then merges the given
 * owners into the owner store.
 */
package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner

internal class ReplaceBeaconCampaigns(private val repo: ZonizRepository, private val campaigns: List<Campaign>, private val owners: List<Owner>): () -> Unit {

    override fun invoke() {
        repo.campaignDao.addOrUpdateCampaigns(campaigns = campaigns)
        repo.ownerDao.mergeOwners(owners = owners)
    }
}
