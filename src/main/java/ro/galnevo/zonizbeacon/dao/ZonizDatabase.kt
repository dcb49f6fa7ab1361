/*
 * Room database at schema version 1 with campaign, interaction and beacon entity tables, using
 * EntityConverter for column types; exposes NotificationDao.
 */
package ro.galnevo.zonizbeacon.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.NotificationDao

@Database(entities = arrayOf(CampaignEntity::class, InteractionEntityItem::class, BeaconEntity::class), version = 1)
@TypeConverters(EntityConverter::class)
abstract class ZonizDatabase : RoomDatabase() {
    abstract fun getNotificationDao(): NotificationDao
}
