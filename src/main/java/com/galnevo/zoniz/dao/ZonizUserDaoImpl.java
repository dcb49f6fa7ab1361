/*
 * Stores and reads a user record in the zoniz_user table through Room, with all work going through
 * the RoomDatabase held in __db. Writes come from saveUser (insert-or-replace through the
 * insertion adapter), updateUserProfile, saveFacebookDetails and clearUser, and each runs inside
 * its own transaction. Reads come from loadUser, which re-runs while the table changes;
 * observeUser, which runs once per subscription; observeUserCount; and getFacebookJson, which
 * blocks the caller. One JsonConverters instance turns birth dates and facebook details into
 * strings when binding and back when reading a cursor, so the two directions must stay inverses of
 * each other.
 */
package com.galnevo.zoniz.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import com.galnevo.zoniz.data.ZonizUser;

import app.storage.JsonConverters;
import app.storage.UserDao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

/**
 * Implements the abstract UserDao methods against the database passed to the constructor. The
 * three SharedSQLiteStatement fields are borrowed with acquire() and handed back with release() on
 * every call that uses them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZonizUserDaoImpl extends UserDao {
  private final RoomDatabase __db;

  // Shared by the insertion adapter, the update methods and both cursor readers, so a stored
  // string is parsed by the same converter object that wrote it.
  private final JsonConverters converters = new JsonConverters();

  // Used only by saveUser; its SQL and positional binding are defined in the constructor below.
  private final EntityInsertionAdapter<ZonizUser> __insertionAdapterOfZonizUser;

  // Each shared statement is compiled from its createQuery() SQL and reused across calls; every
  // acquire() below is paired with a release() in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfClearUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserProfile;

  private final SharedSQLiteStatement __preparedStmtOfSaveFacebookDetails;

  public ZonizUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZonizUser = new EntityInsertionAdapter<ZonizUser>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a row that clashes on a unique key instead of failing. The
        // ten placeholders are bound by position in bind below, so the column order here and the bind
        // indexes there must change together.
        return "INSERT OR REPLACE INTO `zoniz_user` (`email`,`first_name`,`last_name`,`birth_date`,`gender`,`city`,`picture_url`,`zoniz_token`,`facebook_details`,`is_anonymous_user`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity into the ten positions of the insert SQL. A null field becomes SQL NULL
      // rather than an empty string. Birth date and facebook details are first turned into strings
      // by the converters, and a null result from them is also bound as NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ZonizUser value) {
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        final String _tmp = converters.dateTimeToString(value.getBirthDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPictureUrl());
        }
        if (value.getZonizToken() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZonizToken());
        }
        final String _tmp_1 = converters.facebookDetailsToJson(value.getFacebookDetails());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // The boolean is stored as an integer, 1 for true and 0 for false; the readers turn it
        // back with a value != 0 test.
        final int _tmp_2 = value.isAnonymousUser() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__preparedStmtOfClearUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is deleted.
        final String _query = "Delete from zoniz_user";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 4 fill the SET list in order and parameter 5 is the email in the WHERE
        // clause. City, picture_url, zoniz_token, facebook_details and is_anonymous_user are left
        // unchanged. If no row has that email, nothing is updated and no error is raised.
        final String _query = "UPDATE zoniz_user SET first_name = ?, last_name = ?, birth_date = ?, gender = ? where email = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveFacebookDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the JSON is written to every row, not only to the row loadUser
        // returns.
        final String _query = "UPDATE zoniz_user set facebook_details = ?";
        return _query;
      }
    };
  }

  // Returns an immutable empty list; the converters field is created directly in this class
  // instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearUser() {
    // The finally block calls endTransaction() and release(_stmt) whether or not
    // executeUpdateDelete() throws. setTransactionSuccessful() is reached only after
    // executeUpdateDelete() returns normally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUser.release(_stmt);
    }
  }

  @Override
  public Flowable<ZonizUser> loadUser() {
    // LIMIT 1 without ORDER BY lets SQLite choose which row comes back if the table holds more
    // than one.
    final String _sql = "Select * from zoniz_user LIMIT 1";
    // The statement has zero bind arguments. It is kept for the Flowable's lifetime, because
    // call() can run many times, and is released only in finalize().
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable is re-run each time Room reports that zoniz_user has changed, so every write
    // method in this class triggers a new read.
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"zoniz_user"}, new Callable<ZonizUser>() {
      @Override
      public ZonizUser call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up before moveToFirst(), so a missing column throws even
          // when the table is empty.
          final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPictureUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
          final int _cursorIndexOfZonizToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zoniz_token");
          final int _cursorIndexOfFacebookDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_details");
          final int _cursorIndexOfIsAnonymousUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_anonymous_user");
          final ZonizUser _result;
          // An empty table makes moveToFirst() return false, and call() then returns null instead
          // of a user.
          if(_cursor.moveToFirst()) {
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final DateTime _tmpBirthDate;
            // The converter is also called when the column is NULL, so how a null birth date is
            // handled depends on parseDateTime.
            _tmpBirthDate = converters.parseDateTime(_tmp);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final String _tmpZonizToken;
            if (_cursor.isNull(_cursorIndexOfZonizToken)) {
              _tmpZonizToken = null;
            } else {
              _tmpZonizToken = _cursor.getString(_cursorIndexOfZonizToken);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFacebookDetails)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFacebookDetails);
            }
            final ZonizUser.FacebookDetails _tmpFacebookDetails;
            _tmpFacebookDetails = converters.parseFacebookDetails(_tmp_1);
            // The constructor takes nine values. The anonymous flag is not among them and is set
            // right after construction.
            _result = new ZonizUser(_tmpEmail,_tmpFirstName,_tmpLastName,_tmpBirthDate,_tmpGender,_tmpCity,_tmpPictureUrl,_tmpZonizToken,_tmpFacebookDetails);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnonymousUser);
            _result.setAnonymousUser(_tmp_2 != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays open for the next re-run of
          // call().
          _cursor.close();
        }
      }

      // Releases the shared query statement once the Callable is garbage collected, since the
      // Flowable may run call() again at any time before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void saveUser(final ZonizUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, saving a user whose unique key matches an existing row overwrites
      // that row. If the insert throws, the transaction ends without being marked successful.
      __insertionAdapterOfZonizUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the query on the calling thread and returns the stored JSON text without parsing it. It
  // returns null both when the table is empty and when the column holds NULL.
  @Override
  public String getFacebookJson() {
    final String _sql = "SELECT facebook_details from zoniz_user LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is used directly because the query selects just the one column.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the reactive readers, this statement is released right away, since it is used only
      // once.
      _statement.release();
    }
  }

  @Override
  public Maybe<ZonizUser> observeUser() {
    final String _sql = "Select * from zoniz_user LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs call() once per subscription and does not re-run on table changes. A
    // null result from an empty table makes the Maybe complete without a value.
    return Maybe.fromCallable(new Callable<ZonizUser>() {
      @Override
      public ZonizUser call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPictureUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
          final int _cursorIndexOfZonizToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zoniz_token");
          final int _cursorIndexOfFacebookDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_details");
          final int _cursorIndexOfIsAnonymousUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_anonymous_user");
          final ZonizUser _result;
          if(_cursor.moveToFirst()) {
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final DateTime _tmpBirthDate;
            _tmpBirthDate = converters.parseDateTime(_tmp);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final String _tmpZonizToken;
            if (_cursor.isNull(_cursorIndexOfZonizToken)) {
              _tmpZonizToken = null;
            } else {
              _tmpZonizToken = _cursor.getString(_cursorIndexOfZonizToken);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFacebookDetails)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFacebookDetails);
            }
            final ZonizUser.FacebookDetails _tmpFacebookDetails;
            _tmpFacebookDetails = converters.parseFacebookDetails(_tmp_1);
            _result = new ZonizUser(_tmpEmail,_tmpFirstName,_tmpLastName,_tmpBirthDate,_tmpGender,_tmpCity,_tmpPictureUrl,_tmpZonizToken,_tmpFacebookDetails);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnonymousUser);
            _result.setAnonymousUser(_tmp_2 != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in loadUser, the statement is released only when the Callable is collected, so repeated
      // subscriptions reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void saveFacebookDetails(final ZonizUser.FacebookDetails details) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, so the value bound at position 1 belongs to this
    // call until release().
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveFacebookDetails.acquire();
    // The value is bound before beginTransaction() is called. Null details store NULL on every row.
    final String _tmp = converters.facebookDetailsToJson(details);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveFacebookDetails.release(_stmt);
    }
  }

  // Binds the profile fields before starting the transaction, then runs one UPDATE that matches
  // rows by email.
  @Override
  public void updateUserProfile(final String email, final String firstName, final String lastName,
      final DateTime birthDate, final String gender) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserProfile.acquire();
    if (firstName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, firstName);
    }
    if (lastName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, lastName);
    }
    final String _tmp = converters.dateTimeToString(birthDate);
    if (_tmp == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, _tmp);
    }
    if (gender == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, gender);
    }
    // A null email binds NULL into the WHERE clause, and in SQL email = NULL is never true, so no
    // row is updated.
    if (email == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, email);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserProfile.release(_stmt);
    }
  }

  @Override
  public Flowable<Integer> observeUserCount() {
    // This counts rows with a non-NULL email. For example, two rows with
    // one NULL email give 1. With no GROUP BY, COUNT always yields exactly one row, and an empty
    // table gives 0.
    final String _sql = "SELECT COUNT(zoniz_user.email) from zoniz_user";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the count whenever zoniz_user changes, so saveUser and clearUser each lead to a
    // fresh count.
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"zoniz_user"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The null check maps a NULL count to null instead of 0. When moveToFirst() finds no
            // row, the result is also null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
