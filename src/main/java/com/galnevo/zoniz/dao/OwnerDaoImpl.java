/*
 * Maps Owner objects onto the owner table of a Room database and back, and projects joined
 * campaign and owner columns into TagData. Writes go through an insert binder and an update binder
 * that walk the same 25 columns in one fixed order. Both binders turn lists, dates, the owner
 * type, the merchant config, the location object and the location tags into text or integers
 * through the one shared JsonConverters instance. Reads bind their placeholders when the method is
 * called, then rebuild each Owner column by column with the matching parse converters. The three
 * blocking write methods each run inside their own transaction. The reactive readers hand a
 * callable to RxRoom or RxJava, so the query runs on subscription and, for the Flowable readers,
 * again after a watched table changes.
 */
package com.galnevo.zoniz.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import com.galnevo.zoniz.data.Campaign;
import com.galnevo.zoniz.data.LocationTag;
import com.galnevo.zoniz.data.MerchantConfig;
import com.galnevo.zoniz.data.Owner;
import com.galnevo.zoniz.data.OwnerLocationDao;
import com.galnevo.zoniz.data.TagData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.storage.JsonConverters;
import app.storage.OwnerCampaignDao;

import org.joda.time.DateTime;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

/**
 * Implements the OwnerCampaignDao methods with SQL written out in strings. Three things must
 * agree: the column names in those strings, the argument order of the Owner constructor calls, and
 * the positions used by the two bind methods. At read time getColumnIndexOrThrow catches a missing
 * column name, but it does not catch two same-typed values passed in swapped order.
 */
public final class OwnerDaoImpl extends OwnerCampaignDao {
    /**
     * The database that every statement here is compiled against and every transaction is opened
     * on. Its table invalidations drive the RxRoom Flowables, which rerun their callables when
     * Room marks owner or campaign as changed.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor and reused by every insertOwner call. It binds one Owner into
     * the 25 placeholders of the INSERT OR REPLACE statement and then executes it.
     */
    private final EntityInsertionAdapter<Owner> __insertionAdapterOfOwner;

    /**
     * One converter instance shared by both binders and by every reader. Java runs field
     * initializers before the constructor body, so this object already exists when the constructor
     * creates the anonymous adapters that call it. Every result of a to-text or to-int call is
     * checked for null and bound as SQL NULL in that case. Every parse call receives null when its
     * column holds NULL.
     */
    private final JsonConverters converters = new JsonConverters();

    /**
     * Update binder whose SQL matches rows by name; updateOwner passes each Owner through it. It
     * binds the same 25 SET values as the insert binder, then binds the name again at position 26
     * for the WHERE clause.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<Owner> __updateAdapterOfOwner;

    /**
     * Shared statement that writes only last_seen_date. updateLastSeen acquires it and releases it
     * around each use, so Room can hand back the already compiled statement instead of compiling
     * the SQL again on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastSeen;

    /**
     * Builds the two binders and the last-seen statement once per DAO. Each holds its SQL in
     * createQuery(), and all of them share the converters field.
     */
    public OwnerDaoImpl(RoomDatabase __db) {
        // Kept for the query methods and the transactions below. The two adapters and the shared
        // statement are given the same database, so their statements compile against it too.
        this.db = __db;
        // Room's insert() on this adapter takes the compiled statement, calls bind with the Owner,
        // executes it, and hands the statement back. bind therefore sets every one of the 25
        // positions for each Owner, with null fields bound as NULL.
        this.__insertionAdapterOfOwner = new EntityInsertionAdapter<Owner>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: when the new row collides with an existing one on a
                // uniqueness constraint, SQLite deletes the existing row and inserts this one, so
                // insertOwner also overwrites. Every column is written, so a field left null on
                // the Owner replaces what was stored before. The 25 placeholders follow this
                // column list, and position N in bind() must bind the Nth column named here.
                return "INSERT OR REPLACE INTO `owner` (`name`,`title`,`parent`,`tags`,`tags_int`,`background_url`,`company_logo`,`message`,`type`,`lang`,`lang_int`,`nearbyDate`,`triggerDate`,`navToken`,`last_seen_date`,`autoTrigger`,`beacons`,`website`,`merchantConfig`,`phone`,`address`,`schedule`,`ownerLocation`,`trigger_proximity`,`location_tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Owner value) {
                // Position 1 is name. It is also the value updateOwner and updateLastSeen match on
                // and the column that findOwnerByName and observeOwner look up. A null name is
                // stored as NULL, and a "name = ?" lookup can never find that row, because NULL
                // compares equal to nothing in SQL.
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getParent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getParent());
                }
                final String _tmp;
                // Tags are a list of strings turned into one text value by stringListToJson and
                // read back with parseStringList. A null result binds NULL at position 4. tags_int
                // at position 5 takes the same path with the same converter.
                _tmp = converters.stringListToJson(value.getTags());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = converters.stringListToJson(value.getTagsInt());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                if (value.getBackgroundUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBackgroundUrl());
                }
                if (value.getCompanyLogo() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCompanyLogo());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMessage());
                }
                final Integer _tmp_2;
                // The owner type is stored as the integer from ownerTypeToInt. findOwnersInRange,
                // findOwnersSince and observeOwnersByName all filter with "type IN (...)". The
                // integers in the types lists passed to them must therefore be the same ones this
                // converter writes, or those rows never match.
                _tmp_2 = converters.ownerTypeToInt(value.getType());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    // The Integer from ownerTypeToInt is unboxed into bindLong's long, so the
                    // column holds exactly that integer. The null check just above is what
                    // prevents a NullPointerException during that unboxing.
                    stmt.bindLong(9, _tmp_2);
                }
                if (value.getLang() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLang());
                }
                if (value.getLangInt() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLangInt());
                }
                final String _tmp_3;
                // The date columns nearbyDate (position 12), triggerDate (13), last_seen_date (15)
                // and trigger_proximity (24) are all stored as text from dateTimeToString. The
                // range queries compare these columns with bound text from the same converter. The
                // comparison is between strings, so it follows time order only as far as that text
                // sorts in time order.
                _tmp_3 = converters.dateTimeToString(value.getNearbyDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = converters.dateTimeToString(value.getTriggerDate());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getNavToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getNavToken());
                }
                final String _tmp_5;
                _tmp_5 = converters.dateTimeToString(value.getLastSeenDate());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_5);
                }
                final Integer _tmp_6;
                // The nullable Boolean becomes 1, 0 or NULL: true binds 1, false binds 0 and null
                // binds NULL. findOwnersInRange keeps only rows where autoTrigger = 1, so owners
                // stored with false and owners stored with null both drop out of it.
                final Boolean _tmp_7 = value.getAutoTrigger();
                if (_tmp_7 == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _tmp_7 ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_6);
                }
                final String _tmp_8;
                // Beacons reuse the string list converter, so they share the text format of tags
                // and tags_int and are read back with parseStringList.
                _tmp_8 = converters.stringListToJson(value.getBeacons());
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_8);
                }
                if (value.getWebsite() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getWebsite());
                }
                final String _tmp_9;
                // The merchant config, the ownerLocation object (position 23) and the location
                // tags (position 25) each have their own converter to text. Their readers,
                // parseMerchantConfig, parseOwnerLocationDao and parseLocationTags, must accept
                // whatever these converters write, or round trips lose data.
                _tmp_9 = converters.merchantConfigToJson(value.getMerchantConfig());
                if (_tmp_9 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_9);
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getPhone());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAddress());
                }
                if (value.getSchedule() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSchedule());
                }
                final String _tmp_10;
                // ownerLocation is stored as one text value in the owner row rather than in
                // separate columns. SQL here cannot filter on its inner fields, and
                // parseOwnerLocationDao restores the whole object on every read.
                _tmp_10 = converters.ownerLocationDaoToJson(value.getOwnerLocation());
                if (_tmp_10 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_10);
                }
                final String _tmp_11;
                // trigger_proximity holds a DateTime converted the same way as the other dates.
                // findOwnersInRange keeps rows whose stored value is at or after its from
                // argument.
                _tmp_11 = converters.dateTimeToString(value.getTriggerProximity());
                if (_tmp_11 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_11);
                }
                final String _tmp_12;
                // getLocationTag returns a list of LocationTag. It is stored as a single text
                // value in location_tags, the last of the 25 columns in both binders.
                _tmp_12 = converters.locationTagsToJson(value.getLocationTag());
                if (_tmp_12 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_12);
                }
            }
        };
        // Built like the insert binder, but Room's handle() on this adapter executes one UPDATE
        // per Owner. When no row has that Owner's name, nothing changes and nothing is inserted,
        // so updateOwner never creates an owner.
        this.__updateAdapterOfOwner = new androidx.room.EntityDeletionOrUpdateAdapter<Owner>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE: if the new values clash with a uniqueness constraint held by
                // another row, SQLite deletes that other row before updating this one. name is set
                // to the same value it is matched on, so the updated row keeps its key.
                return "UPDATE OR REPLACE `owner` SET `name` = ?,`title` = ?,`parent` = ?,`tags` = ?,`tags_int` = ?,`background_url` = ?,`company_logo` = ?,`message` = ?,`type` = ?,`lang` = ?,`lang_int` = ?,`nearbyDate` = ?,`triggerDate` = ?,`navToken` = ?,`last_seen_date` = ?,`autoTrigger` = ?,`beacons` = ?,`website` = ?,`merchantConfig` = ?,`phone` = ?,`address` = ?,`schedule` = ?,`ownerLocation` = ?,`trigger_proximity` = ?,`location_tags` = ? WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Owner value) {
                // Positions 1 to 25 repeat the insert binder exactly. A column added to one
                // statement must be added at the same position in the other statement and in every
                // reader's Owner construction.
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getParent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getParent());
                }
                final String _tmp;
                // stringListToJson handles tags, tags_int and beacons here, just as in the insert
                // binder, so all three columns keep one format whichever write path last touched
                // them.
                _tmp = converters.stringListToJson(value.getTags());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = converters.stringListToJson(value.getTagsInt());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                if (value.getBackgroundUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBackgroundUrl());
                }
                if (value.getCompanyLogo() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCompanyLogo());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMessage());
                }
                final Integer _tmp_2;
                _tmp_2 = converters.ownerTypeToInt(value.getType());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                if (value.getLang() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLang());
                }
                if (value.getLangInt() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLangInt());
                }
                final String _tmp_3;
                _tmp_3 = converters.dateTimeToString(value.getNearbyDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = converters.dateTimeToString(value.getTriggerDate());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                if (value.getNavToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getNavToken());
                }
                final String _tmp_5;
                _tmp_5 = converters.dateTimeToString(value.getLastSeenDate());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_5);
                }
                final Integer _tmp_6;
                // Same mapping as the insert binder: true is 1, false is 0 and null is NULL. An
                // update with a null autoTrigger therefore clears the stored value, and the owner
                // leaves findOwnersInRange results.
                final Boolean _tmp_7 = value.getAutoTrigger();
                if (_tmp_7 == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _tmp_7 ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_6);
                }
                final String _tmp_8;
                _tmp_8 = converters.stringListToJson(value.getBeacons());
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_8);
                }
                if (value.getWebsite() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getWebsite());
                }
                final String _tmp_9;
                _tmp_9 = converters.merchantConfigToJson(value.getMerchantConfig());
                if (_tmp_9 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_9);
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getPhone());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAddress());
                }
                if (value.getSchedule() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSchedule());
                }
                final String _tmp_10;
                _tmp_10 = converters.ownerLocationDaoToJson(value.getOwnerLocation());
                if (_tmp_10 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = converters.dateTimeToString(value.getTriggerProximity());
                if (_tmp_11 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_11);
                }
                final String _tmp_12;
                _tmp_12 = converters.locationTagsToJson(value.getLocationTag());
                if (_tmp_12 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_12);
                }
                // Position 26 feeds the WHERE clause, so name is bound twice: as the new value at
                // position 1 and as the match key here. Both come from the same getter, so the
                // updated row's name never changes.
                if (value.getName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getName());
                }
            }
        };
        // Only the SQL is supplied here. acquire() compiles it on first use and returns the cached
        // statement whenever no other caller holds it.
        this.__preparedStmtOfUpdateLastSeen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // last_seen_date is bound at position 1 and the owner name at position 2;
                // updateLastSeen binds them in that order. The newlines and spaces around the
                // statement do not change how SQLite reads it.
                final String _query = "\n"
                        + "        UPDATE  owner\n"
                        + "        SET last_seen_date= ?\n"
                        + "        WHERE name == ?\n"
                        + "    ";
                return _query;
            }
        };
    }

    @Override
    public void insertOwner(Owner owner) {
        // Room's guard against running this blocking write inside a suspending transaction. It
        // throws before any binding or writing happens.
        db.assertNotSuspendingTransaction();
        // The single insert runs in its own transaction. setTransactionSuccessful marks it for
        // commit, and endTransaction in finally then commits it. If insert() throws before that
        // mark, endTransaction rolls it back.
        db.beginTransaction();
        try {
            // Binds the Owner through the insertion adapter and runs the INSERT OR REPLACE. If
            // name carries a uniqueness constraint, two calls with the same name leave one row
            // holding the second Owner's values.
            __insertionAdapterOfOwner.insert(owner);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reports no converter classes for Room to supply, since every conversion here goes through
     * the converters field created with this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable<List<Owner>> findOwnersInRange(final DateTime from, final DateTime to, final List<Integer> types) {
        // The SQL is built at call time because the IN list needs one placeholder per element of
        // types; for types [1, 4, 7] it reads "type IN (?,?,?)". types must not be null, since
        // size() is called on it. An empty list yields "IN ()", which SQLite evaluates as false,
        // so the stream then emits empty lists.
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("                SELECT *");
        _stringBuilder.append("\n");
        _stringBuilder.append("                FROM owner");
        _stringBuilder.append("\n");
        _stringBuilder.append("                WHERE owner.type IN (");
        final int _inputSize = types.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // autoTrigger = 1 is written into the SQL rather than bound, so this query only ever
        // returns owners whose autoTrigger is stored as 1.
        _stringBuilder.append(") AND owner.autoTrigger = 1");
        _stringBuilder.append("\n");
        _stringBuilder.append("                AND owner.trigger_proximity >= ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // The parentheses keep the IS NULL test inside the AND chain. SQL binds AND tighter than
        // OR, so without them any row with a NULL last_seen_date would pass regardless of type,
        // autoTrigger or trigger_proximity.
        _stringBuilder.append("                AND (owner.last_seen_date <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" OR owner.last_seen_date IS NULL)");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ");
        final String _sql = _stringBuilder.toString();
        // One placeholder per type plus from and to. With three types the count is 5: types at
        // positions 1 to 3, from at 4 and to at 5.
        final int _argCount = 1 + _inputSize + 1;
        // acquire() takes a query object from Room's shared pool, sized for at least _argCount
        // arguments; release() returns it to that pool.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null element binds NULL, which equals no type value, so it matches nothing but still
        // occupies one position.
        for (Integer _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Set explicitly to 1 + size rather than taken from the loop's counter; both give the same
        // index, the position just after the last type.
        _argIndex = 1 + _inputSize;
        final String _tmp;
        // If dateTimeToString yields null, NULL is bound. "trigger_proximity >= NULL" is then
        // never true, and every emission is an empty list.
        _tmp = converters.dateTimeToString(from);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 1 + _inputSize + 1;
        final String _tmp_1;
        // A null to makes "last_seen_date <= NULL" never true, so only owners whose last_seen_date
        // IS NULL can pass the final condition.
        _tmp_1 = converters.dateTimeToString(to);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp_1);
        }
        // RxRoom runs the callable on subscription and again whenever Room marks the owner table
        // changed, emitting a fresh list each time. The false flag means the query is not wrapped
        // in a transaction. Only owner is watched, which is the one table the SQL reads.
        return RxRoom.createFlowable(db, false, new String[]{"owner"}, new Callable<List<Owner>>() {
            @Override
            public List<Owner> call() throws Exception {
                // Each run opens a new cursor on the same bound statement. The bound values never
                // change between emissions, so from, to and types stay fixed for the life of this
                // Flowable.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // Indices are looked up once per run, before the row loop, so each row is read
                    // by int position. getColumnIndexOrThrow throws IllegalArgumentException when
                    // a named column is absent from the result.
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                    final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags_int");
                    final int _cursorIndexOfBackgroundUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "background_url");
                    final int _cursorIndexOfCompanyLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo");
                    final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfLangInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang_int");
                    final int _cursorIndexOfNearbyDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyDate");
                    final int _cursorIndexOfTriggerDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerDate");
                    final int _cursorIndexOfNavToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "navToken");
                    final int _cursorIndexOfLastSeenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_date");
                    final int _cursorIndexOfAutoTrigger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoTrigger");
                    final int _cursorIndexOfBeacons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
                    final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfMerchantConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "merchantConfig");
                    final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
                    final int _cursorIndexOfOwnerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerLocation");
                    final int _cursorIndexOfTriggerProximity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_proximity");
                    final int _cursorIndexOfLocationTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location_tags");
                    // Presized to the row count. An empty result gives an empty list, never null,
                    // so subscribers always receive a list.
                    final List<Owner> _result = new ArrayList<Owner>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Owner _item;
                        final String _tmpName;
                        // Each column is tested with isNull before it is read. The Android Cursor
                        // getters are not specified to return null for a NULL value, so this check
                        // is what carries SQL NULL into a Java null.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpParent;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmpParent = null;
                        } else {
                            _tmpParent = _cursor.getString(_cursorIndexOfParent);
                        }
                        final List<String> _tmpTags;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTags);
                        }
                        // parseStringList receives null whenever the tags column is NULL, and
                        // whatever it returns for null becomes the Owner's tags.
                        _tmpTags = converters.parseStringList(_tmp);
                        final List<String> _tmpTagsInt;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTagsInt);
                        }
                        _tmpTagsInt = converters.parseStringList(_tmp_1);
                        final String _tmpBackgroundUrl;
                        if (_cursor.isNull(_cursorIndexOfBackgroundUrl)) {
                            _tmpBackgroundUrl = null;
                        } else {
                            _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        }
                        final String _tmpCompanyLogo;
                        if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
                            _tmpCompanyLogo = null;
                        } else {
                            _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final Owner.Type _tmpType;
                        final Integer _tmp_2;
                        // For the integer type column the isNull test matters most. Without it,
                        // getInt would supply a number for a NULL column, and ownerTypeFromInt
                        // would turn that number into a real type.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        }
                        _tmpType = converters.ownerTypeFromInt(_tmp_2);
                        final String _tmpLang;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmpLang = null;
                        } else {
                            _tmpLang = _cursor.getString(_cursorIndexOfLang);
                        }
                        final String _tmpLangInt;
                        if (_cursor.isNull(_cursorIndexOfLangInt)) {
                            _tmpLangInt = null;
                        } else {
                            _tmpLangInt = _cursor.getString(_cursorIndexOfLangInt);
                        }
                        final DateTime _tmpNearbyDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
                        }
                        _tmpNearbyDate = converters.parseDateTime(_tmp_3);
                        final DateTime _tmpTriggerDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTriggerDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfTriggerDate);
                        }
                        _tmpTriggerDate = converters.parseDateTime(_tmp_4);
                        final String _tmpNavToken;
                        if (_cursor.isNull(_cursorIndexOfNavToken)) {
                            _tmpNavToken = null;
                        } else {
                            _tmpNavToken = _cursor.getString(_cursorIndexOfNavToken);
                        }
                        final DateTime _tmpLastSeenDate;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfLastSeenDate)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfLastSeenDate);
                        }
                        _tmpLastSeenDate = converters.parseDateTime(_tmp_5);
                        final Boolean _tmpAutoTrigger;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAutoTrigger)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfAutoTrigger);
                        }
                        // Reverses the write mapping: NULL gives null, 0 gives false, and any
                        // other stored integer, such as 1 or 2, gives true.
                        if (_tmp_6 == null) {
                            _tmpAutoTrigger = null;
                        } else {
                            _tmpAutoTrigger = _tmp_6 != 0;
                        }
                        final List<String> _tmpBeacons;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfBeacons)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfBeacons);
                        }
                        _tmpBeacons = converters.parseStringList(_tmp_7);
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        final MerchantConfig _tmpMerchantConfig;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfMerchantConfig)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfMerchantConfig);
                        }
                        _tmpMerchantConfig = converters.parseMerchantConfig(_tmp_8);
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpSchedule;
                        if (_cursor.isNull(_cursorIndexOfSchedule)) {
                            _tmpSchedule = null;
                        } else {
                            _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                        }
                        final OwnerLocationDao _tmpOwnerLocation;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfOwnerLocation)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfOwnerLocation);
                        }
                        _tmpOwnerLocation = converters.parseOwnerLocationDao(_tmp_9);
                        final DateTime _tmpTriggerProximity;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfTriggerProximity)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfTriggerProximity);
                        }
                        _tmpTriggerProximity = converters.parseDateTime(_tmp_10);
                        final List<LocationTag> _tmpLocationTag;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLocationTag)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLocationTag);
                        }
                        _tmpLocationTag = converters.parseLocationTags(_tmp_11);
                        // The constructor arguments follow the column order of the insert
                        // statement. Swapping two same-typed arguments, such as title and parent,
                        // would still compile and would silently mix the two fields.
                        _item = new Owner(_tmpName,_tmpTitle,_tmpParent,_tmpTags,_tmpTagsInt,_tmpBackgroundUrl,_tmpCompanyLogo,_tmpMessage,_tmpType,_tmpLang,_tmpLangInt,_tmpNearbyDate,_tmpTriggerDate,_tmpNavToken,_tmpLastSeenDate,_tmpAutoTrigger,_tmpBeacons,_tmpWebsite,_tmpMerchantConfig,_tmpPhone,_tmpAddress,_tmpSchedule,_tmpOwnerLocation,_tmpTriggerProximity,_tmpLocationTag);
                        _result.add(_item);
                    }
                    // The cursor is closed in finally whether mapping succeeds or a converter
                    // throws, and a thrown exception reaches the subscriber as an error.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // call() never calls release() on _statement, unlike findOwnerByName, so the same
            // bound statement serves every run of call(). release() is reached only when this
            // callable is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable<List<Owner>> findOwnersSince(final DateTime startDate,
            final List<Integer> types) {
        // Built at call time like findOwnersInRange, but startDate comes first and the type
        // placeholders follow it, so the bind order differs from the other two IN queries.
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("          owner.*");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM owner");
        _stringBuilder.append("\n");
        // Inner join: an owner with no campaign whose owner_id equals its name never appears. An
        // owner with several campaigns yields one row per campaign before GROUP BY.
        _stringBuilder.append("         JOIN campaign on owner.name = campaign.owner_id ");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE owner.triggerDate >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND owner.type IN (");
        final int _inputSize = types.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Keeps a campaign row when its priority is neither 1 nor 2, or is NULL. The NULL test is
        // needed because "priority != 2" is not true when priority is NULL. An owner with
        // campaigns of priority 1 and 3 passes through the priority-3 row, while one whose
        // campaigns are all priority 1 or 2 drops out.
        _stringBuilder.append(") AND ((campaign.priority != 2  AND campaign.priority != 1 ) OR  campaign.priority is NULL )");
        _stringBuilder.append("\n");
        // Collapses the per-campaign rows back to one row per owner name. Only owner columns are
        // selected, so each group's values come from that owner's own row.
        _stringBuilder.append("        GROUP BY owner.name");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ");
        final String _sql = _stringBuilder.toString();
        // startDate plus one placeholder per type: with types [2, 5] the count is 3, startDate
        // binds at 1 and the types at 2 and 3.
        final int _argCount = 1 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        final String _tmp;
        _tmp = converters.dateTimeToString(startDate);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // Types start at 2 because startDate already holds position 1.
        _argIndex = 2;
        for (Integer _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Both owner and campaign are watched, so a change to either table reruns the query. For
        // example, a campaign priority change can add an owner to the result or remove one from
        // it.
        return RxRoom.createFlowable(db, false, new String[]{"owner","campaign"}, new Callable<List<Owner>>() {
            @Override
            public List<Owner> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                    final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags_int");
                    final int _cursorIndexOfBackgroundUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "background_url");
                    final int _cursorIndexOfCompanyLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo");
                    final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfLangInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang_int");
                    final int _cursorIndexOfNearbyDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyDate");
                    final int _cursorIndexOfTriggerDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerDate");
                    final int _cursorIndexOfNavToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "navToken");
                    final int _cursorIndexOfLastSeenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_date");
                    final int _cursorIndexOfAutoTrigger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoTrigger");
                    final int _cursorIndexOfBeacons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
                    final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfMerchantConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "merchantConfig");
                    final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
                    final int _cursorIndexOfOwnerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerLocation");
                    final int _cursorIndexOfTriggerProximity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_proximity");
                    final int _cursorIndexOfLocationTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location_tags");
                    // The rows come from owner.* alone, so the same 25 column names resolve here
                    // as in the single-table queries, and the mapping below matches theirs.
                    final List<Owner> _result = new ArrayList<Owner>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Owner _item_1;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpParent;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmpParent = null;
                        } else {
                            _tmpParent = _cursor.getString(_cursorIndexOfParent);
                        }
                        final List<String> _tmpTags;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTags);
                        }
                        _tmpTags = converters.parseStringList(_tmp);
                        final List<String> _tmpTagsInt;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTagsInt);
                        }
                        _tmpTagsInt = converters.parseStringList(_tmp_1);
                        final String _tmpBackgroundUrl;
                        if (_cursor.isNull(_cursorIndexOfBackgroundUrl)) {
                            _tmpBackgroundUrl = null;
                        } else {
                            _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        }
                        final String _tmpCompanyLogo;
                        if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
                            _tmpCompanyLogo = null;
                        } else {
                            _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final Owner.Type _tmpType;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        }
                        _tmpType = converters.ownerTypeFromInt(_tmp_2);
                        final String _tmpLang;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmpLang = null;
                        } else {
                            _tmpLang = _cursor.getString(_cursorIndexOfLang);
                        }
                        final String _tmpLangInt;
                        if (_cursor.isNull(_cursorIndexOfLangInt)) {
                            _tmpLangInt = null;
                        } else {
                            _tmpLangInt = _cursor.getString(_cursorIndexOfLangInt);
                        }
                        final DateTime _tmpNearbyDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
                        }
                        _tmpNearbyDate = converters.parseDateTime(_tmp_3);
                        final DateTime _tmpTriggerDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTriggerDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfTriggerDate);
                        }
                        _tmpTriggerDate = converters.parseDateTime(_tmp_4);
                        final String _tmpNavToken;
                        if (_cursor.isNull(_cursorIndexOfNavToken)) {
                            _tmpNavToken = null;
                        } else {
                            _tmpNavToken = _cursor.getString(_cursorIndexOfNavToken);
                        }
                        final DateTime _tmpLastSeenDate;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfLastSeenDate)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfLastSeenDate);
                        }
                        _tmpLastSeenDate = converters.parseDateTime(_tmp_5);
                        final Boolean _tmpAutoTrigger;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAutoTrigger)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfAutoTrigger);
                        }
                        if (_tmp_6 == null) {
                            _tmpAutoTrigger = null;
                        } else {
                            _tmpAutoTrigger = _tmp_6 != 0;
                        }
                        final List<String> _tmpBeacons;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfBeacons)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfBeacons);
                        }
                        _tmpBeacons = converters.parseStringList(_tmp_7);
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        final MerchantConfig _tmpMerchantConfig;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfMerchantConfig)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfMerchantConfig);
                        }
                        _tmpMerchantConfig = converters.parseMerchantConfig(_tmp_8);
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpSchedule;
                        if (_cursor.isNull(_cursorIndexOfSchedule)) {
                            _tmpSchedule = null;
                        } else {
                            _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                        }
                        final OwnerLocationDao _tmpOwnerLocation;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfOwnerLocation)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfOwnerLocation);
                        }
                        _tmpOwnerLocation = converters.parseOwnerLocationDao(_tmp_9);
                        final DateTime _tmpTriggerProximity;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfTriggerProximity)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfTriggerProximity);
                        }
                        _tmpTriggerProximity = converters.parseDateTime(_tmp_10);
                        final List<LocationTag> _tmpLocationTag;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLocationTag)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLocationTag);
                        }
                        _tmpLocationTag = converters.parseLocationTags(_tmp_11);
                        _item_1 = new Owner(_tmpName,_tmpTitle,_tmpParent,_tmpTags,_tmpTagsInt,_tmpBackgroundUrl,_tmpCompanyLogo,_tmpMessage,_tmpType,_tmpLang,_tmpLangInt,_tmpNearbyDate,_tmpTriggerDate,_tmpNavToken,_tmpLastSeenDate,_tmpAutoTrigger,_tmpBeacons,_tmpWebsite,_tmpMerchantConfig,_tmpPhone,_tmpAddress,_tmpSchedule,_tmpOwnerLocation,_tmpTriggerProximity,_tmpLocationTag);
                        _result.add(_item_1);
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

    @Override
    public Owner findOwnerByName(String name) {
        // The name is matched exactly. A null name binds NULL, which matches no row, so the method
        // then returns null.
        final String _sql = "SELECT * from owner where name = ?";
        // A one-argument query object from Room's pool. Unlike the reactive readers, this method
        // hands it back in its own finally block.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // Unlike the reactive readers, this query runs synchronously on the caller's thread, after
        // the same suspending-transaction check that insertOwner makes.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags_int");
            final int _cursorIndexOfBackgroundUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "background_url");
            final int _cursorIndexOfCompanyLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
            final int _cursorIndexOfLangInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang_int");
            final int _cursorIndexOfNearbyDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyDate");
            final int _cursorIndexOfTriggerDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerDate");
            final int _cursorIndexOfNavToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "navToken");
            final int _cursorIndexOfLastSeenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_date");
            final int _cursorIndexOfAutoTrigger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoTrigger");
            final int _cursorIndexOfBeacons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
            final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfMerchantConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "merchantConfig");
            final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
            final int _cursorIndexOfOwnerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerLocation");
            final int _cursorIndexOfTriggerProximity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_proximity");
            final int _cursorIndexOfLocationTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location_tags");
            // _result is assigned once in each branch, so the method returns either a fully built
            // Owner or null.
            final Owner _result;
            // Only the first row is read. If several rows shared a name, the rest would be
            // ignored. With no row the method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpParent;
                if (_cursor.isNull(_cursorIndexOfParent)) {
                    _tmpParent = null;
                } else {
                    _tmpParent = _cursor.getString(_cursorIndexOfParent);
                }
                final List<String> _tmpTags;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTags);
                }
                _tmpTags = converters.parseStringList(_tmp);
                final List<String> _tmpTagsInt;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTagsInt);
                }
                _tmpTagsInt = converters.parseStringList(_tmp_1);
                final String _tmpBackgroundUrl;
                if (_cursor.isNull(_cursorIndexOfBackgroundUrl)) {
                    _tmpBackgroundUrl = null;
                } else {
                    _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                }
                final String _tmpCompanyLogo;
                if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
                    _tmpCompanyLogo = null;
                } else {
                    _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final Owner.Type _tmpType;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                }
                // ownerTypeFromInt receives null when the type column is NULL, so its handling of
                // null decides the Owner's type in that case.
                _tmpType = converters.ownerTypeFromInt(_tmp_2);
                final String _tmpLang;
                if (_cursor.isNull(_cursorIndexOfLang)) {
                    _tmpLang = null;
                } else {
                    _tmpLang = _cursor.getString(_cursorIndexOfLang);
                }
                final String _tmpLangInt;
                if (_cursor.isNull(_cursorIndexOfLangInt)) {
                    _tmpLangInt = null;
                } else {
                    _tmpLangInt = _cursor.getString(_cursorIndexOfLangInt);
                }
                final DateTime _tmpNearbyDate;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
                }
                _tmpNearbyDate = converters.parseDateTime(_tmp_3);
                final DateTime _tmpTriggerDate;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfTriggerDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfTriggerDate);
                }
                _tmpTriggerDate = converters.parseDateTime(_tmp_4);
                final String _tmpNavToken;
                if (_cursor.isNull(_cursorIndexOfNavToken)) {
                    _tmpNavToken = null;
                } else {
                    _tmpNavToken = _cursor.getString(_cursorIndexOfNavToken);
                }
                final DateTime _tmpLastSeenDate;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfLastSeenDate)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLastSeenDate);
                }
                _tmpLastSeenDate = converters.parseDateTime(_tmp_5);
                final Boolean _tmpAutoTrigger;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAutoTrigger)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfAutoTrigger);
                }
                if (_tmp_6 == null) {
                    _tmpAutoTrigger = null;
                } else {
                    _tmpAutoTrigger = _tmp_6 != 0;
                }
                final List<String> _tmpBeacons;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfBeacons)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfBeacons);
                }
                _tmpBeacons = converters.parseStringList(_tmp_7);
                final String _tmpWebsite;
                if (_cursor.isNull(_cursorIndexOfWebsite)) {
                    _tmpWebsite = null;
                } else {
                    _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                }
                final MerchantConfig _tmpMerchantConfig;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfMerchantConfig)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfMerchantConfig);
                }
                _tmpMerchantConfig = converters.parseMerchantConfig(_tmp_8);
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final OwnerLocationDao _tmpOwnerLocation;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfOwnerLocation)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfOwnerLocation);
                }
                _tmpOwnerLocation = converters.parseOwnerLocationDao(_tmp_9);
                final DateTime _tmpTriggerProximity;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfTriggerProximity)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfTriggerProximity);
                }
                _tmpTriggerProximity = converters.parseDateTime(_tmp_10);
                final List<LocationTag> _tmpLocationTag;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfLocationTag)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfLocationTag);
                }
                _tmpLocationTag = converters.parseLocationTags(_tmp_11);
                _result = new Owner(_tmpName,_tmpTitle,_tmpParent,_tmpTags,_tmpTagsInt,_tmpBackgroundUrl,_tmpCompanyLogo,_tmpMessage,_tmpType,_tmpLang,_tmpLangInt,_tmpNearbyDate,_tmpTriggerDate,_tmpNavToken,_tmpLastSeenDate,_tmpAutoTrigger,_tmpBeacons,_tmpWebsite,_tmpMerchantConfig,_tmpPhone,_tmpAddress,_tmpSchedule,_tmpOwnerLocation,_tmpTriggerProximity,_tmpLocationTag);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // This statement serves a single run, so release() is reached in the same finally block
            // that closes the cursor, right after the close.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Maybe<Owner> observeOwner(String name) {
        // Same SQL as findOwnerByName, but the work is deferred into a Maybe.
        final String _sql = "SELECT * from owner where name = ?";
        // The statement is acquired and bound when observeOwner is called, not when the Maybe is
        // subscribed, so the name is fixed at call time.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // Maybe.fromCallable runs the query once per subscription. When call() returns null, the
        // Maybe completes without a value, so an unknown name ends in empty completion rather than
        // an error. It does not watch the table, so later changes to the owner are not delivered.
        return Maybe.fromCallable(new Callable<Owner>() {
            @Override
            public Owner call() throws Exception {
                // Every subscription of the returned Maybe shares this bound statement and opens
                // its own cursor on it.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                    final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags_int");
                    final int _cursorIndexOfBackgroundUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "background_url");
                    final int _cursorIndexOfCompanyLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo");
                    final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfLangInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang_int");
                    final int _cursorIndexOfNearbyDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyDate");
                    final int _cursorIndexOfTriggerDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerDate");
                    final int _cursorIndexOfNavToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "navToken");
                    final int _cursorIndexOfLastSeenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_date");
                    final int _cursorIndexOfAutoTrigger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoTrigger");
                    final int _cursorIndexOfBeacons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
                    final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfMerchantConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "merchantConfig");
                    final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
                    final int _cursorIndexOfOwnerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerLocation");
                    final int _cursorIndexOfTriggerProximity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_proximity");
                    final int _cursorIndexOfLocationTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location_tags");
                    final Owner _result;
                    // Same first-row rule as findOwnerByName: an empty cursor leaves _result null,
                    // which the Maybe turns into empty completion.
                    if (_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpParent;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmpParent = null;
                        } else {
                            _tmpParent = _cursor.getString(_cursorIndexOfParent);
                        }
                        final List<String> _tmpTags;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTags);
                        }
                        _tmpTags = converters.parseStringList(_tmp);
                        final List<String> _tmpTagsInt;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTagsInt);
                        }
                        _tmpTagsInt = converters.parseStringList(_tmp_1);
                        final String _tmpBackgroundUrl;
                        if (_cursor.isNull(_cursorIndexOfBackgroundUrl)) {
                            _tmpBackgroundUrl = null;
                        } else {
                            _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        }
                        final String _tmpCompanyLogo;
                        if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
                            _tmpCompanyLogo = null;
                        } else {
                            _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final Owner.Type _tmpType;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        }
                        _tmpType = converters.ownerTypeFromInt(_tmp_2);
                        final String _tmpLang;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmpLang = null;
                        } else {
                            _tmpLang = _cursor.getString(_cursorIndexOfLang);
                        }
                        final String _tmpLangInt;
                        if (_cursor.isNull(_cursorIndexOfLangInt)) {
                            _tmpLangInt = null;
                        } else {
                            _tmpLangInt = _cursor.getString(_cursorIndexOfLangInt);
                        }
                        final DateTime _tmpNearbyDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
                        }
                        _tmpNearbyDate = converters.parseDateTime(_tmp_3);
                        final DateTime _tmpTriggerDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTriggerDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfTriggerDate);
                        }
                        _tmpTriggerDate = converters.parseDateTime(_tmp_4);
                        final String _tmpNavToken;
                        if (_cursor.isNull(_cursorIndexOfNavToken)) {
                            _tmpNavToken = null;
                        } else {
                            _tmpNavToken = _cursor.getString(_cursorIndexOfNavToken);
                        }
                        final DateTime _tmpLastSeenDate;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfLastSeenDate)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfLastSeenDate);
                        }
                        _tmpLastSeenDate = converters.parseDateTime(_tmp_5);
                        final Boolean _tmpAutoTrigger;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAutoTrigger)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfAutoTrigger);
                        }
                        if (_tmp_6 == null) {
                            _tmpAutoTrigger = null;
                        } else {
                            _tmpAutoTrigger = _tmp_6 != 0;
                        }
                        final List<String> _tmpBeacons;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfBeacons)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfBeacons);
                        }
                        _tmpBeacons = converters.parseStringList(_tmp_7);
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        final MerchantConfig _tmpMerchantConfig;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfMerchantConfig)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfMerchantConfig);
                        }
                        _tmpMerchantConfig = converters.parseMerchantConfig(_tmp_8);
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpSchedule;
                        if (_cursor.isNull(_cursorIndexOfSchedule)) {
                            _tmpSchedule = null;
                        } else {
                            _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                        }
                        final OwnerLocationDao _tmpOwnerLocation;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfOwnerLocation)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfOwnerLocation);
                        }
                        _tmpOwnerLocation = converters.parseOwnerLocationDao(_tmp_9);
                        final DateTime _tmpTriggerProximity;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfTriggerProximity)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfTriggerProximity);
                        }
                        _tmpTriggerProximity = converters.parseDateTime(_tmp_10);
                        final List<LocationTag> _tmpLocationTag;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLocationTag)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLocationTag);
                        }
                        _tmpLocationTag = converters.parseLocationTags(_tmp_11);
                        _result = new Owner(_tmpName,_tmpTitle,_tmpParent,_tmpTags,_tmpTagsInt,_tmpBackgroundUrl,_tmpCompanyLogo,_tmpMessage,_tmpType,_tmpLang,_tmpLangInt,_tmpNearbyDate,_tmpTriggerDate,_tmpNavToken,_tmpLastSeenDate,_tmpAutoTrigger,_tmpBeacons,_tmpWebsite,_tmpMerchantConfig,_tmpPhone,_tmpAddress,_tmpSchedule,_tmpOwnerLocation,_tmpTriggerProximity,_tmpLocationTag);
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

    @Override
    public Single<List<Owner>> observeOwnersByName(final String filter, final List<Integer> types) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("                SELECT *");
        _stringBuilder.append("\n");
        _stringBuilder.append("                FROM owner");
        _stringBuilder.append("\n");
        _stringBuilder.append("                WHERE owner.type IN (");
        // types must not be null, since size() is called on it. An empty list gives "IN ()", which
        // matches no row, so the Single emits an empty list.
        final int _inputSize = types.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // filter is bound as the LIKE pattern unchanged, so the caller supplies any % or _
        // wildcards: "caf%" matches titles starting with caf, while "caf" alone matches only that
        // exact title. SQLite's LIKE ignores case for ASCII letters by default. A null filter
        // makes LIKE never true.
        _stringBuilder.append(") AND owner.title LIKE (");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ");
        final String _sql = _stringBuilder.toString();
        // Types come first, then filter: with types [1, 3] the count is 3 and filter binds at
        // position 3.
        final int _argCount = 1 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        if (filter == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filter);
        }
        // createSingle runs the query once per subscription and emits the list, which may be
        // empty. It is not tied to table changes, so each emission is a snapshot.
        return RxRoom.createSingle(new Callable<List<Owner>>() {
            @Override
            public List<Owner> call() throws Exception {
                // Same column-by-column mapping as the Flowable readers, with the same isNull
                // checks and converters.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                    final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags_int");
                    final int _cursorIndexOfBackgroundUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "background_url");
                    final int _cursorIndexOfCompanyLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo");
                    final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
                    final int _cursorIndexOfLangInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lang_int");
                    final int _cursorIndexOfNearbyDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyDate");
                    final int _cursorIndexOfTriggerDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerDate");
                    final int _cursorIndexOfNavToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "navToken");
                    final int _cursorIndexOfLastSeenDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_date");
                    final int _cursorIndexOfAutoTrigger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoTrigger");
                    final int _cursorIndexOfBeacons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
                    final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfMerchantConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "merchantConfig");
                    final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
                    final int _cursorIndexOfOwnerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerLocation");
                    final int _cursorIndexOfTriggerProximity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_proximity");
                    final int _cursorIndexOfLocationTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location_tags");
                    final List<Owner> _result = new ArrayList<Owner>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Owner _item_1;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpParent;
                        if (_cursor.isNull(_cursorIndexOfParent)) {
                            _tmpParent = null;
                        } else {
                            _tmpParent = _cursor.getString(_cursorIndexOfParent);
                        }
                        final List<String> _tmpTags;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTags);
                        }
                        _tmpTags = converters.parseStringList(_tmp);
                        final List<String> _tmpTagsInt;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTagsInt);
                        }
                        _tmpTagsInt = converters.parseStringList(_tmp_1);
                        final String _tmpBackgroundUrl;
                        if (_cursor.isNull(_cursorIndexOfBackgroundUrl)) {
                            _tmpBackgroundUrl = null;
                        } else {
                            _tmpBackgroundUrl = _cursor.getString(_cursorIndexOfBackgroundUrl);
                        }
                        final String _tmpCompanyLogo;
                        if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
                            _tmpCompanyLogo = null;
                        } else {
                            _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final Owner.Type _tmpType;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        }
                        _tmpType = converters.ownerTypeFromInt(_tmp_2);
                        final String _tmpLang;
                        if (_cursor.isNull(_cursorIndexOfLang)) {
                            _tmpLang = null;
                        } else {
                            _tmpLang = _cursor.getString(_cursorIndexOfLang);
                        }
                        final String _tmpLangInt;
                        if (_cursor.isNull(_cursorIndexOfLangInt)) {
                            _tmpLangInt = null;
                        } else {
                            _tmpLangInt = _cursor.getString(_cursorIndexOfLangInt);
                        }
                        final DateTime _tmpNearbyDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
                        }
                        _tmpNearbyDate = converters.parseDateTime(_tmp_3);
                        final DateTime _tmpTriggerDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTriggerDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfTriggerDate);
                        }
                        _tmpTriggerDate = converters.parseDateTime(_tmp_4);
                        final String _tmpNavToken;
                        if (_cursor.isNull(_cursorIndexOfNavToken)) {
                            _tmpNavToken = null;
                        } else {
                            _tmpNavToken = _cursor.getString(_cursorIndexOfNavToken);
                        }
                        final DateTime _tmpLastSeenDate;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfLastSeenDate)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfLastSeenDate);
                        }
                        _tmpLastSeenDate = converters.parseDateTime(_tmp_5);
                        final Boolean _tmpAutoTrigger;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAutoTrigger)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfAutoTrigger);
                        }
                        if (_tmp_6 == null) {
                            _tmpAutoTrigger = null;
                        } else {
                            _tmpAutoTrigger = _tmp_6 != 0;
                        }
                        final List<String> _tmpBeacons;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfBeacons)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfBeacons);
                        }
                        _tmpBeacons = converters.parseStringList(_tmp_7);
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        final MerchantConfig _tmpMerchantConfig;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfMerchantConfig)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfMerchantConfig);
                        }
                        _tmpMerchantConfig = converters.parseMerchantConfig(_tmp_8);
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpSchedule;
                        if (_cursor.isNull(_cursorIndexOfSchedule)) {
                            _tmpSchedule = null;
                        } else {
                            _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                        }
                        final OwnerLocationDao _tmpOwnerLocation;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfOwnerLocation)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfOwnerLocation);
                        }
                        _tmpOwnerLocation = converters.parseOwnerLocationDao(_tmp_9);
                        final DateTime _tmpTriggerProximity;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfTriggerProximity)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfTriggerProximity);
                        }
                        _tmpTriggerProximity = converters.parseDateTime(_tmp_10);
                        final List<LocationTag> _tmpLocationTag;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLocationTag)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLocationTag);
                        }
                        _tmpLocationTag = converters.parseLocationTags(_tmp_11);
                        _item_1 = new Owner(_tmpName,_tmpTitle,_tmpParent,_tmpTags,_tmpTagsInt,_tmpBackgroundUrl,_tmpCompanyLogo,_tmpMessage,_tmpType,_tmpLang,_tmpLangInt,_tmpNearbyDate,_tmpTriggerDate,_tmpNavToken,_tmpLastSeenDate,_tmpAutoTrigger,_tmpBeacons,_tmpWebsite,_tmpMerchantConfig,_tmpPhone,_tmpAddress,_tmpSchedule,_tmpOwnerLocation,_tmpTriggerProximity,_tmpLocationTag);
                        _result.add(_item_1);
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

    @Override
    public io.reactivex.rxjava3.core.Flowable<List<TagData>> queryTagData(final SupportSQLiteQuery sqlQuery) {
        // The caller's query runs as given, with no binding here. RxRoom reruns it only on changes
        // to campaign or owner, so a change to any other table the query reads does not trigger a
        // new emission.
        return RxRoom.createFlowable(db, false, new String[]{"campaign","owner"}, new Callable<List<TagData>>() {
            @Override
            public List<TagData> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, sqlQuery, false, null);
                try {
                    // Columns of a raw query may be absent, so missing ones yield -1
                    final int _cursorIndexOfCampaignTags = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "campaignTags");
                    final int _cursorIndexOfOwnerTags = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "ownerTags");
                    final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tagsInt");
                    final int _cursorIndexOfOwnerLang = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "ownerLang");
                    final int _cursorIndexOfArrivedDate = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "arrivedDate");
                    final int _cursorIndexOfSocialAction = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "socialAction");
                    // Presized to the row count; a query that matches nothing emits an empty list.
                    final List<TagData> _result = new ArrayList<TagData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TagData _item;
                        final List<String> _tmpCampaignTags;
                        // A missing campaignTags column, with index -1, leaves the field null
                        // without touching the cursor. The same rule applies to every TagData
                        // field below, so a query that selects only some aliases still produces
                        // TagData with the rest null.
                        if (_cursorIndexOfCampaignTags == -1) {
                            _tmpCampaignTags = null;
                        } else {
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfCampaignTags)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfCampaignTags);
                            }
                            _tmpCampaignTags = converters.parseStringList(_tmp);
                        }
                        final List<String> _tmpOwnerTags;
                        if (_cursorIndexOfOwnerTags == -1) {
                            _tmpOwnerTags = null;
                        } else {
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfOwnerTags)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfOwnerTags);
                            }
                            _tmpOwnerTags = converters.parseStringList(_tmp_1);
                        }
                        final List<String> _tmpOwnerTagsInt;
                        // The alias read here is tagsInt, and it fills the owner's tags_int list
                        // in TagData. Raw SQL must alias owner.tags_int as tagsInt for that field
                        // to be filled.
                        if (_cursorIndexOfTagsInt == -1) {
                            _tmpOwnerTagsInt = null;
                        } else {
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfTagsInt);
                            }
                            _tmpOwnerTagsInt = converters.parseStringList(_tmp_2);
                        }
                        final String _tmpOwnerLang;
                        if (_cursorIndexOfOwnerLang == -1) {
                            _tmpOwnerLang = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfOwnerLang)) {
                                _tmpOwnerLang = null;
                            } else {
                                _tmpOwnerLang = _cursor.getString(_cursorIndexOfOwnerLang);
                            }
                        }
                        final Date _tmpArrivedDate;
                        if (_cursorIndexOfArrivedDate == -1) {
                            _tmpArrivedDate = null;
                        } else {
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfArrivedDate);
                            }
                            // arrivedDate becomes a java.util.Date through parseDate, unlike the
                            // Owner dates, which become DateTime through parseDateTime.
                            _tmpArrivedDate = converters.parseDate(_tmp_3);
                        }
                        final Campaign.SocialAction _tmpSocialAction;
                        if (_cursorIndexOfSocialAction == -1) {
                            _tmpSocialAction = null;
                        } else {
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfSocialAction)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfSocialAction);
                            }
                            // parseSocialAction turns the socialAction text into a
                            // Campaign.SocialAction, and it is passed null when the column is
                            // NULL.
                            _tmpSocialAction = converters.parseSocialAction(_tmp_4);
                        }
                        // The TagData constructor takes campaign tags, owner tags, owner tags_int,
                        // language, arrival date and social action in that order, and the
                        // arguments here must keep it.
                        _item = new TagData(_tmpCampaignTags,_tmpOwnerTags,_tmpOwnerTagsInt,_tmpOwnerLang,_tmpArrivedDate,_tmpSocialAction);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable<List<TagData>> loadTagDataByOwner(final String ownerId) {
        // Returns one row per campaign of the owner. An owner with three campaigns gives three
        // TagData items, each repeating the owner's tags, tags_int and lang beside that campaign's
        // own fields. The aliases are the names that queryTagData looks for.
        final String _sql = "\n"
                + "        SELECT\n"
                + "            campaign.tags as campaignTags,\n"
                + "            owner.tags as ownerTags,\n"
                + "            owner.tags_int as tagsInt,\n"
                + "            owner.lang as ownerLang,\n"
                + "            campaign.arrived_date as arrivedDate,\n"
                + "            campaign.social_actions as socialAction\n"
                + "         from campaign\n"
                + "         join owner on campaign.owner_id = owner.name\n"
                + "         where owner_id == ?\n"
                + "    ";
        // A single placeholder for ownerId. A null or unknown ownerId matches no campaign, so the
        // stream emits empty lists.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // Reruns on any change to campaign or owner, since the rows combine both tables; a new
        // campaign for this owner adds an item on the next emission.
        return RxRoom.createFlowable(db, false, new String[]{"campaign","owner"}, new Callable<List<TagData>>() {
            @Override
            public List<TagData> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // This SQL always selects all six aliases, so these lookups use the OrThrow
                    // variant. A missing alias here throws instead of leaving the field null as in
                    // queryTagData.
                    final int _cursorIndexOfCampaignTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaignTags");
                    final int _cursorIndexOfOwnerTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTags");
                    final int _cursorIndexOfTagsInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tagsInt");
                    final int _cursorIndexOfOwnerLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerLang");
                    final int _cursorIndexOfArrivedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "arrivedDate");
                    final int _cursorIndexOfSocialAction = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "socialAction");
                    final List<TagData> _result = new ArrayList<TagData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TagData _item;
                        final List<String> _tmpCampaignTags;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCampaignTags)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCampaignTags);
                        }
                        // Campaign tags and owner tags both go through parseStringList, so
                        // campaign.tags must be stored in the same format as the owner's tag
                        // columns.
                        _tmpCampaignTags = converters.parseStringList(_tmp);
                        final List<String> _tmpOwnerTags;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfOwnerTags)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfOwnerTags);
                        }
                        _tmpOwnerTags = converters.parseStringList(_tmp_1);
                        final List<String> _tmpOwnerTagsInt;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfTagsInt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTagsInt);
                        }
                        _tmpOwnerTagsInt = converters.parseStringList(_tmp_2);
                        final String _tmpOwnerLang;
                        if (_cursor.isNull(_cursorIndexOfOwnerLang)) {
                            _tmpOwnerLang = null;
                        } else {
                            _tmpOwnerLang = _cursor.getString(_cursorIndexOfOwnerLang);
                        }
                        final Date _tmpArrivedDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfArrivedDate);
                        }
                        // arrived_date is parsed into a Date by parseDate, as in queryTagData.
                        _tmpArrivedDate = converters.parseDate(_tmp_3);
                        final Campaign.SocialAction _tmpSocialAction;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSocialAction)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSocialAction);
                        }
                        _tmpSocialAction = converters.parseSocialAction(_tmp_4);
                        _item = new TagData(_tmpCampaignTags,_tmpOwnerTags,_tmpOwnerTagsInt,_tmpOwnerLang,_tmpArrivedDate,_tmpSocialAction);
                        _result.add(_item);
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

    @Override
    public void updateOwner(Owner owner) {
        // Same guard and transaction shape as insertOwner: an exception from the update skips
        // setTransactionSuccessful, so endTransaction rolls back.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle() binds the Owner through the update binder and runs the UPDATE. Its count of
            // changed rows is discarded, so a missing owner passes without notice.
            __updateAdapterOfOwner.handle(owner);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateLastSeen(final DateTime lastSeen, final String ownerId) {
        db.assertNotSuspendingTransaction();
        // The statement from acquire() is bound before beginTransaction, so only
        // executeUpdateDelete() runs inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSeen.acquire();
        int _argIndex = 1;
        final String _tmp;
        // Converted with the same dateTimeToString the binders use, so findOwnersInRange compares
        // text of one format. If the converter yields null, NULL is stored, and
        // findOwnersInRange's IS NULL branch then lets the owner through.
        _tmp = converters.dateTimeToString(lastSeen);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The owner is matched by name. A null or unknown ownerId updates no row and raises no
        // error.
        if (ownerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ownerId);
        }
        db.beginTransaction();
        try {
            // Changes only last_seen_date, and only on rows whose name equals ownerId. The other
            // columns keep their values, whereas updateOwner rewrites all 25.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and rolls back otherwise.
            db.endTransaction();
            // The statement is handed back after endTransaction and inside the finally block, so
            // it is returned whether executeUpdateDelete() succeeds or throws.
            __preparedStmtOfUpdateLastSeen.release(_stmt);
        }
    }

}
