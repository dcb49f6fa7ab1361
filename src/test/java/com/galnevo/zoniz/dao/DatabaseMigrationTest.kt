/*
 * Writes a version 1 database file by hand with raw SQL, then opens it through the app's own
 * database builder so the registered migrations run. The old rows are then read back through the
 * DAOs. The checks cover JSON columns parsed into objects, a field the old row lacks, and the
 * schema version reached.
 */
package com.galnevo.zoniz.dao

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.di.DataModule
import com.galnevo.zoniz.data.Campaign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** A database written by the first version of the app opens through the migrations with its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseMigrationTest {

    @Test
    fun aVersion1DatabaseIsMigratedKeepingItsRows() {
        val context: Context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("old-zoniz.db")
        // openOrCreateDatabase does not create missing folders.
        file.parentFile!!.mkdirs()
        // use closes the raw handle before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            // the tables as version 1 created them
            old.execSQL("CREATE TABLE `campaign` (`name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `page_link` TEXT NOT NULL, `arrived_date` TEXT NOT NULL, `expiring_date` TEXT, `modified_date` TEXT, `last_nearby_date` TEXT NOT NULL, `details` TEXT NOT NULL, `social_actions` TEXT NOT NULL, `event_details` TEXT, `is_everywhere` INTEGER NOT NULL, `locations` TEXT, `tags` TEXT, PRIMARY KEY(`name`))")
            old.execSQL("CREATE TABLE `voucher` (`code` TEXT NOT NULL, `campaign_name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `number` TEXT NOT NULL, `from_date` TEXT, `to_date` TEXT, `generated_date` TEXT NOT NULL, `collected_date` TEXT, `pin` TEXT, `is_scratched` INTEGER, `details` TEXT NOT NULL, `scratch_ticket` TEXT, `loyalty_prize` TEXT, `retail_details` TEXT, PRIMARY KEY(`code`))")
            old.execSQL("CREATE TABLE `zoniz_user` (`email` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `birth_date` TEXT, `gender` TEXT, `city` TEXT, `picture_url` TEXT, `zoniz_token` TEXT, `facebook_details` TEXT, PRIMARY KEY(`email`))")
            old.execSQL("CREATE TABLE `beacon` (`complete_uuid` TEXT NOT NULL, `id1` TEXT NOT NULL, `id2` TEXT, `id3` TEXT, `last_seen_date` TEXT NOT NULL, `last_request_date` TEXT, PRIMARY KEY(`complete_uuid`))")
            old.execSQL("INSERT INTO campaign VALUES ('static/event/old', 'muzeul-unirii', 'https://example.invalid/old', '2020-01-01T10:00:00.000Z', '2030-01-01T10:00:00.000Z', '2020-01-01T10:00:00.000Z', '2020-01-01T10:00:00.000Z', '{\"title\":\"Old event\",\"imageUrl\":\"\"}', '{}', NULL, 0, NULL, '[\"culture\"]')")
            old.execSQL("INSERT INTO zoniz_user (email, first_name, zoniz_token) VALUES ('old@example.com', 'Old', 'token-1')")
            // Sets the SQLite user_version, which Room reads as the stored schema version, so the
            // migrations start from 1.
            old.version = 1
        }

        val db = DataModule.provideDatabase(context, "old-zoniz.db")

        // the app's database refuses the main thread
        val campaign = Executors.newSingleThreadExecutor().submit<Campaign> {
            db.getCampaignDao().findCampaign("static/event/old")
        }.get()!!
        // The details column held JSON text, which is read back as an object with its title.
        assertEquals("Old event", campaign.details.title)
        assertEquals(listOf("culture"), campaign.tags)
        // The old row has no value for this field, so it must stay null after migration.
        assertNull(campaign.startDateCampaign)
        val user = db.getUserDao().loadUser().blockingFirst()
        assertEquals("old@example.com", user.email)
        // The migrated user, stored with a token, is not treated as anonymous.
        assertFalse(user.isAnonymousUser)
        // Opening the helper off the main thread gives the schema version the migrations ended at.
        assertEquals(22, Executors.newSingleThreadExecutor().submit<Int> { db.openHelper.readableDatabase.version }.get())
        db.close()
    }
}
