/*
 * Applies one campaign Resource to the local campaign store when invoked, choosing the work by its
 * subtype: Success inserts the campaign, Failure clears its stored translation and rewrites its
 * stored fields, and Loaded deletes the campaign and then its loyalty by name. A Resource of any
 * other subtype causes no write.
 */
package com.galnevo.zoniz.repository

import app.storage.JsonConverters
import app.rx.Resource
import com.galnevo.zoniz.data.Campaign

internal class ApplyCampaignChange(private val resource: Resource<Campaign>, private val repo: ZonizRepository): () -> Unit {

    override fun invoke() {
        if (resource is Resource.Success) {
            repo.campaignDao.insertCampaign(campaign = resource.value)
        } else if (resource is Resource.Failure) {
            // drop the stored translation, then refresh the stored campaign fields
            val name = resource.value.name
            repo.campaignDao.saveGoogleTranslation(name = name, googleTranslation = null)
            val c = resource.value
            // List fields are written as JSON strings: a null tags or genderAgeGroups list stays
            // null, while null venues becomes "[]" and a null useInternationalLanguage becomes
            // false. A null modifiedDate throws here, so the translation cleared above stays
            // cleared.
            repo.campaignDao.saveCampaign(
                expireDate = c.expireDate,
                modified = c.modifiedDate!!,
                details = c.details,
                name = c.name,
                tags = c.tags?.let { JsonConverters().stringListToJson(it) },
                eventDetails = c.eventDetails,
                guidedTour = c.guidedTour,
                priority = c.priority,
                genderAgeGroups = c.genderAgeGroups?.let { JsonConverters().stringListToJson(it) },
                useInternationalLanguage = c.useInternationalLanguage ?: false,
                venues = c.venues?.let { JsonConverters().stringListToJson(it) } ?: "[]",
                productLoyaltyPoints = c.productsLoyaltyPoints,
                startDateCampaign = c.startDateCampaign
            )
        } else if (resource is Resource.Loaded) {
            // remove the campaign and its loyalty
            repo.campaignDao.deleteCampaign(name = resource.value.name)
            repo.campaignDao.deleteLoyalty(campaignName = resource.value.name)
        }
    }
}
