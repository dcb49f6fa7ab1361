package com.galnevo.zoniz.repository

internal class ResetCachesAndSync(private val repo: ZonizRepository): () -> Unit {

    override fun invoke() {
        repo.voucherDao.clearVouchers()
        // Resets the stored campaigns' social actions; clearLoyalties below leaves campaigns in place.
        repo.campaignDao.updateSocialActions()
        repo.campaignDao.clearLoyalties()
    }
}
