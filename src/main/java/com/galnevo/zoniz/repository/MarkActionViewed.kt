/*
 * Marks a campaign's stored social action as viewed. It writes only when an action exists and its
 * flag is not already true, so a null flag counts as unviewed.
 */
package com.galnevo.zoniz.repository

internal class MarkActionViewed(private val repo: ZonizRepository, private val campaignName: String): () -> Unit {

    override fun invoke() {
        val social = repo.campaignDao.findSocialAction(campaignName)
        social?.let {
            val viewed = it.viewed
            if (viewed != true) {
                val ui = it.copy(viewed = true)
                repo.campaignDao.saveSocialAction(campaignName = campaignName, action = ui)
            }
        }
    }
}
