/*
 * Backs a Room database over six tables (campaign, voucher, zoniz_user, beacon, loyalty, owner) at
 * schema version 22. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates those tables and stamps an identity hash into room_master_table. The DAO getters build
 * each DAO once per database instance and share it across threads. clearAllTables empties every
 * table in one transaction, and the InvalidationTracker watches the same tables so observers hear
 * of changes. The table list is repeated in createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema, so adding or renaming a table means editing all
 * five in step.
 */
package com.galnevo.zoniz.dao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.storage.OwnerCampaignDao;
import app.storage.UserDao;
import app.storage.VoucherDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the concrete DAO getters and Room hooks for ZonizDatabase; each DAO it builds receives
 * this instance, so its queries run on this database's open helper and transactions.
 */
public final class ZonizDatabase_Impl extends ZonizDatabase {
  /**
   * Each DAO field is volatile so a thread that sees a non-null value on the unlocked fast path
   * also sees the fully constructed DAO; the getters rely on this for double-checked locking.
   */
  private volatile CampaignDao campaignDao;

  private volatile VoucherDao voucherDao;

  private volatile UserDao userDao;

  private volatile OwnerCampaignDao ownerDao;

  /**
   * Returns the single CampaignDaoImpl for this database, creating it on first use.
   */
  @Override
  public CampaignDao getCampaignDao() {
    // Fast path without locking; once the field is set, every later call returns the same object.
    if (campaignDao != null) {
      return campaignDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops two threads that both missed the fast path
        // from each building a DAO; the loser returns the winner's instance.
        if(campaignDao == null) {
          campaignDao = new CampaignDaoImpl(this);
        }
        return campaignDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getCampaignDao; the OwnerCampaignDao interface is backed by
   * OwnerDaoImpl.
   */
  @Override
  public OwnerCampaignDao getOwnerDao() {
    if (ownerDao != null) {
      return ownerDao;
    } else {
      synchronized(this) {
        if(ownerDao == null) {
          ownerDao = new OwnerDaoImpl(this);
        }
        return ownerDao;
      }
    }
  }

  /**
   * Same lazy, locked creation; the UserDao interface is backed by ZonizUserDaoImpl.
   */
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new ZonizUserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same lazy, locked creation; VoucherDao is backed by VoucherDaoImpl.
   */
  @Override
  public VoucherDao getVoucherDao() {
    if (voucherDao != null) {
      return voucherDao;
    } else {
      synchronized(this) {
        if(voucherDao == null) {
          voucherDao = new VoucherDaoImpl(this);
        }
        return voucherDao;
      }
    }
  }

  /**
   * Removes every row from all six tables but keeps their schema and room_master_table, so the
   * database stays valid for the current version.
   */
  @Override
  public void clearAllTables() {
    // Room rejects this on the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs share one transaction: setTransactionSuccessful is reached only when every
      // DELETE succeeds, otherwise endTransaction rolls back and no table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `campaign`");
      _db.execSQL("DELETE FROM `voucher`");
      _db.execSQL("DELETE FROM `zoniz_user`");
      _db.execSQL("DELETE FROM `beacon`");
      _db.execSQL("DELETE FROM `loyalty`");
      _db.execSQL("DELETE FROM `owner`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete; a FULL checkpoint copies
      // write-ahead-log pages into the main file, and the cursor is closed at once since only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open; otherwise the file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The tracker is told about no FTS shadow tables and no views, so both maps start empty with
   * capacity 0; only the six named tables trigger observer notifications, and a table left out
   * here would change silently.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "campaign","voucher","zoniz_user","beacon","loyalty","owner");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate carries schema version 22; RoomOpenHelper compares it with the version stored
    // in the file to decide between create, migrate and plain open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // campaign is keyed by name alone; every NOT NULL here must match a true notNull flag in
        // onValidateSchema, or validation after a migration reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `campaign` (`name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `page_link` TEXT NOT NULL, `arrived_date` TEXT NOT NULL, `expiring_date` TEXT, `modified_date` TEXT, `last_nearby_date` TEXT NOT NULL, `details` TEXT NOT NULL, `social_actions` TEXT NOT NULL, `event_details` TEXT, `is_everywhere` INTEGER NOT NULL, `google_translate` TEXT, `locations` TEXT, `tags` TEXT, `guided_tour` TEXT, `notifyUser` INTEGER, `priority` INTEGER, `displayHideDate` TEXT, `genderAgeGroups` TEXT, `beacons` TEXT, `use_international_language` INTEGER, `venues` TEXT, `productsLoyaltyPoints` TEXT, `startDateCampaign` TEXT, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `voucher` (`code` TEXT NOT NULL, `campaign_name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `number` TEXT NOT NULL, `from_date` TEXT, `to_date` TEXT, `generated_date` TEXT NOT NULL, `collected_date` TEXT, `pin` TEXT, `is_scratched` INTEGER, `details` TEXT NOT NULL, `scratch_ticket` TEXT, `loyalty_prize` TEXT, `retail_details` TEXT, `use_international` INTEGER, `order_id` TEXT, `products_discount` TEXT, PRIMARY KEY(`code`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zoniz_user` (`email` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `birth_date` TEXT, `gender` TEXT, `city` TEXT, `picture_url` TEXT, `zoniz_token` TEXT, `facebook_details` TEXT, `is_anonymous_user` INTEGER NOT NULL, PRIMARY KEY(`email`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `beacon` (`complete_uuid` TEXT NOT NULL, `id1` TEXT NOT NULL, `id2` TEXT, `id3` TEXT, `last_seen_date` TEXT NOT NULL, `last_request_date` TEXT, PRIMARY KEY(`complete_uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `loyalty` (`campaign_name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `balance` INTEGER NOT NULL, `statement` TEXT NOT NULL, `campaign_details` TEXT NOT NULL, PRIMARY KEY(`campaign_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `owner` (`name` TEXT NOT NULL, `title` TEXT, `parent` TEXT, `tags` TEXT NOT NULL, `tags_int` TEXT NOT NULL, `background_url` TEXT, `company_logo` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `lang` TEXT, `lang_int` TEXT, `nearbyDate` TEXT NOT NULL, `triggerDate` TEXT, `navToken` TEXT, `last_seen_date` TEXT, `autoTrigger` INTEGER, `beacons` TEXT, `website` TEXT, `merchantConfig` TEXT, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `schedule` TEXT NOT NULL, `ownerLocation` TEXT, `trigger_proximity` TEXT, `location_tags` TEXT, PRIMARY KEY(`name`))");
        // room_master_table holds the schema identity hash that RoomOpenHelper checks on open
        // against the first hash string passed to its constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, so recreating tables overwrites
        // the hash rather than adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f69dad69cdeaa76555b2794af278eba')");
      }

      // Used when tables are rebuilt destructively; room_master_table is not dropped, and
      // createAllTables later replaces its single row.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `campaign`");
        db.execSQL("DROP TABLE IF EXISTS `voucher`");
        db.execSQL("DROP TABLE IF EXISTS `zoniz_user`");
        db.execSQL("DROP TABLE IF EXISTS `beacon`");
        db.execSQL("DROP TABLE IF EXISTS `loyalty`");
        db.execSQL("DROP TABLE IF EXISTS `owner`");
        // Callbacks hear onDestructiveMigration only after all six tables are gone, in
        // registration order; a null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a fresh file and only forwards to registered callbacks in
      // order; no table setup happens here.
      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, fresh or migrated, after any create or migrate step.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase has to be assigned before internalInitInvalidationTracker and the callbacks
        // run. Anything they call through this object then sees an open connection instead of null.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          // Callbacks see the database only after internalInitInvalidationTracker has finished.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before any migration step, removes Room's FTS content-sync triggers so schema changes are
      // not blocked by them; createAllTables declares no FTS tables.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migration because the tracker declares no shadow tables.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with the live schema; the
      // first mismatch returns a failed result naming the table and entity class and showing
      // expected versus found, and later tables are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // Capacity 24 equals the column count of campaign in createAllTables; each Column gives
        // name, SQL type, notNull and primary-key position, which is 1 for the single key column
        // and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsCampaign = new HashMap<String, TableInfo.Column>(24);
        _columnsCampaign.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsCampaign.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, 1));
        _columnsCampaign.put("page_link", new TableInfo.Column("page_link", "TEXT", true, 0, null, 1));
        _columnsCampaign.put("arrived_date", new TableInfo.Column("arrived_date", "TEXT", true, 0, null, 1));
        // expiring_date is nullable in CREATE TABLE, so notNull is false; if a migration made it
        // NOT NULL, the equals check below fails and campaign is reported.
        _columnsCampaign.put("expiring_date", new TableInfo.Column("expiring_date", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("modified_date", new TableInfo.Column("modified_date", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("last_nearby_date", new TableInfo.Column("last_nearby_date", "TEXT", true, 0, null, 1));
        _columnsCampaign.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsCampaign.put("social_actions", new TableInfo.Column("social_actions", "TEXT", true, 0, null, 1));
        _columnsCampaign.put("event_details", new TableInfo.Column("event_details", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("is_everywhere", new TableInfo.Column("is_everywhere", "INTEGER", true, 0, null, 1));
        _columnsCampaign.put("google_translate", new TableInfo.Column("google_translate", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("locations", new TableInfo.Column("locations", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("guided_tour", new TableInfo.Column("guided_tour", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("notifyUser", new TableInfo.Column("notifyUser", "INTEGER", false, 0, null, 1));
        _columnsCampaign.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
        _columnsCampaign.put("displayHideDate", new TableInfo.Column("displayHideDate", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("genderAgeGroups", new TableInfo.Column("genderAgeGroups", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("beacons", new TableInfo.Column("beacons", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("use_international_language", new TableInfo.Column("use_international_language", "INTEGER", false, 0, null, 1));
        _columnsCampaign.put("venues", new TableInfo.Column("venues", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("productsLoyaltyPoints", new TableInfo.Column("productsLoyaltyPoints", "TEXT", false, 0, null, 1));
        _columnsCampaign.put("startDateCampaign", new TableInfo.Column("startDateCampaign", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so a migrated table that gained an index would
        // also fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCampaign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCampaign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCampaign = new TableInfo("campaign", _columnsCampaign, _foreignKeysCampaign, _indicesCampaign);
        // Reads the live column, key and index layout of campaign from the open database; a
        // missing table yields no columns and cannot equal the expected info.
        final TableInfo _existingCampaign = TableInfo.read(db, "campaign");
        if (!_infoCampaign.equals(_existingCampaign)) {
          // The message puts the entity class beside the table name so the failing entity can be
          // located, then prints both layouts for comparison.
          return new RoomOpenHelper.ValidationResult(false, "campaign(com.galnevo.zoniz.data.Campaign).\n"
                  + " Expected:\n" + _infoCampaign + "\n"
                  + " Found:\n" + _existingCampaign);
        }
        // Capacity 17 matches the voucher columns; code is the only primary key, and campaign_name
        // and owner_id are plain NOT NULL text with no foreign key declared.
        final HashMap<String, TableInfo.Column> _columnsVoucher = new HashMap<String, TableInfo.Column>(17);
        _columnsVoucher.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsVoucher.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 0, null, 1));
        _columnsVoucher.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, 1));
        _columnsVoucher.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsVoucher.put("from_date", new TableInfo.Column("from_date", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("to_date", new TableInfo.Column("to_date", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("generated_date", new TableInfo.Column("generated_date", "TEXT", true, 0, null, 1));
        _columnsVoucher.put("collected_date", new TableInfo.Column("collected_date", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("is_scratched", new TableInfo.Column("is_scratched", "INTEGER", false, 0, null, 1));
        _columnsVoucher.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsVoucher.put("scratch_ticket", new TableInfo.Column("scratch_ticket", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("loyalty_prize", new TableInfo.Column("loyalty_prize", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("retail_details", new TableInfo.Column("retail_details", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("use_international", new TableInfo.Column("use_international", "INTEGER", false, 0, null, 1));
        _columnsVoucher.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsVoucher.put("products_discount", new TableInfo.Column("products_discount", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoucher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucher = new TableInfo("voucher", _columnsVoucher, _foreignKeysVoucher, _indicesVoucher);
        final TableInfo _existingVoucher = TableInfo.read(db, "voucher");
        if (!_infoVoucher.equals(_existingVoucher)) {
          return new RoomOpenHelper.ValidationResult(false, "voucher(com.galnevo.zoniz.data.Voucher).\n"
                  + " Expected:\n" + _infoVoucher + "\n"
                  + " Found:\n" + _existingVoucher);
        }
        // Ten columns; email is the key, and is_anonymous_user is the only other NOT NULL column,
        // matching CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsZonizUser = new HashMap<String, TableInfo.Column>(10);
        _columnsZonizUser.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, 1));
        _columnsZonizUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("birth_date", new TableInfo.Column("birth_date", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("picture_url", new TableInfo.Column("picture_url", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("zoniz_token", new TableInfo.Column("zoniz_token", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("facebook_details", new TableInfo.Column("facebook_details", "TEXT", false, 0, null, 1));
        _columnsZonizUser.put("is_anonymous_user", new TableInfo.Column("is_anonymous_user", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZonizUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZonizUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZonizUser = new TableInfo("zoniz_user", _columnsZonizUser, _foreignKeysZonizUser, _indicesZonizUser);
        final TableInfo _existingZonizUser = TableInfo.read(db, "zoniz_user");
        if (!_infoZonizUser.equals(_existingZonizUser)) {
          return new RoomOpenHelper.ValidationResult(false, "zoniz_user(com.galnevo.zoniz.data.ZonizUser).\n"
                  + " Expected:\n" + _infoZonizUser + "\n"
                  + " Found:\n" + _existingZonizUser);
        }
        // Six columns keyed by complete_uuid; id1 and last_seen_date are NOT NULL while id2, id3
        // and last_request_date may be null.
        final HashMap<String, TableInfo.Column> _columnsBeacon = new HashMap<String, TableInfo.Column>(6);
        _columnsBeacon.put("complete_uuid", new TableInfo.Column("complete_uuid", "TEXT", true, 1, null, 1));
        _columnsBeacon.put("id1", new TableInfo.Column("id1", "TEXT", true, 0, null, 1));
        _columnsBeacon.put("id2", new TableInfo.Column("id2", "TEXT", false, 0, null, 1));
        _columnsBeacon.put("id3", new TableInfo.Column("id3", "TEXT", false, 0, null, 1));
        _columnsBeacon.put("last_seen_date", new TableInfo.Column("last_seen_date", "TEXT", true, 0, null, 1));
        _columnsBeacon.put("last_request_date", new TableInfo.Column("last_request_date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeacon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeacon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeacon = new TableInfo("beacon", _columnsBeacon, _foreignKeysBeacon, _indicesBeacon);
        final TableInfo _existingBeacon = TableInfo.read(db, "beacon");
        if (!_infoBeacon.equals(_existingBeacon)) {
          return new RoomOpenHelper.ValidationResult(false, "beacon(com.galnevo.zoniz.data.ZBeacon).\n"
                  + " Expected:\n" + _infoBeacon + "\n"
                  + " Found:\n" + _existingBeacon);
        }
        // Five columns, all NOT NULL, keyed by campaign_name, so at most one loyalty row exists
        // per campaign name.
        final HashMap<String, TableInfo.Column> _columnsLoyalty = new HashMap<String, TableInfo.Column>(5);
        _columnsLoyalty.put("campaign_name", new TableInfo.Column("campaign_name", "TEXT", true, 1, null, 1));
        _columnsLoyalty.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, 1));
        _columnsLoyalty.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, 1));
        _columnsLoyalty.put("statement", new TableInfo.Column("statement", "TEXT", true, 0, null, 1));
        _columnsLoyalty.put("campaign_details", new TableInfo.Column("campaign_details", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoyalty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoyalty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoyalty = new TableInfo("loyalty", _columnsLoyalty, _foreignKeysLoyalty, _indicesLoyalty);
        final TableInfo _existingLoyalty = TableInfo.read(db, "loyalty");
        if (!_infoLoyalty.equals(_existingLoyalty)) {
          return new RoomOpenHelper.ValidationResult(false, "loyalty(com.galnevo.zoniz.data.Loyalty).\n"
                  + " Expected:\n" + _infoLoyalty + "\n"
                  + " Found:\n" + _existingLoyalty);
        }
        // Twenty-five columns keyed by name; tags, tags_int, type, nearbyDate, phone, address and
        // schedule are NOT NULL and must stay so in any migration.
        final HashMap<String, TableInfo.Column> _columnsOwner = new HashMap<String, TableInfo.Column>(25);
        _columnsOwner.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsOwner.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsOwner.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, 1));
        _columnsOwner.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsOwner.put("tags_int", new TableInfo.Column("tags_int", "TEXT", true, 0, null, 1));
        _columnsOwner.put("background_url", new TableInfo.Column("background_url", "TEXT", false, 0, null, 1));
        _columnsOwner.put("company_logo", new TableInfo.Column("company_logo", "TEXT", false, 0, null, 1));
        _columnsOwner.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsOwner.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsOwner.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        _columnsOwner.put("lang_int", new TableInfo.Column("lang_int", "TEXT", false, 0, null, 1));
        _columnsOwner.put("nearbyDate", new TableInfo.Column("nearbyDate", "TEXT", true, 0, null, 1));
        _columnsOwner.put("triggerDate", new TableInfo.Column("triggerDate", "TEXT", false, 0, null, 1));
        _columnsOwner.put("navToken", new TableInfo.Column("navToken", "TEXT", false, 0, null, 1));
        _columnsOwner.put("last_seen_date", new TableInfo.Column("last_seen_date", "TEXT", false, 0, null, 1));
        _columnsOwner.put("autoTrigger", new TableInfo.Column("autoTrigger", "INTEGER", false, 0, null, 1));
        _columnsOwner.put("beacons", new TableInfo.Column("beacons", "TEXT", false, 0, null, 1));
        _columnsOwner.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsOwner.put("merchantConfig", new TableInfo.Column("merchantConfig", "TEXT", false, 0, null, 1));
        _columnsOwner.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsOwner.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsOwner.put("schedule", new TableInfo.Column("schedule", "TEXT", true, 0, null, 1));
        _columnsOwner.put("ownerLocation", new TableInfo.Column("ownerLocation", "TEXT", false, 0, null, 1));
        _columnsOwner.put("trigger_proximity", new TableInfo.Column("trigger_proximity", "TEXT", false, 0, null, 1));
        _columnsOwner.put("location_tags", new TableInfo.Column("location_tags", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOwner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOwner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOwner = new TableInfo("owner", _columnsOwner, _foreignKeysOwner, _indicesOwner);
        final TableInfo _existingOwner = TableInfo.read(db, "owner");
        if (!_infoOwner.equals(_existingOwner)) {
          return new RoomOpenHelper.ValidationResult(false, "owner(com.galnevo.zoniz.data.Owner).\n"
                  + " Expected:\n" + _infoOwner + "\n"
                  + " Found:\n" + _existingOwner);
        }
        // Reached only when all six tables matched, letting the open finish.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f69dad69cdeaa76555b2794af278eba", "f390cccd913ec32c7a07383722dbc2f2");
    // Passes the context and database name from the Room configuration, with the RoomOpenHelper as
    // callback so its create, upgrade and open hooks run; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory chosen in the configuration builds the real SQLite helper, which is returned as
    // this database's open helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Contributes no auto migrations, so any version change relies on the migrations or fallback
   * given in the configuration; the spec map is not read.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * A new empty set each call, since no auto migration needs an AutoMigrationSpec instance.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares, so converters
   * supplied to the database builder can be checked and handed to each DAO; the interface keys
   * pair with the implementations the getters create.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CampaignDao.class, CampaignDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VoucherDao.class, VoucherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, ZonizUserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OwnerCampaignDao.class, OwnerDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
