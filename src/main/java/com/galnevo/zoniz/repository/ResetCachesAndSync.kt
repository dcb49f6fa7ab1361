package com.galnevo.zoniz.repository

internal class ResetCachesAndSync(private val repo: ZonizRepository): () -> Unit {

    override fun invoke() {
        repo.voucherDao.clearVouchers()
        // Runs while campaigns are still stored, before clearCampaigns below.
        repo.campaignDao.updateSocialActions()
        repo.campaignDao.clearCampaigns()
    }
}
