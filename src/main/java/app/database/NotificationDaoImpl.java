/*
 * Carries out NotificationDao's queries with Room. Two insertion adapters write campaign_entity
 * and interaction rows, and four shared statements update or delete interaction rows by type id
 * and code. observeByCode turns the pending-row query into a Flowable that reruns whenever the
 * interaction table changes. Every write follows one sequence: assert no suspending transaction,
 * begin a transaction, run, mark it successful, end it, and release any shared statement.
 * EntityConverter turns DateTime values and type codes into the stored strings and integers and
 * back.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.prefs.NotificationType;
import app.prefs.ZonizNotification;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import ro.galnevo.zonizbeacon.dao.CampaignEntity;
import ro.galnevo.zonizbeacon.dao.EntityConverter;
import ro.galnevo.zonizbeacon.dao.InteractionEntityItem;

/**
 * Room implementation of {@link NotificationDao} over the {@code campaign_entity} and
 * {@code interaction} tables of the notification database.
 */
public final class NotificationDaoImpl extends NotificationDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a second insert with the same key overwrites the stored owner and
   * arrival time.
   */
  private final EntityInsertionAdapter<CampaignEntity> __insertionAdapterOfCampaignEntity;

  /**
   * Uses INSERT OR IGNORE, so a row that conflicts with an existing key is dropped without error
   * and the existing row, engaged time included, stays as it was.
   */
  private final EntityInsertionAdapter<InteractionEntityItem> __insertionAdapterOfInteractionEntityItem;

  /**
   * A SharedSQLiteStatement compiles its query once and lends it out through acquire and release,
   * so every use below releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSeen;

  private final SharedSQLiteStatement __preparedStmtOfMarkEngaged;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeIdAndType;

  /**
   * Converts DateTime values to and from the strings stored in the time columns, and stored codes
   * to NotificationType.
   */
  private final EntityConverter __entityConverter = new EntityConverter();

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCampaignEntity = new EntityInsertionAdapter<CampaignEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `campaign_entity` (`name`,`owner_id`,`arrived_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CampaignEntity value) {
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getOwnerId());
        final String _tmp = __entityConverter.dateTimeToString(value.getArrivedTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfInteractionEntityItem = new EntityInsertionAdapter<InteractionEntityItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `interaction` (`type_id`,`notification_type`,`engaged_time`,`last_seen_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InteractionEntityItem value) {
        stmt.bindString(1, value.getTypeId());
        stmt.bindLong(2, value.getNotificationType());
        // A null engaged time is stored as SQL NULL. That NULL is the pending mark that
        // observeByCode filters on.
        final String _tmp = __entityConverter.dateTimeToString(value.getEngagedTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = __entityConverter.dateTimeToString(value.getLastSeenTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfUpdateLastSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE interaction SET last_seen_time = ? WHERE type_id = ? AND notification_type = ?";
      }
    };
    this.__preparedStmtOfMarkEngaged = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE interaction SET engaged_time = ? WHERE type_id = ? AND notification_type = ?";
      }
    };
    this.__preparedStmtOfDeleteByTypeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM interaction WHERE type_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByTypeIdAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM interaction WHERE type_id = ? AND notification_type = ?";
      }
    };
  }

  @Override
  public void insertCampaignEntity(final CampaignEntity entity) {
    // Room throws IllegalStateException here if this blocking call runs inside a coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Each write opens its own transaction. When a caller already holds one, this one nests inside
    // it and commits only when the outer one does.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCampaignEntity.insert(entity);
      // If insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertInteractionIfAbsent(final InteractionEntityItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInteractionEntityItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLastSeen(final String typeId, final int notificationType, final DateTime lastSeen) {
    updateTimeColumn(__preparedStmtOfUpdateLastSeen, typeId, notificationType, lastSeen);
  }

  @Override
  public void markEngaged(final String typeId, final int notificationType, final DateTime engagedTime) {
    updateTimeColumn(__preparedStmtOfMarkEngaged, typeId, notificationType, engagedTime);
  }

  /**
   * Shared body of updateLastSeen and markEngaged. Both statements have the same three
   * placeholders (time, type id, type code), so only the statement differs. For example,
   * markEngaged("X", 1, t) binds t's string to 1, "X" to 2 and 1 to 3, and sets engaged_time on
   * that one row.
   */
  private void updateTimeColumn(final SharedSQLiteStatement statement, final String typeId,
      final int notificationType, final DateTime time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    int _argIndex = 1;
    final String _tmp = __entityConverter.dateTimeToString(time);
    // A null time is bound as NULL, which clears the column; through markEngaged that would make
    // the row pending again.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, typeId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, notificationType);
    __db.beginTransaction();
    try {
      // Matching zero rows is not an error: a type id that was never inserted changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, whether or not the update succeeded, so the next call can
      // acquire the statement again.
      statement.release(_stmt);
    }
  }

  @Override
  public void deleteByTypeId(final String typeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeId.acquire();
    // Deletes the rows of every notification type under this type id, unlike
    // deleteByTypeIdAndType.
    _stmt.bindString(1, typeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeId.release(_stmt);
    }
  }

  @Override
  public void deleteByTypeIdAndType(final String typeId, final int notificationType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeIdAndType.acquire();
    _stmt.bindString(1, typeId);
    // Only the row with this type code is deleted; a row for the same type id under another code
    // stays.
    _stmt.bindLong(2, notificationType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeIdAndType.release(_stmt);
    }
  }

  @Override
  public Flowable<List<ZonizNotification>> observeByCode(final int code) {
    // engaged_time IS NULL is the pending test, so markEngaged takes a row out of the next
    // emission without deleting it.
    final String _sql = "SELECT * FROM interaction WHERE notification_type = ? AND engaged_time IS NULL";
    // The query and its bound code are built once per call and reused for every emission of the
    // returned Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, code);
    // createFlowable runs the callable on subscription and again whenever Room reports a write to
    // the interaction table. With inTransaction false, each read is a plain query.
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"interaction"}, new Callable<List<ZonizNotification>>() {
      @Override
      public List<ZonizNotification> call() throws Exception {
        // With false the cursor is not copied; it is closed in the finally block once the list is
        // built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfEngagedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "engaged_time");
          final int _cursorIndexOfLastSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_time");
          final List<ZonizNotification> _result = new ArrayList<ZonizNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            NotificationType _tmpType = __entityConverter.codeToNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
            // A code the converter does not recognise falls back to DefaultType, so such a row is
            // still listed rather than dropped.
            if (_tmpType == null) {
              _tmpType = NotificationType.DefaultType.INSTANCE;
            }
            final DateTime _tmpEngaged = __entityConverter.parseDateTime(_cursor.isNull(_cursorIndexOfEngagedTime) ? null : _cursor.getString(_cursorIndexOfEngagedTime));
            DateTime _tmpLastSeen = __entityConverter.parseDateTime(_cursor.isNull(_cursorIndexOfLastSeenTime) ? null : _cursor.getString(_cursorIndexOfLastSeenTime));
            // A NULL last_seen_time becomes the epoch (new DateTime(0L)). The field is therefore
            // never null, and such rows read as earlier than any real time.
            if (_tmpLastSeen == null) {
              _tmpLastSeen = new DateTime(0L);
            }
            _result.add(new ZonizNotification(_tmpTypeId, _tmpType, _tmpEngaged, _tmpLastSeen));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable object is finalized, because the
        // Flowable may rerun the callable until then.
        _statement.release();
      }
    });
  }

  /**
   * Reports that this DAO needs no provided type converters; its EntityConverter is created
   * directly as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
