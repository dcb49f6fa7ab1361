/*
 * Stores owners and reads the tag data shown for their campaigns. A subclass supplies the abstract
 * queries, and a few concrete methods are built on them. mergeOwners looks up each incoming owner
 * by name and then inserts or updates it. An owner name repeated in the list is therefore inserted
 * once and then updated. loadTagData assembles a SQL string and its argument list at run time and
 * runs them through queryTagData.
 */
package app.storage

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.TagData
import org.joda.time.DateTime

abstract class OwnerCampaignDao {

    abstract fun insertOwner(owner: Owner)

    abstract fun updateOwner(owner: Owner)

    fun mergeOwners(owners: List<Owner>) {
        owners.forEach { newOwner ->
            val savedOwner = findOwnerByName(newOwner.name)
            if (savedOwner == null) {
                insertOwner(newOwner)
            } else {
                // Fields the incoming owner leaves null keep their stored values, so a refresh
                // lacking triggerDate, lastSeenDate, autoTrigger or triggerProximity does not
                // erase them. Every other field comes from the new owner, nulls included.
                val updatedOwner = newOwner.copy(
                    triggerDate = newOwner.triggerDate ?: savedOwner.triggerDate,
                    lastSeenDate = newOwner.lastSeenDate ?: savedOwner.lastSeenDate,
                    autoTrigger = newOwner.autoTrigger ?: savedOwner.autoTrigger,
                    triggerProximity = newOwner.triggerProximity ?: savedOwner.triggerProximity)
                updateOwner(updatedOwner)
            }
        }
    }

    abstract fun findOwnersSince(since: DateTime?, types:List<Int>): Flowable<List<Owner>>

    abstract fun findOwnersInRange(startDate: DateTime?, endDate: DateTime?, types:List<Int>): Flowable<List<Owner>>

    abstract fun observeOwnersByName(name: String?, types:List<Int>): Single<List<Owner>>

    abstract fun findOwnerByName(name: String?): Owner?

    abstract fun observeOwner(name: String?): Maybe<Owner>

    abstract fun updateLastSeen(lastSeenDate: DateTime?, name: String)

    abstract fun queryTagData(query: SupportSQLiteQuery?): Flowable<List<TagData>>

    // Campaigns with priority 3 are always included, whatever the other conditions say.
    fun loadTagData(requireOwnerType:Boolean = false, genderAgeGroup: String?=null): Flowable<List<TagData>> {
        var queryString =   """  SELECT
    campaign.tags as campaignTags,
    owner.tags as ownerTags,
    owner.tags_int as tagsInt,
    owner.lang as ownerLang,
    campaign.arrived_date as arrivedDate,
    campaign.social_actions as socialAction
from campaign
join owner on campaign.owner_id = owner.name"""
        val args = mutableListOf<String>()
        val conditions = mutableListOf<String>()
        // strftime with %f gives seconds with three decimals plus a literal Z, the same text shape
        // the JsonConverters formatter prints. When expiring_date is stored that way, plain string
        // comparison follows time order. In SQLite, 'now' is UTC.
        conditions += "campaign.expiring_date >= strftime('%Y-%m-%dT%H:%M:%fZ','now')"
        if (requireOwnerType)
            conditions += "(owner.type is NULL OR owner.type < 1)"
        if (!genderAgeGroup.isNullOrEmpty()) {
            // The group is bound as the single ? argument and wrapped as %"group"%, so it matches
            // the group as a quoted value inside the stored text. A NULL column matches every
            // group.
            conditions += "(campaign.genderAgeGroups is NULL or campaign.genderAgeGroups like ?)"
            args += "%\"$genderAgeGroup\"%"
        }
        // NULL is listed separately because a != comparison with NULL is never true and would drop
        // those rows.
        conditions += "((campaign.priority != 2  AND campaign.priority != 1 ) OR  campaign.priority is NULL )"
        conditions += "(campaign.guided_tour is NULL )"
        // The parentheses around the ANDed conditions make the trailing OR apply to the whole
        // group rather than only to the last condition.
        queryString += " WHERE ${"( " + conditions.joinToString(" AND ") + " )"} OR campaign.priority = 3"

        return queryTagData(SimpleSQLiteQuery(queryString, args.toTypedArray()))
    }

    abstract fun loadTagDataByOwner(ownerName: String): Flowable<List<TagData>>

}
