/*
 * Stores and reads campaigns and loyalty records through abstract queries, with concrete helpers
 * that merge incoming data on top of them. addOrUpdateCampaigns checks each incoming campaign
 * against findModifiedDetails. It then refreshes only the campaign's dates, rewrites its backend
 * fields through one of four save variants, or inserts it. queryCampaigns builds a parameterised
 * SELECT from optional filters and passes it to observeCampaignsByQuery, so the caller gets a
 * Flowable of matching rows. The loyalty, social-action and campaign-action helpers also read
 * current rows first and then write through the abstract insert, save, update and delete methods,
 * with the shared converter turning lists and locations into JSON text before they are written.
 */
package com.galnevo.zoniz.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.rx.Resource
import app.storage.JsonConverters
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.Owner
import logging.Logger
import org.joda.time.DateTime
import java.util.Date

/**
 * The concrete methods here only call the abstract ones, so each helper's database behaviour
 * depends on how those abstract methods are implemented.
 */
abstract class CampaignDao {
    /**
     * Turns string lists, locations and dates into the text form that is written to, or matched
     * against, the campaign columns.
     */
    private val converter = JsonConverters()

    /**
     * Holds the two stored values that decide whether an incoming campaign counts as changed. When
     * findModifiedDetails returns null, the campaign is treated as new.
     */
    data class ModifiedDetails(val modifiedDate: DateTime?, val useInternationalLanguage: Boolean?)

    abstract fun observeNextHideDate(): Flowable<DateTime>

    abstract fun resetAllNearbyDates(date: DateTime)

    abstract fun deleteCampaign(name: String)

    abstract fun deleteExpiredCampaigns(date: DateTime)

    abstract fun deleteLoyalty(campaignName: String)

    abstract fun findCampaign(name: String): Campaign?

    abstract fun findSocialAction(name: String): Campaign.SocialAction?

    abstract fun getSocialActions(): List<SocialActionWithName>

    abstract fun saveSocialAction(campaignName: String, action: Campaign.SocialAction)

    abstract fun findLoyalty(campaignName: String): Loyalty?

    abstract fun findCampaignDetails(name: String): Campaign.Details?

    abstract fun findModifiedDetails(name: String): ModifiedDetails?

    abstract fun findGuidedTour(ownerId: String, campaignPattern: String): Campaign.GuidedTour?

    abstract fun clearLoyalties()

    abstract fun observeLoyalties(): Flowable<List<Loyalty>>

    abstract fun observeLoyaltiesByOwner(ownerName: String): Flowable<List<Loyalty>>

    /**
     * Runs whatever raw query queryCampaigns builds. The caller owns the SQL text and the order of
     * its bound arguments.
     */
    abstract fun observeCampaignsByQuery(query: SupportSQLiteQuery): Flowable<List<Campaign>>

    abstract fun observeCampaignsByOwner(ownerName: String): Flowable<List<Campaign>>

    abstract fun observeLoyalty(name: String): Flowable<Loyalty>

    abstract fun observeCampaign(name: String): Flowable<Campaign>

    abstract fun observeCampaignSingle(name: String): Maybe<Campaign>

    abstract fun insertCampaign(campaign: Campaign)

    /**
     * Keeps, in input order, each campaign for which findModifiedDetails returns null, running one
     * lookup per campaign. Duplicate names in the input are kept as often as they appear.
     */
    fun filterNewCampaigns(campaigns: List<Campaign>): List<Campaign> {
        val filteredItems = ArrayList<Campaign>()
        campaigns.forEach {
            if (this.findModifiedDetails(it.name) == null) {
                filteredItems.add(it)
            }
        }
        return filteredItems
    }

    /**
     * Merges a batch into storage one campaign at a time. With updateAndDeleteCampaigns true, the
     * nearby date, display hide date and beacons are also written. With it false, those are left
     * out and newly inserted rows get a backdated modified date.
     */
    fun addOrUpdateCampaigns(
        campaigns: List<Campaign>,
        updateAndDeleteCampaigns: Boolean = true,
    ) {
        // Computed once, so every campaign inserted by this call with the flag off gets the same
        // backdated timestamp.
        val oneWeekAgo = DateTime.now().minusDays(7)
        for (newCampaign in campaigns) {
            val details = this.findModifiedDetails(newCampaign.name)
            // A stored row without a modified date takes the insert branch below, just like a
            // missing row.
            if (details?.modifiedDate != null) {
                // Skips the row only when isAfter() is false and both sides agree on
                // useInternationalLanguage, with null counted as false. A null modifiedDate on the
                // incoming campaign throws here once a stored date exists.
                if (!newCampaign.modifiedDate!!.isAfter(details.modifiedDate)
                    && (details.useInternationalLanguage == true) == (newCampaign.useInternationalLanguage == true)) {
                    // Stored campaign is unchanged: only its dates are refreshed
                    if (updateAndDeleteCampaigns) {
                        this.updateNearbyDate(
                            newCampaign.nearbyDate,
                            newCampaign.displayHideDate,
                            newCampaign.name,
                            newCampaign.startDateCampaign
                        )
                    }
                    continue
                }
                // Only update fields from backend for campaigns that are already stored into campaigns DB
                // Don't update google translations here
                val tags = converter.stringListToJson(newCampaign.tags)
                val genderAgeGroups =
                    converter.stringListToJson(newCampaign.genderAgeGroups)
                val beacons = converter.stringListToJson(newCampaign.beacons)
                // Venues falls back to an empty JSON array because every save variant takes it as
                // a non-null String. Tags, groups and beacons may stay null.
                val venues = converter.stringListToJson(newCampaign.venues) ?: "[]"
                // Picks one of four save variants from two choices: whether locations are written
                // (non-null locations) and whether nearby and hide dates and beacons are written
                // (the flag). Example: locations present with the flag false calls
                // saveCampaignWithLocations.
                when (newCampaign.locations) {
                    null -> {
                        if (updateAndDeleteCampaigns) {
                            this.saveCampaignWithNearbyDate(
                                newCampaign.expireDate,
                                newCampaign.modifiedDate!!,
                                newCampaign.nearbyDate,
                                newCampaign.details,
                                newCampaign.name,
                                tags,
                                newCampaign.eventDetails,
                                newCampaign.guidedTour,
                                newCampaign.priority,
                                newCampaign.displayHideDate,
                                genderAgeGroups,
                                beacons,
                                newCampaign.useInternationalLanguage ?: false,
                                venues,
                                newCampaign.productsLoyaltyPoints,
                                newCampaign.startDateCampaign
                            )
                        } else {
                            this.saveCampaign(
                                newCampaign.expireDate,
                                newCampaign.modifiedDate!!,
                                newCampaign.details,
                                newCampaign.name,
                                tags,
                                newCampaign.eventDetails,
                                newCampaign.guidedTour,
                                newCampaign.priority,
                                genderAgeGroups,
                                newCampaign.useInternationalLanguage ?: false,
                                venues,
                                newCampaign.productsLoyaltyPoints,
                                newCampaign.startDateCampaign
                            )
                        }
                    }
                    else -> {
                        if (updateAndDeleteCampaigns) {
                            this.saveCampaignWithNearbyDateAndLocations(
                                newCampaign.expireDate,
                                newCampaign.modifiedDate!!,
                                newCampaign.nearbyDate,
                                newCampaign.details,
                                newCampaign.name,
                                tags,
                                converter.geoLocsToJson(newCampaign.locations),
                                newCampaign.eventDetails,
                                newCampaign.guidedTour,
                                newCampaign.displayHideDate,
                                genderAgeGroups,
                                beacons,
                                newCampaign.useInternationalLanguage ?: false,
                                venues,
                                newCampaign.productsLoyaltyPoints,
                                newCampaign.priority,
                                newCampaign.startDateCampaign
                            )
                        } else {
                            this.saveCampaignWithLocations(
                                newCampaign.expireDate,
                                newCampaign.modifiedDate!!,
                                newCampaign.details,
                                newCampaign.name,
                                tags,
                                converter.geoLocsToJson(newCampaign.locations),
                                newCampaign.eventDetails,
                                newCampaign.guidedTour,
                                genderAgeGroups,
                                newCampaign.useInternationalLanguage ?: false,
                                venues,
                                newCampaign.productsLoyaltyPoints,
                                newCampaign.priority,
                                newCampaign.startDateCampaign
                            )
                        }
                    }
                }
            } else {
                // A guided-tour step that is not the start is inserted only when findGuidedTour
                // finds a tour for the same owner. The pattern is the name's text before the first
                // slash, wrapped in wildcards, so the name city/3 searches for %city%.
                if (newCampaign.guidedTour != null &&
                    !newCampaign.guidedTour!!.isStart) {
                    //check if start campaign is present to insert this campaign
                    val startCampaign =
                        this.findGuidedTour(newCampaign.ownerId,
                            "%" + newCampaign.name.split("/").getOrElse(0) { "" } + "%")
                    // Skips this campaign, so this call does not store it at all.
                    if (startCampaign == null) continue
                }
                if (updateAndDeleteCampaigns) {
                    this.insertCampaign(newCampaign)
                } else {
                    // Backdating the stored date means a later sync whose modified date is after
                    // it fails the unchanged test above and rewrites the row. Example: a row
                    // inserted now is stored with now minus 7 days, so a resend dated yesterday is
                    // after it and triggers a full field update.
                    this.insertCampaign(newCampaign.copy(modifiedDate = oneWeekAgo))
                }
            }
        }
    }

    abstract fun saveCampaignWithNearbyDate(
        expireDate: DateTime?,
        modified: DateTime,
        nearbyDate: DateTime?,
        details: Campaign.Details,
        name: String,
        tags: String?,
        eventDetails: Campaign.EventDetails?,
        guidedTour: Campaign.GuidedTour?,
        priority: Int?,
        displayHideDate: DateTime?,
        genderAgeGroups: String?,
        beacons: String?,
        useInternationalLanguage: Boolean,
        venues: String,
        productLoyaltyPoints: List<Campaign.ProductsLoyaltyPoints>?,
        startDateCampaign: DateTime?
    )

    abstract fun saveCampaignWithNearbyDateAndLocations(
        expireDate: DateTime?,
        modified: DateTime,
        nearbyDate: DateTime?,
        details: Campaign.Details,
        name: String,
        tags: String?,
        locations: String?,
        eventDetails: Campaign.EventDetails?,
        guidedTour: Campaign.GuidedTour?,
        displayHideDate: DateTime?,
        genderAgeGroups: String?,
        beacons: String?,
        useInternationalLanguage: Boolean,
        venues: String,
        productLoyaltyPoints: List<Campaign.ProductsLoyaltyPoints>?,
        priority: Int?,
        startDateCampaign: DateTime?
    )

    abstract fun saveCampaign(
        expireDate: DateTime?,
        modified: DateTime,
        details: Campaign.Details,
        name: String,
        tags: String?,
        eventDetails: Campaign.EventDetails?,
        guidedTour: Campaign.GuidedTour?,
        priority: Int?,
        genderAgeGroups: String?,
        useInternationalLanguage: Boolean,
        venues: String,
        productLoyaltyPoints: List<Campaign.ProductsLoyaltyPoints>?,
        startDateCampaign: DateTime?
    )

    abstract fun saveCampaignWithLocations(
        expireDate: DateTime?,
        modified: DateTime,
        details: Campaign.Details,
        name: String,
        tags: String?,
        locations: String?,
        eventDetails: Campaign.EventDetails?,
        guidedTour: Campaign.GuidedTour?,
        genderAgeGroups: String?,
        useInternationalLanguage: Boolean,
        venues: String,
        productLoyaltyPoints: List<Campaign.ProductsLoyaltyPoints>?,
        priority: Int?,
        startDateCampaign: DateTime?
    )

    /**
     * Used by applyCampaignActions for a Failure entry, to rewrite only the expiry, modified date
     * and details of the named campaign.
     */
    abstract fun updateCampaignDetails(
        expireDate: DateTime?,
        modified: DateTime,
        details: Campaign.Details,
        name: String,
    )

    /**
     * Called for an unchanged campaign when the flag is on, so its display dates move without
     * rewriting its other fields.
     */
    abstract fun updateNearbyDate(
        nearbyDate: DateTime?,
        displayHideDate: DateTime?,
        name: String,
        startDateCampaign: DateTime?
    )

    abstract fun insertLoyalty(loyalty: Loyalty)

    abstract fun saveLoyalty(
        loyaltyNameToSave: String,
        balance: Int,
        details: Loyalty.CampaignDetails,
        statement: List<Loyalty.StatementRow>,
    )

    /**
     * Inserts the loyalty when none is stored under its name. Otherwise it saves the new balance
     * and statement together with details rebuilt from the campaign of the same name.
     */
    fun addOrUpdateLoyalty(loyalty: Loyalty) {
        // Looked up before the existence check, but only used in the update branch.
        val campaignDetails = this.findCampaignDetails(loyalty.name)
        if (this.findLoyalty(loyalty.name) == null) {
            this.insertLoyalty(loyalty)
        } else {
            val imageUrl = campaignDetails?.imageUrl
            this.saveLoyalty(loyalty.name,
                loyalty.balance,
                if (campaignDetails != null && imageUrl != null) {
                    Loyalty.CampaignDetails(imageLink = imageUrl,
                        title = campaignDetails.title,
                        vSubtitle = campaignDetails.overlaySubtitle)
                } else {
                    Loyalty.CampaignDetails()
                },
                loyalty.statement)
        }
    }

    abstract fun saveGoogleTranslation(name: String, googleTranslation: Campaign.GoogleTranslation?)

    /**
     * Each filter that is set adds one condition, and all conditions are joined with AND. With
     * every default left as is, only the two date checks below apply.
     */
    fun queryCampaigns(
        minimumPriority: Int? = null,
        ownerType: List<Owner.Type> = listOf(),
        ownerName: String? = null,
        campaignTag: String? = null,
        nearbyLastLocationCheck: DateTime? = null,
        genderAgeGroup: String? = null,
        whereExpressionForEvent: List<String>? = null,
        onlyEvents: Boolean = false,
        venue: String? = null,
        isForYou: Boolean = false,
    ): Flowable<List<Campaign>> {
        val sql = "SELECT campaign.* from campaign "
        // Both whereClauses and params are reassigned by +=. Params must grow in the same order as
        // the ? placeholders appear in the joined clauses, or values bind to the wrong columns.
        var whereClauses = ArrayList<String>().asSequence()
        var params = listOf<Any>()

        val builder = StringBuilder(sql)

        // Negative values are ignored. Zero or above keeps only rows whose priority equals the
        // given value.
        if (minimumPriority!= null && minimumPriority >= 0) {
            whereClauses += "campaign.priority = ?"
            params += minimumPriority
        }

        // Drops priority 1 and 2 rows. Rows with a NULL priority need the explicit IS NULL test,
        // because a comparison with NULL is never true.
        if (isForYou)  {
            whereClauses +=
                "((campaign.priority != 2  AND campaign.priority != 1 ) OR  campaign.priority is NULL )"
        }

        if (onlyEvents) {
            whereClauses += "campaign.event_details is not NULL"
        }

        if (!ownerName.isNullOrBlank()) {
            whereClauses += "campaign.owner_id = ?"
            params += ownerName
        }

        if (!campaignTag.isNullOrBlank()) {
            whereClauses += "campaign.tags LIKE ?"
            // Wrapping the tag in quotes matches a whole element of the stored JSON array. For
            // example, the tag food gives %"food"%, which does not match "seafood".
            params += "%\"$campaignTag\"%"
        }

        if (!venue.isNullOrBlank()) {
            whereClauses += "campaign.venues LIKE ?"
            params += "%\"$venue\"%"
        }

        // if no specific ownerType is desired, campaigns of all owner types are returned
        if (ownerType.isNotEmpty()) {
            // The join is appended before WHERE is added at the end, keeping the order FROM, JOIN,
            // WHERE. Owner type values are written into the SQL text as numbers rather than bound
            // as parameters.
            builder.append("join owner on campaign.owner_id = owner.name ")
            val ownerTypes = ownerType.map { it.value }
            if (ownerTypes.contains(0)) { // type 0 also matches owners without a type
                // With isForYou set, priority 3 rows pass whatever their owner type is.
                if (isForYou) {
                    whereClauses += "(owner.type in (${ownerTypes.joinToString(",")}) OR owner.type is NULL OR campaign.priority = 3)"
                } else {
                    whereClauses += "(owner.type in (${ownerTypes.joinToString(",")}) OR owner.type is NULL)"
                }
            } else {
                if (isForYou) {
                    whereClauses += "(owner.type in (${ownerTypes.joinToString(",")}) OR campaign.priority = 3)"
                } else {
                    whereClauses += "owner.type in (${ownerTypes.joinToString(",")})"
                }
            }
        }

        // Only rows whose stored last nearby date compares at or after the formatted check time
        // pass.
        if (nearbyLastLocationCheck != null) {
            whereClauses += "campaign.last_nearby_date >= ?"
            params += converter.dateTimeToString(nearbyLastLocationCheck) ?: ""
        }
        // These two conditions are always added, so the WHERE clause is never empty. Rows whose
        // expiring_date is NULL or past are always excluded, and so are rows whose hide date has
        // passed.
        whereClauses += "campaign.expiring_date >= strftime('%Y-%m-%dT%H:%M:%fZ','now')"
        whereClauses += "(campaign.displayHideDate is NULL OR campaign.displayHideDate >= strftime('%Y-%m-%dT%H:%M:%fZ','now'))"


        if (!genderAgeGroup.isNullOrEmpty()) {
            // Rows with no genderAgeGroups stored pass. Other rows must contain the quoted group
            // in their JSON text.
            whereClauses += "(campaign.genderAgeGroups is NULL or campaign.genderAgeGroups like ?)"
            params += "%\"$genderAgeGroup\"%"
        }

        if (!whereExpressionForEvent.isNullOrEmpty()) {
            val areaClauses = ArrayList<String>()
            for (area in whereExpressionForEvent) {
                // Each area adds one OR pair and two identical params, one per placeholder.
                // Example: areas A and B give (details like ? OR event_details like ? OR details
                // like ? OR event_details like ?) with four params.
                areaClauses.add("campaign.details like ? OR campaign.event_details  like ?")
                params += "%\"area\":\"$area\"%"
                params += "%\"area\":\"$area\"%"
            }
            whereClauses += "(${areaClauses.joinToString(" OR ")})"
        }

        builder.append("WHERE ")
            .append(whereClauses.joinToString(" AND "))


        // Logs only the SQL with its placeholders, not the bound values.
        Logger.log("sql query $builder ")
        return this.observeCampaignsByQuery(androidx.sqlite.db.SimpleSQLiteQuery(builder.toString(),
            params.toTypedArray()))
    }

    /**
     * Pairs a campaign name with its possibly null social action, in the shape getSocialActions
     * returns and updateSocialActions reads.
     */
    data class SocialActionWithName(
        val socialActions: Campaign.SocialAction?,
        val campaignName: String,
    )

    abstract fun observeCampaignsSince(nearbyLastLocationCheck: Date?): Flowable<List<Campaign>>

    abstract fun observeCampaignsSinceForOwner(nearbyLastLocationCheck: Date?, ownerName: String): Flowable<List<Campaign>>

    /**
     * Resets every stored social action to a default SocialAction and carries over only its viewed
     * flag. A null action is saved as not viewed.
     */
    fun updateSocialActions() {
        val actions = this.getSocialActions()
        val defaultSocialAction = Campaign.SocialAction()
        for (action in actions) {
            this.saveSocialAction(action.campaignName,
                defaultSocialAction.copy(viewed = action.socialActions?.viewed ?: false))
        }
    }

    /**
     * Loaded entries delete the named campaign, and Failure entries rewrite its expiry, modified
     * date and details. Any other Resource state is ignored.
     */
    fun applyCampaignActions(actions: List<Resource<Campaign>>) {
        actions.forEach {
            when (it) {
                is Resource.Loaded -> {
                    this.deleteCampaign(it.value.name)
                }
                is Resource.Failure -> {
                    this.updateCampaignDetails(
                        it.value.expireDate,
                        it.value.modifiedDate!!,
                        it.value.details,
                        it.value.name,
                    )
                }
                else -> {}
            }
        }
    }
}
