/*
 * Room's concrete database class. It creates the three tables, checks that their columns still
 * match the entities, and hands out one lazily built NotificationDao. The open helper calls
 * createAllTables for a new file, or the migrations with their pre and post hooks on a version
 * change, then onValidateSchema after either, then onOpen. onOpen stores the connection and starts
 * change tracking. The invalidation tracker watches the same three tables, so observable queries
 * refresh after writes.
 */
package ro.galnevo.zonizbeacon.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.NotificationDao;
import app.database.NotificationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of the notification database (version 1): tables campaign_entity,
 * interaction and beacon_entity, one DAO.
 */
public final class ZonizDatabase_Impl extends ZonizDatabase {
  /**
   * volatile, so a DAO published by one thread inside the lock is seen fully built by threads that
   * read it without the lock.
   */
  private volatile NotificationDao notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Schema version 1. A file at another version goes through the configured migrations, or is
    // dropped and recreated where destructive migration is allowed.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags mirror the entities: DateTime is stored as TEXT through
        // the converter, and engaged_time is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `campaign_entity` (`name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `arrived_time` TEXT NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `interaction` (`type_id` TEXT NOT NULL, `notification_type` INTEGER NOT NULL, `engaged_time` TEXT, `last_seen_time` TEXT NOT NULL, PRIMARY KEY(`type_id`, `notification_type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `beacon_entity` (`id` TEXT NOT NULL, `last_seen_time` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The fixed row 42 holds the schema identity hash, which must equal the hash given to the
        // helper below. A file whose stored hash differs fails to open, so a schema change needs a
        // new version.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '937a4bbe9e26b6957f276d53f9953eb9')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped, and the callbacks hear of it as a destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `campaign_entity`");
        db.execSQL("DROP TABLE IF EXISTS `interaction`");
        db.execSQL("DROP TABLE IF EXISTS `beacon_entity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored and the tracker set up before the user callbacks run, so those
        // callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Clears Room's own full-text sync triggers before the migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch returns false with both shapes in the message, and Room
        // then refuses the database.
        final HashMap<String, TableInfo.Column> _columnsCampaignEntity = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's place in the primary key, or 0 for none.
        _columnsCampaignEntity.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaignEntity.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaignEntity.put("arrived_time", new TableInfo.Column("arrived_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCampaignEntity = new TableInfo("campaign_entity", _columnsCampaignEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCampaignEntity = TableInfo.read(db, "campaign_entity");
        if (!_infoCampaignEntity.equals(_existingCampaignEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "campaign_entity(ro.galnevo.zonizbeacon.dao.CampaignEntity).\n"
                  + " Expected:\n" + _infoCampaignEntity + "\n"
                  + " Found:\n" + _existingCampaignEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsInteraction = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 follow the order in PRIMARY KEY(type_id, notification_type); a table
        // with them swapped would fail this check.
        _columnsInteraction.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInteraction.put("notification_type", new TableInfo.Column("notification_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the nullable column, so a migration that left engaged_time NOT
        // NULL would fail validation.
        _columnsInteraction.put("engaged_time", new TableInfo.Column("engaged_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInteraction.put("last_seen_time", new TableInfo.Column("last_seen_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoInteraction = new TableInfo("interaction", _columnsInteraction, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingInteraction = TableInfo.read(db, "interaction");
        if (!_infoInteraction.equals(_existingInteraction)) {
          return new RoomOpenHelper.ValidationResult(false, "interaction(ro.galnevo.zonizbeacon.dao.InteractionEntityItem).\n"
                  + " Expected:\n" + _infoInteraction + "\n"
                  + " Found:\n" + _existingInteraction);
        }
        final HashMap<String, TableInfo.Column> _columnsBeaconEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsBeaconEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconEntity.put("last_seen_time", new TableInfo.Column("last_seen_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBeaconEntity = new TableInfo("beacon_entity", _columnsBeaconEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBeaconEntity = TableInfo.read(db, "beacon_entity");
        if (!_infoBeaconEntity.equals(_existingBeaconEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "beacon_entity(ro.galnevo.zonizbeacon.dao.BeaconEntity).\n"
                  + " Expected:\n" + _infoBeaconEntity + "\n"
                  + " Found:\n" + _existingBeaconEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "937a4bbe9e26b6957f276d53f9953eb9", "937a4bbe9e26b6957f276d53f9953eb9");
    // The file name comes from the configuration; Room passes none for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these tables notify the observers registered on them; there are no views or shadow
    // tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "campaign_entity", "interaction", "beacon_entity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `campaign_entity`");
      _db.execSQL("DELETE FROM `interaction`");
      _db.execSQL("DELETE FROM `beacon_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint moves the deletes into the main file and
      // VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks, when the database is built, that an instance of each provided converter listed
    // for the DAO was supplied.
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto migrations or specs, so every version change relies on migrations given to
    // the builder.
    return Arrays.asList();
  }

  @Override
  public NotificationDao getNotificationDao() {
    // The fast path takes no lock once the DAO exists. The second check inside the lock stops two
    // threads that both saw null from each building a DAO.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }
}
