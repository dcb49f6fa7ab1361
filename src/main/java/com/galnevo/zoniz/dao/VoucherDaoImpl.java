/*
 * Stores Voucher objects in the SQLite voucher table through Room and reads them back, either once
 * on the calling thread or as RxJava Flowables that re-run their query whenever the table changes.
 * Writes go through one insert adapter and four reusable delete or update statements built in the
 * constructor, and each write runs inside its own transaction. Every reader turns a row back into
 * a Voucher with the same column-by-column mapping. The shared JsonConverters turns text columns
 * into dates and nested objects on the way in and back into text on the way out. Booleans travel
 * as 1, 0 or NULL.
 */
package com.galnevo.zoniz.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.storage.JsonConverters;
import app.storage.VoucherDao;

import io.reactivex.rxjava3.core.Flowable;

import com.galnevo.zoniz.data.Voucher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

/**
 * Room implementation of {@link VoucherDao} backed by the {@code voucher} table.
 */
public final class VoucherDaoImpl extends VoucherDao {
    /**
     * Database that every statement here is compiled against and every transaction is opened on;
     * the Flowables also register with it to learn when the voucher table changes.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor. Each insert call acquires its statement, runs bind() and
     * executes it, so the column order lives only in createQuery and bind.
     */
    private final EntityInsertionAdapter<Voucher> __insertAdapterOfVoucher;

    /**
     * Shared statements are compiled when first acquired and handed out again after release(). A
     * method that acquires one must release it in finally, as every caller here does.
     * clearVouchers runs this one with nothing bound, so the same compiled text serves every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Backs updateVoucher, which binds eleven placeholders: the first ten are column values and
     * the last is the code in the WHERE clause.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDetails;

    /**
     * Backs updateCollectedDate, which binds one value placeholder followed by the code.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCollectedDate;

    /**
     * Backs updateScratched, which binds 1 or 0 and never NULL, because that method takes a
     * primitive boolean.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateScratched;

    /**
     * A single converter instance serves every read and write in this DAO, including the Flowable
     * callables, which RxRoom runs on the database's query executor rather than on the
     * subscriber's thread.
     */
    private final JsonConverters __jsonConverters = new JsonConverters();

    /**
     * Only builds the statement holders. Nothing is compiled or run until a method first acquires
     * a statement, so constructing the DAO does no database work.
     */
    public VoucherDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies only the SQL and the per-object binding;
        // EntityInsertionAdapter acquires, executes and releases the statement around them.
        this.__insertAdapterOfVoucher = new EntityInsertionAdapter<Voucher>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts with an existing one on a unique or
                // primary-key constraint is deleted and the new row takes its place. Inserting an
                // existing voucher therefore overwrites every column, including ones the new
                // object leaves null. The 17 placeholders map by position to the 17 columns
                // listed, and bind() must bind them in exactly this order.
                return "INSERT OR REPLACE INTO `voucher` (`code`,`campaign_name`,`owner_id`,`number`,`from_date`,`to_date`,`generated_date`,`collected_date`,`pin`,`is_scratched`,`details`,`scratch_ticket`,`loyalty_prize`,`retail_details`,`use_international`,`order_id`,`products_discount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 17 placeholders of createQuery from one Voucher. Each getter or converter
            // result is checked for null and bound as NULL when it is null, so no column falls
            // back to a default chosen here. A Voucher with every field null still produces a row
            // of NULLs, subject to the table's own constraints.
            @Override
            public void bind(SupportSQLiteStatement stmt, Voucher value) {
                // Column 1 is code, which findVoucher, deleteVouchersByCode and the update
                // statements match on. A null code binds NULL, and such a row can never be reached
                // by those methods, because code = NULL is never true in SQL.
                if (value.getCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCode());
                }
                if (value.getCampaignName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCampaignName());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOwnerId());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNumber());
                }
                // Dates are stored as the text that dateTimeToString produces. The converter's
                // result, not the getter's, decides whether the column gets NULL, so the
                // converter's handling of a null DateTime determines what lands in the column.
                final String _tmp = __jsonConverters.dateTimeToString(value.getFromDate());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final String _tmp_1 = __jsonConverters.dateTimeToString(value.getToDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                final String _tmp_2 = __jsonConverters.dateTimeToString(value.getGeneratedDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                final String _tmp_3 = __jsonConverters.dateTimeToString(value.getCollectedDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_3);
                }
                if (value.getPin() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPin());
                }
                // Nullable Boolean encoded as an integer: TRUE gives 1, FALSE gives 0 and null
                // stays NULL. The readers decode with != 0, so a stored 1 comes back as TRUE and a
                // NULL as null, which keeps the three states apart.
                final Integer _tmp_4;
                if (value.isScratched() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = value.isScratched() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_4);
                }
                // Nested objects are stored as JSON text. Columns 11 to 14 and 17 each hold one
                // such document, and the readers turn each back into an object with the matching
                // parse method.
                final String _tmp_5 = __jsonConverters.voucherDetailsToJson(value.getDetails());
                if (_tmp_5 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_5);
                }
                final String _tmp_6 = __jsonConverters.scratchTicketToJson(value.getScratchTicket());
                if (_tmp_6 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_6);
                }
                final String _tmp_7 = __jsonConverters.loyaltyPrizeToJson(value.getLoyaltyPrize());
                if (_tmp_7 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_7);
                }
                final String _tmp_8 = __jsonConverters.retailDetailsToJson(value.getRetailDetails());
                if (_tmp_8 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_8);
                }
                // Column 15 is use_international even though the getter is getUseIntLanguage. It
                // uses the same 1, 0 or NULL encoding as is_scratched.
                final Integer _tmp_9;
                if (value.getUseIntLanguage() == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = value.getUseIntLanguage() ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_9);
                }
                // Column 16 is order_id, filled from getOrderIdUsed; the readers pass it back as
                // the sixteenth Voucher constructor argument.
                if (value.getOrderIdUsed() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getOrderIdUsed());
                }
                // Last placeholder. Adding a column means extending createQuery's column list and
                // VALUES, adding a bind here with the next index, and updating each of the five
                // row mappers and their Voucher constructor calls.
                final String _tmp_10 = __jsonConverters.productsDiscountToJson(value.getProductsDiscount());
                if (_tmp_10 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_10);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from voucher";
                return _query;
            }
        };
        // Parameters bind in the order they appear in this text, so the ten SET values take
        // indexes 1 to 10 and the code in the WHERE clause takes 11.
        this.__preparedStmtOfUpdateDetails = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE voucher set from_date=?, to_date = ?, generated_date = ?, collected_date = ?, pin = ?, details = ?, scratch_ticket = ?, loyalty_prize = ?, retail_details = ?, products_discount = ? where code = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCollectedDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE voucher set collected_date = ? where code = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateScratched = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE voucher set is_scratched = ? where code = ?";
                return _query;
            }
        };
    }

    /**
     * Lists no converter classes that have to be supplied from outside; this DAO creates its own
     * JsonConverters in a field instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes every row. Because the delete runs in a Room transaction on the voucher table, each
     * live Flowable from the load methods re-runs its query afterwards. The list readers then emit
     * empty lists, and loadVoucherByCode emits nothing, because its call() returns null.
     */
    @Override
    public void clearVouchers() {
        // Room's guard against running this blocking method while a suspending transaction is
        // active.
        __db.assertNotSuspendingTransaction();
        // Until release(), the acquired statement belongs to this call alone. Another thread
        // calling clearVouchers at the same time gets a separately compiled statement instead of
        // sharing this one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns without
        // throwing. The finally steps run on both paths, so release(_stmt) still happens after a
        // failed delete.
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteVouchersByCode(final List<String> params) {
        // The IN list changes length from call to call, so the SQL is built each time. For three
        // codes it reads "DELETE from voucher where code in (?,?,?)", and the codes bind at
        // indexes 1, 2 and 3 in list order. A null list throws at size(). A null element binds
        // NULL, which matches no row.
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE from voucher where code in (");
        final int _inputSize = params.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call rather than shared, because the text depends on the list
        // size. Each code takes one bound parameter, so the list length counts against SQLite's
        // limit on host parameters.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite binding indexes start at 1. The counter advances once per element, so element i
        // of the list lands on placeholder i + 1.
        int _argIndex = 1;
        for (String _item : params) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Duplicate codes in the list do no harm: IN tests each row once, so every matching row is
        // deleted a single time.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Emits the owner's vouchers whose collected_date is NULL, first on subscription and again
     * after any write to the voucher table. updateCollectedDate with a non-null date removes a
     * voucher from later emissions, and with null it brings it back. A null ownerId binds NULL,
     * and owner_id = NULL matches nothing, so the list is then always empty.
     */
    @Override
    public Flowable<List<Voucher>> loadUncollectedVouchersByOwner(final String ownerId) {
        final String _sql = "SELECT * from voucher where owner_id = ? AND collected_date is NULL";
        // Parameters are bound once here, outside call(), and stay on the pooled query object that
        // every re-run of call() reuses. The 1 is the number of parameters the SQL needs.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // The false flag runs call() without wrapping it in a transaction. The table array tells
        // Room's invalidation tracker which table's writes should trigger a new query.
        return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"voucher"}, new Callable<List<Voucher>>() {
            @Override
            public List<Voucher> call() throws Exception {
                // The false argument makes Room hand back the cursor directly rather than copying
                // it into memory first; null means no cancellation signal.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the row loop,
                    // and the lookup throws if a column is missing. A renamed column therefore
                    // fails on the first query instead of reading the wrong field.
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfCampaignName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
                    final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
                    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfFromDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
                    final int _cursorIndexOfToDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
                    final int _cursorIndexOfGeneratedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "generated_date");
                    final int _cursorIndexOfCollectedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collected_date");
                    final int _cursorIndexOfPin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
                    final int _cursorIndexOfIsScratched = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_scratched");
                    final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfScratchTicket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scratch_ticket");
                    final int _cursorIndexOfLoyaltyPrize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prize");
                    final int _cursorIndexOfRetailDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retail_details");
                    final int _cursorIndexOfUseIntLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "use_international");
                    final int _cursorIndexOfOrderIdUsed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final int _cursorIndexOfProductsDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "products_discount");
                    // getCount() presizes the list to the number of matching rows. With zero rows
                    // the loop never runs and an empty list is returned, which RxRoom still emits.
                    final List<Voucher> _result = new ArrayList<Voucher>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Voucher _item;
                        final String _tmpCode;
                        // Checking isNull before each read keeps SQL NULL apart from real values.
                        // For integer columns this matters: getInt on NULL yields 0, so without
                        // the check a NULL is_scratched would read as false instead of null.
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpCampaignName;
                        if (_cursor.isNull(_cursorIndexOfCampaignName)) {
                            _tmpCampaignName = null;
                        } else {
                            _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final DateTime _tmpFromDate;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfFromDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfFromDate);
                        }
                        // parseDateTime is called even when the column was NULL, so whatever it
                        // returns for a null string becomes the Voucher's date.
                        _tmpFromDate = __jsonConverters.parseDateTime(_tmp);
                        final DateTime _tmpToDate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfToDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfToDate);
                        }
                        _tmpToDate = __jsonConverters.parseDateTime(_tmp_1);
                        final DateTime _tmpGeneratedDate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfGeneratedDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfGeneratedDate);
                        }
                        _tmpGeneratedDate = __jsonConverters.parseDateTime(_tmp_2);
                        final DateTime _tmpCollectedDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCollectedDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfCollectedDate);
                        }
                        _tmpCollectedDate = __jsonConverters.parseDateTime(_tmp_3);
                        final String _tmpPin;
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null;
                        } else {
                            _tmpPin = _cursor.getString(_cursorIndexOfPin);
                        }
                        final Boolean _tmpIsScratched;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfIsScratched)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScratched);
                        }
                        // Worked case: a stored 0 gives FALSE, 1 gives TRUE, any other non-zero
                        // value such as 2 also gives TRUE, and NULL gives null.
                        _tmpIsScratched = _tmp_4 == null ? null : _tmp_4 != 0;
                        final Voucher.Details _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        // Each JSON column is decoded by the parse method that mirrors the
                        // converter the insert used. For example, details written by
                        // voucherDetailsToJson comes back through parseVoucherDetails.
                        _tmpDetails = __jsonConverters.parseVoucherDetails(_tmp_5);
                        final Voucher.ScratchTicket _tmpScratchTicket;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfScratchTicket)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfScratchTicket);
                        }
                        _tmpScratchTicket = __jsonConverters.parseScratchTicket(_tmp_6);
                        final Voucher.LoyaltyPrize _tmpLoyaltyPrize;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLoyaltyPrize)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLoyaltyPrize);
                        }
                        _tmpLoyaltyPrize = __jsonConverters.parseLoyaltyPrize(_tmp_7);
                        final Voucher.RetailDetails _tmpRetailDetails;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfRetailDetails)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfRetailDetails);
                        }
                        _tmpRetailDetails = __jsonConverters.parseRetailDetails(_tmp_8);
                        final Boolean _tmpUseIntLanguage;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfUseIntLanguage)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfUseIntLanguage);
                        }
                        _tmpUseIntLanguage = _tmp_9 == null ? null : _tmp_9 != 0;
                        final String _tmpOrderIdUsed;
                        if (_cursor.isNull(_cursorIndexOfOrderIdUsed)) {
                            _tmpOrderIdUsed = null;
                        } else {
                            _tmpOrderIdUsed = _cursor.getString(_cursorIndexOfOrderIdUsed);
                        }
                        final Voucher.ProductsDiscount _tmpProductsDiscount;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfProductsDiscount)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfProductsDiscount);
                        }
                        _tmpProductsDiscount = __jsonConverters.parseProductsDiscount(_tmp_10);
                        // Constructor arguments follow the insert's column order exactly. Swapping
                        // two arguments of the same type, such as campaignName and ownerId, would
                        // still compile but put values in the wrong fields.
                        _item = new Voucher(_tmpCode,_tmpCampaignName,_tmpOwnerId,_tmpNumber,_tmpFromDate,_tmpToDate,_tmpGeneratedDate,_tmpCollectedDate,_tmpPin,_tmpIsScratched,_tmpDetails,_tmpScratchTicket,_tmpLoyaltyPrize,_tmpRetailDetails,_tmpUseIntLanguage,_tmpOrderIdUsed,_tmpProductsDiscount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every run, even when the mapping throws. The
                    // statement itself is not released here, because later runs still need it.
                    _cursor.close();
                }
            }

            // call() reads _statement every time it runs. So the call the synchronous queries make
            // in their finally is deferred here instead, to when this callable is collected.
            // Moving it into call()'s finally would leave later runs with a statement that has
            // already been through release().
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every voucher that matches both the campaign and the owner, whether collected or not.
     * If either argument is null it binds NULL and the list stays empty, because an equality test
     * against NULL is never true.
     */
    @Override
    public Flowable<List<Voucher>> loadVouchersByCampaignAndOwner(final String campaignName,
            final String ownerId) {
        final String _sql = "SELECT * from voucher where campaign_name = ? AND owner_id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (campaignName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, campaignName);
        }
        // Each index is set explicitly and must follow the order of the ? marks in the SQL:
        // campaign_name first, owner_id second.
        _argIndex = 2;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // As in loadUncollectedVouchersByOwner, the query runs inside call(), so _statement has to outlive
        // this method.
        return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"voucher"}, new Callable<List<Voucher>>() {
            @Override
            public List<Voucher> call() throws Exception {
                // The row mapping here repeats loadUncollectedVouchersByOwner's call() column for
                // column. A schema change has to be applied here, there and in the other row
                // mappers.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfCampaignName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
                    final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
                    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfFromDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
                    final int _cursorIndexOfToDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
                    final int _cursorIndexOfGeneratedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "generated_date");
                    final int _cursorIndexOfCollectedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collected_date");
                    final int _cursorIndexOfPin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
                    final int _cursorIndexOfIsScratched = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_scratched");
                    final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfScratchTicket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scratch_ticket");
                    final int _cursorIndexOfLoyaltyPrize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prize");
                    final int _cursorIndexOfRetailDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retail_details");
                    final int _cursorIndexOfUseIntLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "use_international");
                    final int _cursorIndexOfOrderIdUsed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final int _cursorIndexOfProductsDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "products_discount");
                    final List<Voucher> _result = new ArrayList<Voucher>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Voucher _item;
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpCampaignName;
                        if (_cursor.isNull(_cursorIndexOfCampaignName)) {
                            _tmpCampaignName = null;
                        } else {
                            _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final DateTime _tmpFromDate;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfFromDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfFromDate);
                        }
                        _tmpFromDate = __jsonConverters.parseDateTime(_tmp);
                        final DateTime _tmpToDate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfToDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfToDate);
                        }
                        _tmpToDate = __jsonConverters.parseDateTime(_tmp_1);
                        final DateTime _tmpGeneratedDate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfGeneratedDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfGeneratedDate);
                        }
                        _tmpGeneratedDate = __jsonConverters.parseDateTime(_tmp_2);
                        final DateTime _tmpCollectedDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCollectedDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfCollectedDate);
                        }
                        _tmpCollectedDate = __jsonConverters.parseDateTime(_tmp_3);
                        final String _tmpPin;
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null;
                        } else {
                            _tmpPin = _cursor.getString(_cursorIndexOfPin);
                        }
                        final Boolean _tmpIsScratched;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfIsScratched)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScratched);
                        }
                        // Same decoding as the other readers, so a row inserted with isScratched
                        // null reads back as null here, not false.
                        _tmpIsScratched = _tmp_4 == null ? null : _tmp_4 != 0;
                        final Voucher.Details _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __jsonConverters.parseVoucherDetails(_tmp_5);
                        final Voucher.ScratchTicket _tmpScratchTicket;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfScratchTicket)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfScratchTicket);
                        }
                        _tmpScratchTicket = __jsonConverters.parseScratchTicket(_tmp_6);
                        final Voucher.LoyaltyPrize _tmpLoyaltyPrize;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLoyaltyPrize)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLoyaltyPrize);
                        }
                        _tmpLoyaltyPrize = __jsonConverters.parseLoyaltyPrize(_tmp_7);
                        final Voucher.RetailDetails _tmpRetailDetails;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfRetailDetails)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfRetailDetails);
                        }
                        _tmpRetailDetails = __jsonConverters.parseRetailDetails(_tmp_8);
                        final Boolean _tmpUseIntLanguage;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfUseIntLanguage)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfUseIntLanguage);
                        }
                        _tmpUseIntLanguage = _tmp_9 == null ? null : _tmp_9 != 0;
                        final String _tmpOrderIdUsed;
                        if (_cursor.isNull(_cursorIndexOfOrderIdUsed)) {
                            _tmpOrderIdUsed = null;
                        } else {
                            _tmpOrderIdUsed = _cursor.getString(_cursorIndexOfOrderIdUsed);
                        }
                        final Voucher.ProductsDiscount _tmpProductsDiscount;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfProductsDiscount)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfProductsDiscount);
                        }
                        _tmpProductsDiscount = __jsonConverters.parseProductsDiscount(_tmp_10);
                        _item = new Voucher(_tmpCode,_tmpCampaignName,_tmpOwnerId,_tmpNumber,_tmpFromDate,_tmpToDate,_tmpGeneratedDate,_tmpCollectedDate,_tmpPin,_tmpIsScratched,_tmpDetails,_tmpScratchTicket,_tmpLoyaltyPrize,_tmpRetailDetails,_tmpUseIntLanguage,_tmpOrderIdUsed,_tmpProductsDiscount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // release() returns the query object to the pool that RoomSQLiteQuery.acquire draws
            // from.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the single voucher that matches campaign, code and owner, read again after each write
     * to the voucher table. When no row matches, call() returns null and RxRoom emits nothing for
     * that run. A subscriber watching a deleted voucher therefore receives no new item rather than
     * a null.
     */
    @Override
    public Flowable<Voucher> loadVoucherByCode(final String campaignName, final String ownerId,
            final String code) {
        // LIMIT 1 caps the result at one row. There is no ORDER BY, so nothing here fixes which
        // row is returned when several match.
        final String _sql = "SELECT * from voucher where campaign_name = ? AND code = ? AND owner_id = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (campaignName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, campaignName);
        }
        // The SQL orders its parameters as campaign_name, code, owner_id, while the method takes
        // campaignName, ownerId, code. So code binds at index 2 and ownerId at 3, and reordering
        // one side without the other would swap the filters.
        _argIndex = 2;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        _argIndex = 3;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"voucher"}, new Callable<Voucher>() {
            @Override
            public Voucher call() throws Exception {
                // Each run executes the bound statement again, so every change to the table is
                // read from a fresh cursor and nothing is cached between runs.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfCampaignName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
                    final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
                    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfFromDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
                    final int _cursorIndexOfToDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
                    final int _cursorIndexOfGeneratedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "generated_date");
                    final int _cursorIndexOfCollectedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collected_date");
                    final int _cursorIndexOfPin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
                    final int _cursorIndexOfIsScratched = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_scratched");
                    final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfScratchTicket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scratch_ticket");
                    final int _cursorIndexOfLoyaltyPrize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prize");
                    final int _cursorIndexOfRetailDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retail_details");
                    final int _cursorIndexOfUseIntLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "use_international");
                    final int _cursorIndexOfOrderIdUsed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final int _cursorIndexOfProductsDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "products_discount");
                    final Voucher _result;
                    // moveToFirst() returns false on an empty cursor, which selects the null
                    // branch below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpCampaignName;
                        if (_cursor.isNull(_cursorIndexOfCampaignName)) {
                            _tmpCampaignName = null;
                        } else {
                            _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final DateTime _tmpFromDate;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfFromDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfFromDate);
                        }
                        _tmpFromDate = __jsonConverters.parseDateTime(_tmp);
                        final DateTime _tmpToDate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfToDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfToDate);
                        }
                        _tmpToDate = __jsonConverters.parseDateTime(_tmp_1);
                        final DateTime _tmpGeneratedDate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfGeneratedDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfGeneratedDate);
                        }
                        _tmpGeneratedDate = __jsonConverters.parseDateTime(_tmp_2);
                        final DateTime _tmpCollectedDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCollectedDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfCollectedDate);
                        }
                        _tmpCollectedDate = __jsonConverters.parseDateTime(_tmp_3);
                        final String _tmpPin;
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null;
                        } else {
                            _tmpPin = _cursor.getString(_cursorIndexOfPin);
                        }
                        final Boolean _tmpIsScratched;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfIsScratched)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScratched);
                        }
                        _tmpIsScratched = _tmp_4 == null ? null : _tmp_4 != 0;
                        final Voucher.Details _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __jsonConverters.parseVoucherDetails(_tmp_5);
                        final Voucher.ScratchTicket _tmpScratchTicket;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfScratchTicket)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfScratchTicket);
                        }
                        _tmpScratchTicket = __jsonConverters.parseScratchTicket(_tmp_6);
                        final Voucher.LoyaltyPrize _tmpLoyaltyPrize;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLoyaltyPrize)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLoyaltyPrize);
                        }
                        _tmpLoyaltyPrize = __jsonConverters.parseLoyaltyPrize(_tmp_7);
                        final Voucher.RetailDetails _tmpRetailDetails;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfRetailDetails)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfRetailDetails);
                        }
                        _tmpRetailDetails = __jsonConverters.parseRetailDetails(_tmp_8);
                        final Boolean _tmpUseIntLanguage;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfUseIntLanguage)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfUseIntLanguage);
                        }
                        _tmpUseIntLanguage = _tmp_9 == null ? null : _tmp_9 != 0;
                        final String _tmpOrderIdUsed;
                        if (_cursor.isNull(_cursorIndexOfOrderIdUsed)) {
                            _tmpOrderIdUsed = null;
                        } else {
                            _tmpOrderIdUsed = _cursor.getString(_cursorIndexOfOrderIdUsed);
                        }
                        final Voucher.ProductsDiscount _tmpProductsDiscount;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfProductsDiscount)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfProductsDiscount);
                        }
                        _tmpProductsDiscount = __jsonConverters.parseProductsDiscount(_tmp_10);
                        _result = new Voucher(_tmpCode,_tmpCampaignName,_tmpOwnerId,_tmpNumber,_tmpFromDate,_tmpToDate,_tmpGeneratedDate,_tmpCollectedDate,_tmpPin,_tmpIsScratched,_tmpDetails,_tmpScratchTicket,_tmpLoyaltyPrize,_tmpRetailDetails,_tmpUseIntLanguage,_tmpOrderIdUsed,_tmpProductsDiscount);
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

    /**
     * Blocking lookup by code alone, run once on the calling thread. There is no LIMIT, so if
     * several rows share a code only the first row the cursor yields is mapped. No match returns
     * null, and so does a null code, because code = NULL never matches.
     */
    @Override
    public Voucher findVoucher(final String code) {
        final String _sql = "SELECT * from voucher where code=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        // The check runs after binding but before any query is executed.
        __db.assertNotSuspendingTransaction();
        // Unlike the Flowable readers, this query runs directly on the caller's thread, so Room's
        // default ban on main-thread queries applies to callers of this method.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCampaignName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
            final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfFromDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
            final int _cursorIndexOfToDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
            final int _cursorIndexOfGeneratedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "generated_date");
            final int _cursorIndexOfCollectedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collected_date");
            final int _cursorIndexOfPin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
            final int _cursorIndexOfIsScratched = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_scratched");
            final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
            final int _cursorIndexOfScratchTicket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scratch_ticket");
            final int _cursorIndexOfLoyaltyPrize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prize");
            final int _cursorIndexOfRetailDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retail_details");
            final int _cursorIndexOfUseIntLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "use_international");
            final int _cursorIndexOfOrderIdUsed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfProductsDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "products_discount");
            final Voucher _result;
            // Maps the first row if there is one; otherwise _result stays null and is returned as
            // such.
            if (_cursor.moveToFirst()) {
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpCampaignName;
                if (_cursor.isNull(_cursorIndexOfCampaignName)) {
                    _tmpCampaignName = null;
                } else {
                    _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
                }
                final String _tmpOwnerId;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                final DateTime _tmpFromDate;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFromDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFromDate);
                }
                _tmpFromDate = __jsonConverters.parseDateTime(_tmp);
                final DateTime _tmpToDate;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfToDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfToDate);
                }
                _tmpToDate = __jsonConverters.parseDateTime(_tmp_1);
                final DateTime _tmpGeneratedDate;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfGeneratedDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfGeneratedDate);
                }
                _tmpGeneratedDate = __jsonConverters.parseDateTime(_tmp_2);
                final DateTime _tmpCollectedDate;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCollectedDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCollectedDate);
                }
                _tmpCollectedDate = __jsonConverters.parseDateTime(_tmp_3);
                final String _tmpPin;
                if (_cursor.isNull(_cursorIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _cursor.getString(_cursorIndexOfPin);
                }
                final Boolean _tmpIsScratched;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsScratched)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsScratched);
                }
                _tmpIsScratched = _tmp_4 == null ? null : _tmp_4 != 0;
                final Voucher.Details _tmpDetails;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDetails)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                }
                _tmpDetails = __jsonConverters.parseVoucherDetails(_tmp_5);
                final Voucher.ScratchTicket _tmpScratchTicket;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfScratchTicket)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfScratchTicket);
                }
                _tmpScratchTicket = __jsonConverters.parseScratchTicket(_tmp_6);
                final Voucher.LoyaltyPrize _tmpLoyaltyPrize;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLoyaltyPrize)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLoyaltyPrize);
                }
                _tmpLoyaltyPrize = __jsonConverters.parseLoyaltyPrize(_tmp_7);
                final Voucher.RetailDetails _tmpRetailDetails;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfRetailDetails)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfRetailDetails);
                }
                _tmpRetailDetails = __jsonConverters.parseRetailDetails(_tmp_8);
                final Boolean _tmpUseIntLanguage;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfUseIntLanguage)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfUseIntLanguage);
                }
                _tmpUseIntLanguage = _tmp_9 == null ? null : _tmp_9 != 0;
                final String _tmpOrderIdUsed;
                if (_cursor.isNull(_cursorIndexOfOrderIdUsed)) {
                    _tmpOrderIdUsed = null;
                } else {
                    _tmpOrderIdUsed = _cursor.getString(_cursorIndexOfOrderIdUsed);
                }
                final Voucher.ProductsDiscount _tmpProductsDiscount;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfProductsDiscount)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfProductsDiscount);
                }
                _tmpProductsDiscount = __jsonConverters.parseProductsDiscount(_tmp_10);
                _result = new Voucher(_tmpCode,_tmpCampaignName,_tmpOwnerId,_tmpNumber,_tmpFromDate,_tmpToDate,_tmpGeneratedDate,_tmpCollectedDate,_tmpPin,_tmpIsScratched,_tmpDetails,_tmpScratchTicket,_tmpLoyaltyPrize,_tmpRetailDetails,_tmpUseIntLanguage,_tmpOrderIdUsed,_tmpProductsDiscount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This statement serves only this one call, so release() runs right after the cursor is
            // closed rather than being deferred.
            _statement.release();
        }
    }

    /**
     * Returns every stored code as a one-time snapshot, in the order SQLite yields the rows. An
     * empty table gives an empty list, and a row whose code is NULL contributes a null element
     * rather than being skipped.
     */
    @Override
    public List<String> getVoucherCodes() {
        final String _sql = "SELECT code from voucher";
        // The query has no placeholders, so nothing is bound.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // The query selects a single column, so index 0 is used directly without a lookup
                // by name.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts or overwrites one voucher through the shared adapter, following the REPLACE rule
     * described at its query. A successful commit makes every live Flowable on the voucher table
     * query again.
     */
    @Override
    public void insertVoucher(final Voucher voucher) {
        __db.assertNotSuspendingTransaction();
        // Room checks for table changes when the outermost transaction ends, and that check is
        // what notifies the Flowables of this write.
        __db.beginTransaction();
        try {
            // setTransactionSuccessful() follows only a successful insert; the finally step runs
            // whether or not the insert throws.
            __insertAdapterOfVoucher.insert(voucher);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Emits the whole table without filtering, on subscription and after each write to it. An
     * empty table emits an empty list.
     */
    @Override
    public Flowable<List<Voucher>> loadAllVouchers() {
        final String _sql = "SELECT * from voucher";
        // With no arguments, the pooled query carries no bindings and every re-run of call()
        // executes the same text.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Only voucher is listed, so writes to other tables never cause this query to run again.
        return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"voucher"}, new Callable<List<Voucher>>() {
            @Override
            public List<Voucher> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfCampaignName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
                    final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
                    final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfFromDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
                    final int _cursorIndexOfToDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
                    final int _cursorIndexOfGeneratedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "generated_date");
                    final int _cursorIndexOfCollectedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collected_date");
                    final int _cursorIndexOfPin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
                    final int _cursorIndexOfIsScratched = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_scratched");
                    final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfScratchTicket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scratch_ticket");
                    final int _cursorIndexOfLoyaltyPrize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prize");
                    final int _cursorIndexOfRetailDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retail_details");
                    final int _cursorIndexOfUseIntLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "use_international");
                    final int _cursorIndexOfOrderIdUsed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final int _cursorIndexOfProductsDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "products_discount");
                    final List<Voucher> _result = new ArrayList<Voucher>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Voucher _item;
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpCampaignName;
                        if (_cursor.isNull(_cursorIndexOfCampaignName)) {
                            _tmpCampaignName = null;
                        } else {
                            _tmpCampaignName = _cursor.getString(_cursorIndexOfCampaignName);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final DateTime _tmpFromDate;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfFromDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfFromDate);
                        }
                        _tmpFromDate = __jsonConverters.parseDateTime(_tmp);
                        final DateTime _tmpToDate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfToDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfToDate);
                        }
                        _tmpToDate = __jsonConverters.parseDateTime(_tmp_1);
                        final DateTime _tmpGeneratedDate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfGeneratedDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfGeneratedDate);
                        }
                        _tmpGeneratedDate = __jsonConverters.parseDateTime(_tmp_2);
                        final DateTime _tmpCollectedDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCollectedDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfCollectedDate);
                        }
                        _tmpCollectedDate = __jsonConverters.parseDateTime(_tmp_3);
                        final String _tmpPin;
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null;
                        } else {
                            _tmpPin = _cursor.getString(_cursorIndexOfPin);
                        }
                        final Boolean _tmpIsScratched;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfIsScratched)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScratched);
                        }
                        _tmpIsScratched = _tmp_4 == null ? null : _tmp_4 != 0;
                        final Voucher.Details _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __jsonConverters.parseVoucherDetails(_tmp_5);
                        final Voucher.ScratchTicket _tmpScratchTicket;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfScratchTicket)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfScratchTicket);
                        }
                        _tmpScratchTicket = __jsonConverters.parseScratchTicket(_tmp_6);
                        final Voucher.LoyaltyPrize _tmpLoyaltyPrize;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLoyaltyPrize)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLoyaltyPrize);
                        }
                        _tmpLoyaltyPrize = __jsonConverters.parseLoyaltyPrize(_tmp_7);
                        final Voucher.RetailDetails _tmpRetailDetails;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfRetailDetails)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfRetailDetails);
                        }
                        _tmpRetailDetails = __jsonConverters.parseRetailDetails(_tmp_8);
                        final Boolean _tmpUseIntLanguage;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfUseIntLanguage)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfUseIntLanguage);
                        }
                        // use_international decodes into the Boolean that getUseIntLanguage
                        // returns, which completes the round trip of bind's column 15.
                        _tmpUseIntLanguage = _tmp_9 == null ? null : _tmp_9 != 0;
                        final String _tmpOrderIdUsed;
                        if (_cursor.isNull(_cursorIndexOfOrderIdUsed)) {
                            _tmpOrderIdUsed = null;
                        } else {
                            _tmpOrderIdUsed = _cursor.getString(_cursorIndexOfOrderIdUsed);
                        }
                        final Voucher.ProductsDiscount _tmpProductsDiscount;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfProductsDiscount)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfProductsDiscount);
                        }
                        _tmpProductsDiscount = __jsonConverters.parseProductsDiscount(_tmp_10);
                        // One Voucher is built per row and appended in cursor order. The query has
                        // no ORDER BY, so the list keeps whatever order SQLite returns.
                        _item = new Voucher(_tmpCode,_tmpCampaignName,_tmpOwnerId,_tmpNumber,_tmpFromDate,_tmpToDate,_tmpGeneratedDate,_tmpCollectedDate,_tmpPin,_tmpIsScratched,_tmpDetails,_tmpScratchTicket,_tmpLoyaltyPrize,_tmpRetailDetails,_tmpUseIntLanguage,_tmpOrderIdUsed,_tmpProductsDiscount);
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

    /**
     * Rewrites ten columns of the row whose code matches and leaves campaign_name, owner_id,
     * number, is_scratched, use_international and order_id untouched. Every argument is written as
     * given: a null date or nested object is bound as NULL, as far as its converter returns null,
     * rather than keeping the old value. When no row has this code, or code is null, no row
     * changes and no error is raised.
     */
    @Override
    public void updateVoucher(final String code, final DateTime fromDate, final DateTime toDate,
            final DateTime generatedDate, final DateTime collectedDate, final String pin,
            final Voucher.Details details, final Voucher.ScratchTicket scratchTicket,
            final Voucher.LoyaltyPrize loyaltyPrize, final Voucher.RetailDetails retailDetails,
            final Voucher.ProductsDiscount productsDiscount) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding. All 11 indexes are bound on every call, so no value left from
        // an earlier use of this shared statement can carry over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
        int _argIndex = 1;
        final String _tmp = __jsonConverters.dateTimeToString(fromDate);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __jsonConverters.dateTimeToString(toDate);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        final String _tmp_2 = __jsonConverters.dateTimeToString(generatedDate);
        if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_2);
        }
        _argIndex = 4;
        final String _tmp_3 = __jsonConverters.dateTimeToString(collectedDate);
        if (_tmp_3 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_3);
        }
        _argIndex = 5;
        if (pin == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pin);
        }
        _argIndex = 6;
        final String _tmp_4 = __jsonConverters.voucherDetailsToJson(details);
        if (_tmp_4 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_4);
        }
        _argIndex = 7;
        final String _tmp_5 = __jsonConverters.scratchTicketToJson(scratchTicket);
        if (_tmp_5 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_5);
        }
        _argIndex = 8;
        final String _tmp_6 = __jsonConverters.loyaltyPrizeToJson(loyaltyPrize);
        if (_tmp_6 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_6);
        }
        _argIndex = 9;
        final String _tmp_7 = __jsonConverters.retailDetailsToJson(retailDetails);
        if (_tmp_7 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_7);
        }
        _argIndex = 10;
        final String _tmp_8 = __jsonConverters.productsDiscountToJson(productsDiscount);
        if (_tmp_8 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_8);
        }
        // code binds last because the WHERE clause comes after all the SET assignments in the SQL
        // text.
        _argIndex = 11;
        if (code == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, code);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, but the value is discarded,
            // so callers cannot tell whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes in finally, after endTransaction, so the shared statement is handed
            // back even when the update throws.
            __preparedStmtOfUpdateDetails.release(_stmt);
        }
    }

    /**
     * Sets collected_date from a java.util.Date through dateToString, while the insert and
     * updateVoucher write this column through dateTimeToString. Every reader parses it with
     * parseDateTime, so that method must accept both string forms. A null date writes NULL, which
     * puts the voucher back in the loadUncollectedVouchersByOwner results.
     */
    @Override
    public void updateCollectedDate(final String code, final Date date) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollectedDate.acquire();
        int _argIndex = 1;
        // The Date goes through dateToString, not dateTimeToString; whatever string that produces
        // is what readers later pass to parseDateTime.
        final String _tmp = __jsonConverters.dateToString(date);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (code == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, code);
        }
        __db.beginTransaction();
        try {
            // Only collected_date changes, so the other dates and JSON columns written by
            // updateVoucher or the insert are left as they were.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCollectedDate.release(_stmt);
        }
    }

    /**
     * Sets is_scratched to 1 or 0 on the row with this code. Because the parameter is a primitive,
     * this method can never restore the NULL that insertVoucher can store; after it runs, readers
     * always see TRUE or FALSE.
     */
    @Override
    public void updateScratched(final String code, final boolean isScratched) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScratched.acquire();
        int _argIndex = 1;
        // Example: true binds 1, which the readers' != 0 test turns back into TRUE; false binds 0,
        // which reads back as FALSE.
        _stmt.bindLong(_argIndex, isScratched ? 1 : 0);
        _argIndex = 2;
        if (code == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, code);
        }
        __db.beginTransaction();
        try {
            // Zero matching rows is not an error; the transaction still commits and the statement
            // is still released.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateScratched.release(_stmt);
        }
    }
}
