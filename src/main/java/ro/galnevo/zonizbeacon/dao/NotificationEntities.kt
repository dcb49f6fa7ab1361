/*
 * Room entities for the notification database, and the converters that map their Joda times to
 * text. The time defaults are taken when an entity is constructed, so a row built without them
 * records that moment. Every time passes through EntityConverter on its way to and from the TEXT
 * columns.
 */
package ro.galnevo.zonizbeacon.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverter
import app.prefs.NotificationType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A campaign the sync reported as new, kept so a notification about it can be raised later.
 */
@Entity(tableName = "campaign_entity", primaryKeys = ["name"])
data class CampaignEntity(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "owner_id") val ownerId: String,
    @ColumnInfo(name = "arrived_time") val arrivedTime: DateTime = DateTime.now()
)

/**
 * One notification candidate: a campaign (DefaultType) or an owner (AlternateType), when it was
 * last seen and when the user was notified (engagedTime, null until then).
 */
@Entity(tableName = "interaction", primaryKeys = ["type_id", "notification_type"])
data class InteractionEntityItem(
    @ColumnInfo(name = "type_id") val typeId: String,
    @ColumnInfo(name = "notification_type") val notificationType: Int,
    @ColumnInfo(name = "engaged_time") val engagedTime: DateTime? = null,
    @ColumnInfo(name = "last_seen_time") val lastSeenTime: DateTime = DateTime.now()
)

/**
 * A beacon seen by the device and when.
 */
@Entity(tableName = "beacon_entity", primaryKeys = ["id"])
data class BeaconEntity(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "last_seen_time") val lastSeenTime: DateTime = DateTime.now()
)

/**
 * Column converters of the notification database: times as UTC ISO text, notification types as
 * their code.
 */
class EntityConverter {
    /**
     * Shifting to UTC first gives every stored time the same zone suffix, so the ISO text sorts in
     * time order.
     */
    @TypeConverter
    fun dateTimeToString(date: DateTime?): String? = date?.withZone(DateTimeZone.UTC)?.toString()

    /**
     * null passes through in both directions, matching the nullable engaged_time column.
     */
    @TypeConverter
    fun parseDateTime(value: String?): DateTime? = value?.let { DateTime.parse(it) }

    @TypeConverter
    fun notificationTypeToCode(type: NotificationType?): Int? = type?.code

    @TypeConverter
    fun codeToNotificationType(code: Int?): NotificationType? = code?.let { NotificationType.fromCode(it) }
}
