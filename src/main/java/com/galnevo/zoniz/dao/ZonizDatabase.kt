/*
 * Declares the app's Room database: abstract accessors expose four DAOs, and a companion object
 * holds one Migration per schema step from version 1 up to 22. Room chains migrations by their
 * start and end numbers, so a database found at version 5 runs migration5To6, then migration6To7,
 * and so on up to 22, in that order. Every step only adds tables or columns, so existing rows keep
 * their data and new nullable columns read as NULL. The migrations take effect only when passed to
 * the database builder, and a missing step leaves Room with no upgrade path for that version.
 */
package com.galnevo.zoniz.dao

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.storage.OwnerCampaignDao
import app.storage.UserDao
import app.storage.VoucherDao

/**
 * The concrete database class supplies these getters, and callers reach each table only through
 * the DAO it returns.
 */
abstract class ZonizDatabase : RoomDatabase() {
    abstract fun getCampaignDao(): CampaignDao
    abstract fun getVoucherDao(): VoucherDao
    abstract fun getUserDao(): UserDao
    abstract fun getOwnerDao(): OwnerCampaignDao

    companion object {

        /**
         * This step only creates the loyalty table, with campaign_name as the primary key, so
         * there is at most one row per campaign name; IF NOT EXISTS keeps the statement from
         * failing when the table is already there.
         */
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create the new table 'loyalty'
                database.execSQL("CREATE TABLE IF NOT EXISTS `loyalty` (`campaign_name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `balance` INTEGER NOT NULL, `statement` TEXT NOT NULL, `campaign_details` TEXT NOT NULL, PRIMARY KEY(`campaign_name`))")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Without NOT NULL, every existing campaign row gets NULL in google_translate, so
                // the matching entity field has to be nullable or Room's schema check will not
                // match.
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `google_translate` TEXT ")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `guided_tour` TEXT ")
            }
        }

        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The triple-quoted string keeps its line breaks and indentation, and SQLite reads
                // them as plain whitespace, so the statement runs as written.
                val createTableQuery = """
                    CREATE TABLE IF NOT EXISTS `owner` (
                        `name` TEXT NOT NULL,
                        `title` TEXT, `parent` TEXT,
                        `tags` TEXT NOT NULL,
                        `tags_int` TEXT NOT NULL,
                        `background_url` TEXT,
                        `message` TEXT,
                        `type` INTEGER NOT NULL,
                        `lang` TEXT,
                        `lang_int` TEXT,
                        `nearbyDate` TEXT NOT NULL,
                        `triggerDate` TEXT,
                        PRIMARY KEY(`name`))
                    """
                // The owner table has to exist from here on, because migration5To6 and later steps
                // alter it; name, tags, tags_int and nearbyDate are its NOT NULL text columns, and
                // type is its NOT NULL integer.
                database.execSQL(createTableQuery)
                // notifyUser and priority are added as nullable integers, so campaign rows carried
                // over from version 4 start with NULL in both.
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `notifyUser` INTEGER")
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `priority` INTEGER")
            }
        }

        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `navToken` TEXT ")
            }
        }

        val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `displayHideDate` TEXT")
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `last_seen_date` TEXT")
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `autoTrigger` INTEGER")
            }
        }

        val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `genderAgeGroups` TEXT")
            }
        }

        val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `beacons` TEXT")
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `company_logo` TEXT")
            }
        }

        val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `use_international_language` INTEGER")
                // Owner gets its own beacons column here; the name does not clash with the
                // campaign column added in migration8To9 because the two sit in different tables.
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `beacons` TEXT")
            }
        }

        val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `website` TEXT")
            }
        }

        val migration11To12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `venues` TEXT")
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `merchantConfig` TEXT")
            }
        }

        val migration12To13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This and the later voucher steps only alter the voucher table, so they rely on
                // it already existing, since no step here creates it.
                database.execSQL("ALTER TABLE `voucher` ADD COLUMN `use_international` INTEGER")
            }
        }

        val migration13To14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite refuses to add a NOT NULL column unless it has a non-null default, so
                // DEFAULT '' is needed, and every existing owner gets an empty string for phone,
                // schedule and address.
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `phone` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `schedule` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `address` TEXT NOT NULL DEFAULT ''")
            }
        }

        val migration14To15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `ownerLocation` TEXT ")
            }
        }

        val migration15To16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `productsLoyaltyPoints` TEXT ")
            }
        }

        val migration16To17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `trigger_proximity` TEXT ")
            }
        }

        val migration17To18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `owner` ADD COLUMN `location_tags` TEXT ")
            }
        }

        val migration18To19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `voucher` ADD COLUMN `order_id` TEXT ")
            }
        }

        val migration19To20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `voucher` ADD COLUMN `products_discount` TEXT ")
            }
        }

        val migration20To21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The same rule applies to an integer: DEFAULT 0 fills is_anonymous_user for every
                // existing zoniz_user row, so users created before version 21 read as 0.
                database.execSQL("ALTER TABLE `zoniz_user` ADD COLUMN `is_anonymous_user` INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration21To22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This is the last step, so the chain stops at version 22, and a higher declared
                // version would need a further migration to reach it.
                database.execSQL("ALTER TABLE `campaign` ADD COLUMN `startDateCampaign` TEXT")
            }
        }
    }
}
