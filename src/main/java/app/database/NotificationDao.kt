/*
 * Records which campaign and owner notifications have been raised and shown, keyed by a type id
 * (the campaign or owner name) and a notification type code. The abstract queries are carried out
 * by the Room implementation. The concrete methods combine them: campaigns are stored with a
 * pending interaction and a fresh last-seen time, owners have their alternate-type record dropped
 * and recreated, and shown records are stamped with an engaged time.
 */
package app.database

import app.prefs.NotificationType
import app.prefs.ZonizNotification
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.dao.CampaignEntity
import ro.galnevo.zonizbeacon.dao.InteractionEntityItem

/**
 * The notification database's DAO. A record waits (engagedTime null) until NotificationHelper has
 * shown it and calls saveNotifications; observeByCode lists the waiting records of one type.
 * Callers run the writes inside a transaction.
 */
abstract class NotificationDao {

    abstract fun insertCampaignEntity(entity: CampaignEntity)

    /** Inserts the record unless one with the same typeId and type exists. */
    abstract fun insertInteractionIfAbsent(item: InteractionEntityItem)

    abstract fun updateLastSeen(typeId: String, notificationType: Int, lastSeen: DateTime)

    abstract fun markEngaged(typeId: String, notificationType: Int, engagedTime: DateTime)

    abstract fun deleteByTypeId(typeId: String)

    abstract fun deleteByTypeIdAndType(typeId: String, notificationType: Int)

    /** The records of one type not yet shown; re-emits after every write to the table. */
    abstract fun observeByCode(code: Int): Flowable<List<ZonizNotification>>

    /** Records new campaigns as seen now; a campaign already recorded only gets its time updated. */
    fun saveCampaignNotifications(campaigns: List<Campaign>) {
        val now = DateTime.now()
        campaigns.forEach {
            // The campaign row is written first. Its insert replaces a row with the same key,
            // which refreshes the owner and arrival time.
            insertCampaignEntity(CampaignEntity(it.name, it.ownerId, now))
            // An existing interaction is kept along with its engaged time, so a campaign already
            // shown stays out of observeByCode. Only its last_seen_time moves forward on the next
            // line.
            insertInteractionIfAbsent(InteractionEntityItem(it.name, NotificationType.DefaultType.code, null, now))
            updateLastSeen(it.name, NotificationType.DefaultType.code, now)
        }
    }

    /**
     * Drops the owners' earlier records and records them again as seen now, so each owner that
     * changed can be notified once more.
     */
    fun requeueOwnerNotifications(owners: List<Owner>) {
        val now = DateTime.now()
        owners.forEach {
            // Deleting first means the insert below always creates a row with a null engaged time,
            // even if the owner's earlier row had been marked shown.
            deleteByTypeIdAndType(it.name, NotificationType.AlternateType.code)
            insertInteractionIfAbsent(InteractionEntityItem(it.name, NotificationType.AlternateType.code, null, now))
        }
    }

    /** Forgets every record of a campaign (a push message already told the user about it). */
    fun deleteNotification(name: String) {
        deleteByTypeId(name)
    }

    /** Marks the records as shown. */
    fun saveNotifications(notifications: List<ZonizNotification>) {
        // One timestamp for the whole batch, so every record marked in one call gets the same
        // engaged time.
        val now = DateTime.now()
        notifications.forEach { markEngaged(it.typeId, it.notificationType.code, now) }
    }
}
