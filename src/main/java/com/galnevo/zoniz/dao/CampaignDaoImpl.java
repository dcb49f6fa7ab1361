/*
 * Stores campaign and loyalty objects in two SQLite tables through Room and reads them back,
 * turning every structured field into JSON or date text with one shared JsonConverters instance
 * and parsing it again on the way out. Whole objects enter through two INSERT OR REPLACE adapters.
 * Partial updates and deletes go through SharedSQLiteStatement objects built in the constructor;
 * each is bound by placeholder index, executed in its own transaction and handed back. One-shot
 * reads bind a pooled RoomSQLiteQuery, map the first row or every row from a cursor, then close
 * the cursor and release the query. The observe methods wrap the same mapping in a Callable that
 * RxRoom reruns whenever the watched table changes, so their bound queries live as long as the
 * Callable and are released in finalize.
 */
package com.galnevo.zoniz.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Maybe;

import com.galnevo.zoniz.data.Campaign;
import com.galnevo.zoniz.data.Loyalty;

import app.storage.JsonConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room data access for the campaign and loyalty tables. Complex fields go to and from JSON or date
 * text through one JsonConverters instance. Every write that can hit a missing row is an UPDATE or
 * DELETE, so it changes nothing rather than inserting.
 */
@SuppressWarnings("unchecked")
public final class CampaignDaoImpl extends CampaignDao {
  /**
   * The database handle behind every adapter, statement and query in this class. Writes open and
   * end transactions on it directly, one-shot reads pass it to DBUtil.query, and the observe
   * methods give it to RxRoom so their callables rerun when the watched table changes.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Campaign in one statement covering all 24 columns, and only insertCampaign uses
   * it. Because the SQL is INSERT OR REPLACE, a row that collides on a unique key is deleted and
   * the new one inserted. Every stored column, including social_actions and google_translate, then
   * takes the new object's value, and nothing from the old row is merged in.
   */
  private final EntityInsertionAdapter<Campaign> __insertAdapterOfCampaign;

  /**
   * Writes a whole Loyalty in one statement, and only insertLoyalty uses it. Like the campaign
   * adapter it replaces on conflict, so the stored balance, statement rows and campaign details
   * all come from the object passed in, with nothing kept from the earlier row.
   */
  private final EntityInsertionAdapter<Loyalty> __insertAdapterOfLoyalty;

  /**
   * Each write statement is built once in the constructor. Every call takes it with acquire() and
   * hands it back with release() in a finally block, so it is returned even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCampaignDetails;

  /**
   * Backs saveCampaignWithNearbyDate. It sets the same columns as the plain campaign update plus
   * last_nearby_date, displayHideDate and beacons. locations, social_actions, google_translate and
   * the identity columns keep their stored values.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCampaignNearby;

  /**
   * Backs saveCampaignWithLocations. It sets the plain update's columns plus locations, but not
   * last_nearby_date, displayHideDate or beacons, and it places productsLoyaltyPoints,
   * startDateCampaign and priority last, in that order, before the name.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCampaignWithLocations;

  /**
   * Backs saveCampaignWithNearbyDateAndLocations. It is the widest partial update, combining the
   * nearby columns with locations across 17 placeholders, the last of which is the name in the
   * WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCampaignWithNearbyAndLocations;

  /**
   * Backs updateCampaignDetails, not saveCampaign. It rewrites only expiring_date, modified_date
   * and details for one name and leaves every other column as stored.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCampaignWithExpiry;

  /**
   * Backs updateNearbyDate. It rewrites the three date columns last_nearby_date, startDateCampaign
   * and displayHideDate of one campaign, selected by name.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCampaignWithNearby;

  /**
   * Backs saveLoyalty. It rewrites balance, campaign_details and statement for one campaign_name,
   * while owner_id stays as stored because the SQL does not mention it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLoyalty;

  /**
   * Backs clearLoyalties. Its SQL has no WHERE clause and no placeholder, so nothing is bound
   * before it runs and one call empties the loyalty table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLoyalties;

  /**
   * Backs deleteLoyalty. It removes the loyalty rows whose campaign_name equals the single bound
   * value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLoyalty;

  /**
   * Backs saveSocialAction. It rewrites only the social_actions column of the campaign whose name
   * matches.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSocialActions;

  /**
   * Backs saveGoogleTranslation. It rewrites only the google_translate column of the campaign
   * whose name matches.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGoogleTranslation;

  /**
   * Backs deleteCampaign. It removes campaign rows whose name equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCampaign;

  /**
   * Backs deleteExpiredCampaigns. A single bound date, together with a fixed text test on details,
   * decides which campaign rows are removed in one sweep.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredCampaigns;

  /**
   * Backs resetAllNearbyDates. Its SQL has no WHERE clause, so one call writes the same
   * last_nearby_date into every campaign row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastNearbyDate;

  /**
   * One JsonConverters instance serves all adapters and queries. Writes and reads must use matching
   * pairs, such as dateTimeToString with parseDateTime, so stored text round-trips.
   */
  private final JsonConverters converters = new JsonConverters();

  /**
   * Builds the two insert adapters and the write statements against the given database. No SQL is
   * compiled here: a SharedSQLiteStatement compiles its query when it is first acquired. An error
   * in any query string therefore shows up on the first call of the method that uses it, not when
   * this object is constructed.
   */
  public CampaignDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 24 follow the column list in createQuery, and bind fills them in that same
    // order. Adding or moving a column means changing the query, the bind sequence and the
    // 24-argument Campaign constructor call in every read path, all together.
    this.__insertAdapterOfCampaign = new EntityInsertionAdapter<Campaign>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `campaign` (`name`,`owner_id`,`page_link`,`arrived_date`,`expiring_date`,`modified_date`,`last_nearby_date`,`details`,`social_actions`,`event_details`,`is_everywhere`,`google_translate`,`locations`,`tags`,`guided_tour`,`notifyUser`,`priority`,`displayHideDate`,`genderAgeGroups`,`beacons`,`use_international_language`,`venues`,`productsLoyaltyPoints`,`startDateCampaign`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Campaign value) {
        // Each nullable value is bound as NULL when absent rather than skipped. That way every
        // placeholder is set on every call of this reused statement and the row gets exactly the
        // object's values.
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getOwnerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOwnerId());
        }
        if (value.getPageLink() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPageLink());
        }
        // Dates are stored as the text dateTimeToString returns, or NULL for a null date. The
        // range tests in deleteExpiredCampaigns, observeNextHideDate and the observeCampaignsSince
        // queries compare this text directly, so its format must sort chronologically.
        final String _tmp = converters.dateTimeToString(value.getArrivedDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // expiring_date is the column that deleteExpiredCampaigns and observeNextHideDate compare
        // as text against a bound or current time.
        final String _tmp_1 = converters.dateTimeToString(value.getExpireDate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = converters.dateTimeToString(value.getModifiedDate());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // The nearby date fills last_nearby_date, the column the observeCampaignsSince queries
        // filter on with >=.
        final String _tmp_3 = converters.dateTimeToString(value.getNearbyDate());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        // Object fields go through the matching toJson converter. When it returns null the column
        // gets SQL NULL, and the read paths later hand that NULL back to the paired parse method.
        final String _tmp_4 = converters.campaignDetailsToJson(value.getDetails());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
        final String _tmp_5 = converters.socialActionToJson(value.getSocialAction());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_5);
        }
        final String _tmp_6 = converters.eventDetailsToJson(value.getEventDetails());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        // isEverywhere is a primitive boolean, so the column is always written as 0 or 1 and never
        // NULL. The readers rely on that and call getInt on it without an isNull check.
        final int _tmp_7 = value.isEverywhere() ? 1 : 0;
        statement.bindLong(11, _tmp_7);
        final String _tmp_8 = converters.googleTranslationToJson(value.getGoogleTranslation());
        if (_tmp_8 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_8);
        }
        // Locations are stored as the JSON text geoLocsToJson produces. The partial updates that
        // change locations take that text ready-made from their caller instead.
        final String _tmp_9 = converters.geoLocsToJson(value.getLocations());
        if (_tmp_9 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_9);
        }
        final String _tmp_10 = converters.stringListToJson(value.getTags());
        if (_tmp_10 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_10);
        }
        final String _tmp_11 = converters.guidedTourToJson(value.getGuidedTour());
        if (_tmp_11 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_11);
        }
        // notifyUser is a Boolean with three states kept apart: null is bound as NULL, true as 1
        // and false as 0. The readers reverse this, so a stored NULL comes back as null rather
        // than false.
        final Integer _tmp_12;
        final Boolean _tmp_13 = value.getNotifyUser();
        if (_tmp_13 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_13 ? 1 : 0;
        }
        if (_tmp_12 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_12);
        }
        // The Integer priority is unboxed and widened to long for bindLong. Null becomes NULL, so
        // a stored NULL reads back as a null Integer rather than 0.
        if (value.getPriority() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.getPriority());
        }
        // displayHideDate is the column observeNextHideDate orders by. A NULL here keeps the row
        // out of that query, because NULL never satisfies >=.
        final String _tmp_14 = converters.dateTimeToString(value.getDisplayHideDate());
        if (_tmp_14 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_14);
        }
        final String _tmp_15 = converters.stringListToJson(value.getGenderAgeGroups());
        if (_tmp_15 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_15);
        }
        final String _tmp_16 = converters.stringListToJson(value.getBeacons());
        if (_tmp_16 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_16);
        }
        // use_international_language keeps the same three states here. The partial update methods
        // take a primitive boolean for it, so after any of them the column holds 0 or 1 and never
        // NULL.
        final Integer _tmp_17;
        final Boolean _tmp_18 = value.getUseInternationalLanguage();
        if (_tmp_18 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_17);
        }
        // venues is written as whatever stringListToJson returns. Unlike the partial updates there
        // is no COALESCE here, so inserting a campaign with null venues does not keep a previously
        // stored value.
        final String _tmp_19 = converters.stringListToJson(value.getVenues());
        if (_tmp_19 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_19);
        }
        // productsLoyaltyPoints is the column observeCampaignsByOwner tests with IS NOT NULL.
        // Whether a campaign appears there depends on whether productsLoyaltyPointsToJson returns
        // null for the value given here.
        final String _tmp_20 = converters.productsLoyaltyPointsToJson(value.getProductsLoyaltyPoints());
        if (_tmp_20 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_20);
        }
        final String _tmp_21 = converters.dateTimeToString(value.getStartDateCampaign());
        if (_tmp_21 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_21);
        }
      }
    };
    // Binds the five loyalty columns in the order of its INSERT column list: campaign_name,
    // owner_id, balance, statement, campaign_details.
    this.__insertAdapterOfLoyalty = new EntityInsertionAdapter<Loyalty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `loyalty` (`campaign_name`,`owner_id`,`balance`,`statement`,`campaign_details`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Loyalty value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getOwnerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOwnerId());
        }
        // balance is a primitive int, so it is always bound, as a long, and a zero balance is
        // stored as 0 rather than NULL.
        statement.bindLong(3, value.getBalance());
        // The statement rows and the loyalty campaign details are stored as JSON text. findLoyalty
        // and the loyalty observers read them back with parseStatementRows and
        // parseLoyaltyCampaignDetails.
        final String _tmp = converters.statementRowsToJson(value.getStatement());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = converters.loyaltyCampaignDetailsToJson(value.getCampaignDetails());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<Campaign>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `campaign` SET `name` = ?,`owner_id` = ?,`page_link` = ?,`arrived_date` = ?,`expiring_date` = ?,`modified_date` = ?,`last_nearby_date` = ?,`details` = ?,`social_actions` = ?,`event_details` = ?,`is_everywhere` = ?,`google_translate` = ?,`locations` = ?,`tags` = ?,`guided_tour` = ?,`notifyUser` = ?,`priority` = ?,`displayHideDate` = ?,`genderAgeGroups` = ?,`beacons` = ?,`use_international_language` = ?,`venues` = ?,`productsLoyaltyPoints` = ?,`startDateCampaign` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Campaign value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
        if (value.getPageLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPageLink());
        }
        final String _tmp = converters.dateTimeToString(value.getArrivedDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = converters.dateTimeToString(value.getExpireDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = converters.dateTimeToString(value.getModifiedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = converters.dateTimeToString(value.getNearbyDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = converters.campaignDetailsToJson(value.getDetails());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5 = converters.socialActionToJson(value.getSocialAction());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6 = converters.eventDetailsToJson(value.getEventDetails());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        final int _tmp_7 = value.isEverywhere() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final String _tmp_8 = converters.googleTranslationToJson(value.getGoogleTranslation());
        if (_tmp_8 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_8);
        }
        final String _tmp_9 = converters.geoLocsToJson(value.getLocations());
        if (_tmp_9 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_9);
        }
        final String _tmp_10 = converters.stringListToJson(value.getTags());
        if (_tmp_10 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_10);
        }
        final String _tmp_11 = converters.guidedTourToJson(value.getGuidedTour());
        if (_tmp_11 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_11);
        }
        final Integer _tmp_12;
        final Boolean _tmp_13 = value.getNotifyUser();
        if (_tmp_13 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_13 ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_12);
        }
        if (value.getPriority() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getPriority());
        }
        final String _tmp_14 = converters.dateTimeToString(value.getDisplayHideDate());
        if (_tmp_14 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_14);
        }
        final String _tmp_15 = converters.stringListToJson(value.getGenderAgeGroups());
        if (_tmp_15 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_15);
        }
        final String _tmp_16 = converters.stringListToJson(value.getBeacons());
        if (_tmp_16 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_16);
        }
        final Integer _tmp_17;
        final Boolean _tmp_18 = value.getUseInternationalLanguage();
        if (_tmp_18 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_17);
        }
        final String _tmp_19 = converters.stringListToJson(value.getVenues());
        if (_tmp_19 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_19);
        }
        final String _tmp_20 = converters.productsLoyaltyPointsToJson(value.getProductsLoyaltyPoints());
        if (_tmp_20 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_20);
        }
        final String _tmp_21 = converters.dateTimeToString(value.getStartDateCampaign());
        if (_tmp_21 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_21);
        }
        if (value.getName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getName());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE campaign set social_actions = ?";
        return _query;
      }
    };
    // Backs saveCampaign. Its 13 placeholders run from expiring_date to productsLoyaltyPoints and
    // end with the name in the WHERE clause. locations, last_nearby_date, displayHideDate,
    // beacons, social_actions, google_translate and the identity columns are not in the SET list
    // and keep their stored values.
    this.__preparedStmtOfUpdateCampaignDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // COALESCE(?, venues) keeps the stored venues when the bound value is NULL. For example, a
        // null venues argument leaves a stored list unchanged, while any non-null text, even the
        // JSON for an empty list, replaces it. Every other column in the SET list is overwritten,
        // so a null argument there stores NULL.
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?, \n        modified_date = ?, \n        details = ?, \n        tags = ?, \n        event_details =?, \n        guided_tour=?, \n        priority =?,\n        genderAgeGroups = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        startDateCampaign =?,\n        productsLoyaltyPoints =?\n         where name = ?\n    ";
        return _query;
      }
    };
    // Backs saveCampaignWithNearbyDate with 16 placeholders. priority is eighth and
    // displayHideDate ninth, and startDateCampaign comes before productsLoyaltyPoints near the
    // end.
    this.__preparedStmtOfUpdateCampaignNearby = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?, \n        modified_date = ?, \n        last_nearby_date = ?, \n        details = ?, \n        tags = ?, \n        event_details =?, \n        guided_tour=?,\n        priority =?,\n        displayHideDate= ?,\n        genderAgeGroups = ?,\n        beacons = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        startDateCampaign =?,\n        productsLoyaltyPoints =?\n        where name = ?\n    ";
        return _query;
      }
    };
    // Backs saveCampaignWithLocations with 14 placeholders. Unlike the plain update,
    // productsLoyaltyPoints comes before startDateCampaign and priority is last before the name,
    // so the binding code must follow this string rather than any other update's order.
    this.__preparedStmtOfUpdateCampaignWithLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?, \n        modified_date = ?, \n        details = ?, \n        tags = ?, \n        locations = ?, \n        event_details =?, \n        guided_tour=?,\n        genderAgeGroups = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        productsLoyaltyPoints =?,\n        startDateCampaign =?,\n        priority =?\n        where name = ?\n    ";
        return _query;
      }
    };
    // Backs saveCampaignWithNearbyDateAndLocations with 17 placeholders. displayHideDate is ninth,
    // beacons eleventh, and productsLoyaltyPoints, startDateCampaign and priority take positions
    // 14 to 16.
    this.__preparedStmtOfUpdateCampaignWithNearbyAndLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?,\n        modified_date = ?, \n        last_nearby_date = ?, \n        details = ?, \n        tags = ?, \n        locations = ?, \n        event_details =?, \n        guided_tour=?,\n        displayHideDate=?,\n        genderAgeGroups = ?,\n        beacons = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        productsLoyaltyPoints =?,\n        startDateCampaign =?,\n        priority =?\n        where name = ?\n    ";
        return _query;
      }
    };
    // Backs updateCampaignDetails. Only three columns change, plus the name in the WHERE clause,
    // so tags, venues, locations and every other column are left as stored.
    this.__preparedStmtOfUpdateCampaignWithExpiry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE campaign set expiring_date = ?, modified_date = ?, details = ? where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignWithNearby = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is last_nearby_date, startDateCampaign, displayHideDate, name. That is
        // not the parameter order of updateNearbyDate.
        final String _query = "UPDATE campaign set last_nearby_date = ?,startDateCampaign =?, displayHideDate = ? where name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE loyalty set balance = ? where campaign_name = ?";
        return _query;
      }
    };
    // Placeholders are balance, campaign_details, statement, then campaign_name. That is why
    // saveLoyalty binds its first parameter, campaignName, last.
    this.__preparedStmtOfUpdateLoyalty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE loyalty set balance = ?,campaign_details = ? , statement = ? where campaign_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLoyalties = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every loyalty row. Any Flowable watching the loyalty table then reruns:
        // observeLoyalties emits an empty list.
        final String _query = "DELETE from loyalty";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoyalty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by exact campaign_name. A NULL binding matches no row, because name = NULL is
        // never true in SQL.
        final String _query = "DELETE from loyalty where campaign_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSocialActions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only social_actions changes here. A later insertCampaign for the same campaign replaces
        // the whole row, so a value saved here survives that only if the inserted object carries
        // it too.
        final String _query = "UPDATE campaign set social_actions = ? where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGoogleTranslation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only google_translate changes here. Like social_actions, it is overwritten by a later
        // full-row insert of the same campaign with whatever that object holds.
        final String _query = "UPDATE campaign set google_translate = ? where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCampaign = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes by exact name. A NULL binding matches nothing, for the same reason as the other
        // name filters.
        final String _query = "DELETE from campaign where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpiredCampaigns = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted when either test is true. expiring_date <= ? compares stored text with
        // the bound text, so a row whose expiring_date is NULL never passes it, and a NULL bound
        // date makes it pass for no row. The second test removes rows whose details text lacks the
        // substring hasUpdatedDetails anywhere; a NULL details column makes NOT LIKE yield NULL,
        // so that test keeps such a row.
        final String _query = "DELETE from campaign where expiring_date <= ? OR details NOT LIKE '%hasUpdatedDetails%'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastNearbyDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every campaign row gets the bound value, and a NULL binding clears the
        // column on all of them.
        final String _query = "UPDATE campaign set last_nearby_date = ?";
        return _query;
      }
    };
  }

  // Reads a campaign from a cursor whose columns may be missing (raw queries).
  private Campaign campaignFromCursor(final Cursor _cursor) {
    // getColumnIndex returns -1 for a column the query did not select instead of throwing. That
    // lets observeCampaignsByQuery run queries that select only some columns. The 24 lookups
    // repeat for each row, since this method receives only the cursor.
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfOwnerId = _cursor.getColumnIndex("owner_id");
    final int _cursorIndexOfPageLink = _cursor.getColumnIndex("page_link");
    final int _cursorIndexOfArrivedDate = _cursor.getColumnIndex("arrived_date");
    final int _cursorIndexOfExpireDate = _cursor.getColumnIndex("expiring_date");
    final int _cursorIndexOfModifiedDate = _cursor.getColumnIndex("modified_date");
    final int _cursorIndexOfNearbyDate = _cursor.getColumnIndex("last_nearby_date");
    final int _cursorIndexOfDetails = _cursor.getColumnIndex("details");
    final int _cursorIndexOfSocialAction = _cursor.getColumnIndex("social_actions");
    final int _cursorIndexOfEventDetails = _cursor.getColumnIndex("event_details");
    final int _cursorIndexOfIsEverywhere = _cursor.getColumnIndex("is_everywhere");
    final int _cursorIndexOfGoogleTranslation = _cursor.getColumnIndex("google_translate");
    final int _cursorIndexOfLocations = _cursor.getColumnIndex("locations");
    final int _cursorIndexOfTags = _cursor.getColumnIndex("tags");
    final int _cursorIndexOfGuidedTour = _cursor.getColumnIndex("guided_tour");
    final int _cursorIndexOfNotifyUser = _cursor.getColumnIndex("notifyUser");
    final int _cursorIndexOfPriority = _cursor.getColumnIndex("priority");
    final int _cursorIndexOfDisplayHideDate = _cursor.getColumnIndex("displayHideDate");
    final int _cursorIndexOfGenderAgeGroups = _cursor.getColumnIndex("genderAgeGroups");
    final int _cursorIndexOfBeacons = _cursor.getColumnIndex("beacons");
    final int _cursorIndexOfUseInternationalLanguage = _cursor.getColumnIndex("use_international_language");
    final int _cursorIndexOfVenues = _cursor.getColumnIndex("venues");
    final int _cursorIndexOfProductsLoyaltyPoints = _cursor.getColumnIndex("productsLoyaltyPoints");
    final int _cursorIndexOfStartDateCampaign = _cursor.getColumnIndex("startDateCampaign");
    final String _tmpName;
    // A missing column and a SQL NULL both give null, so callers cannot tell the two apart from
    // the returned Campaign.
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
    }
    final String _tmpOwnerId;
    if (_cursorIndexOfOwnerId == -1) {
      _tmpOwnerId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfOwnerId)) {
        _tmpOwnerId = null;
      } else {
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
      }
    }
    final String _tmpPageLink;
    if (_cursorIndexOfPageLink == -1) {
      _tmpPageLink = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfPageLink)) {
        _tmpPageLink = null;
      } else {
        _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
      }
    }
    // For dates the raw text, or null when the column is NULL, is passed to parseDateTime. What a
    // null or unexpected text turns into is decided there, not here.
    final DateTime _tmpArrivedDate;
    if (_cursorIndexOfArrivedDate == -1) {
      _tmpArrivedDate = null;
    } else {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
      }
      _tmpArrivedDate = converters.parseDateTime(_tmp);
    }
    final DateTime _tmpExpireDate;
    if (_cursorIndexOfExpireDate == -1) {
      _tmpExpireDate = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfExpireDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
      }
      _tmpExpireDate = converters.parseDateTime(_tmp_1);
    }
    final DateTime _tmpModifiedDate;
    if (_cursorIndexOfModifiedDate == -1) {
      _tmpModifiedDate = null;
    } else {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
      }
      _tmpModifiedDate = converters.parseDateTime(_tmp_2);
    }
    final DateTime _tmpNearbyDate;
    if (_cursorIndexOfNearbyDate == -1) {
      _tmpNearbyDate = null;
    } else {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
      }
      _tmpNearbyDate = converters.parseDateTime(_tmp_3);
    }
    final Campaign.Details _tmpDetails;
    if (_cursorIndexOfDetails == -1) {
      _tmpDetails = null;
    } else {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfDetails)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
      }
      _tmpDetails = converters.parseCampaignDetails(_tmp_4);
    }
    final Campaign.SocialAction _tmpSocialAction;
    if (_cursorIndexOfSocialAction == -1) {
      _tmpSocialAction = null;
    } else {
      final String _tmp_5;
      if (_cursor.isNull(_cursorIndexOfSocialAction)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
      }
      _tmpSocialAction = converters.parseSocialAction(_tmp_5);
    }
    final Campaign.EventDetails _tmpEventDetails;
    if (_cursorIndexOfEventDetails == -1) {
      _tmpEventDetails = null;
    } else {
      final String _tmp_6;
      if (_cursor.isNull(_cursorIndexOfEventDetails)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
      }
      _tmpEventDetails = converters.parseEventDetails(_tmp_6);
    }
    // A missing is_everywhere column gives false. A present one is read with getInt without an
    // isNull check, and any nonzero value counts as true.
    final boolean _tmpIsEverywhere;
    if (_cursorIndexOfIsEverywhere == -1) {
      _tmpIsEverywhere = false;
    } else {
      final int _tmp_7;
      _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
      _tmpIsEverywhere = _tmp_7 != 0;
    }
    final Campaign.GoogleTranslation _tmpGoogleTranslation;
    if (_cursorIndexOfGoogleTranslation == -1) {
      _tmpGoogleTranslation = null;
    } else {
      final String _tmp_8;
      if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
      }
      _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
    }
    final List<Campaign.GeoLoc> _tmpLocations;
    if (_cursorIndexOfLocations == -1) {
      _tmpLocations = null;
    } else {
      final String _tmp_9;
      if (_cursor.isNull(_cursorIndexOfLocations)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
      }
      _tmpLocations = converters.parseGeoLocs(_tmp_9);
    }
    final List<String> _tmpTags;
    if (_cursorIndexOfTags == -1) {
      _tmpTags = null;
    } else {
      final String _tmp_10;
      if (_cursor.isNull(_cursorIndexOfTags)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = _cursor.getString(_cursorIndexOfTags);
      }
      _tmpTags = converters.parseStringList(_tmp_10);
    }
    final Campaign.GuidedTour _tmpGuidedTour;
    if (_cursorIndexOfGuidedTour == -1) {
      _tmpGuidedTour = null;
    } else {
      final String _tmp_11;
      if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
      }
      _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
    }
    // notifyUser keeps three states: a missing column or NULL gives null, 0 gives false, and any
    // other integer gives true.
    final Boolean _tmpNotifyUser;
    if (_cursorIndexOfNotifyUser == -1) {
      _tmpNotifyUser = null;
    } else {
      final Integer _tmp_12;
      if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
      }
      _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
    }
    final Integer _tmpPriority;
    if (_cursorIndexOfPriority == -1) {
      _tmpPriority = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfPriority)) {
        _tmpPriority = null;
      } else {
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
      }
    }
    final DateTime _tmpDisplayHideDate;
    if (_cursorIndexOfDisplayHideDate == -1) {
      _tmpDisplayHideDate = null;
    } else {
      final String _tmp_13;
      if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
      }
      _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
    }
    final List<String> _tmpGenderAgeGroups;
    if (_cursorIndexOfGenderAgeGroups == -1) {
      _tmpGenderAgeGroups = null;
    } else {
      final String _tmp_14;
      if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
      }
      _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
    }
    final List<String> _tmpBeacons;
    if (_cursorIndexOfBeacons == -1) {
      _tmpBeacons = null;
    } else {
      final String _tmp_15;
      if (_cursor.isNull(_cursorIndexOfBeacons)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
      }
      _tmpBeacons = converters.parseStringList(_tmp_15);
    }
    final Boolean _tmpUseInternationalLanguage;
    if (_cursorIndexOfUseInternationalLanguage == -1) {
      _tmpUseInternationalLanguage = null;
    } else {
      final Integer _tmp_16;
      if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
      }
      _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
    }
    final List<String> _tmpVenues;
    if (_cursorIndexOfVenues == -1) {
      _tmpVenues = null;
    } else {
      final String _tmp_17;
      if (_cursor.isNull(_cursorIndexOfVenues)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
      }
      _tmpVenues = converters.parseStringList(_tmp_17);
    }
    final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
    if (_cursorIndexOfProductsLoyaltyPoints == -1) {
      _tmpProductsLoyaltyPoints = null;
    } else {
      final String _tmp_18;
      if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
      }
      _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
    }
    final DateTime _tmpStartDateCampaign;
    if (_cursorIndexOfStartDateCampaign == -1) {
      _tmpStartDateCampaign = null;
    } else {
      final String _tmp_19;
      if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
      }
      _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
    }
    // The arguments follow the Campaign constructor's parameter order, which matches the 24
    // columns of the insert adapter. Swapping two arguments of the same type, such as two dates,
    // would still compile and would put the values in the wrong fields.
    return new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
  }

  @Override
  public void insertCampaign(final Campaign campaign) {
    // insert() runs between beginTransaction() and setTransactionSuccessful(), and endTransaction()
    // sits in finally. If insert() throws, setTransactionSuccessful() is skipped and
    // endTransaction() still runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, binds the object through bind, executes it and
      // hands the statement back itself. This method only supplies the surrounding transaction.
      __insertAdapterOfCampaign.insert(campaign);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertCampaign. A loyalty whose key already exists is replaced as
   * a whole, so its balance and statement rows come only from the passed object.
   */
  @Override
  public void insertLoyalty(final Loyalty loyalty) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfLoyalty.insert(loyalty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites 13 columns of the campaign named name, including locations. It leaves
   * last_nearby_date, displayHideDate, beacons, social_actions, google_translate and the identity
   * columns alone. Zero matching rows is not treated as an error: the affected-row count from
   * executeUpdateDelete is discarded.
   */
  @Override
  public void saveCampaignWithLocations(final DateTime expiringDate, final DateTime modifiedDate,
                                        final Campaign.Details details, final String name, final String tags, final String locations,
                                        final Campaign.EventDetails eventDetails, final Campaign.GuidedTour guidedTour, final String genderAgeGroups,
                                        final boolean useIntlLang, final String venues, final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList,
                                        final Integer priority, final DateTime startDateCampaign) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCampaignWithLocations.acquire();
    // Indices follow the placeholders of the WithLocations SQL, not the parameter list. name, the
    // fourth parameter, is bound last at 14, and startDateCampaign, the last parameter, is bound
    // at 12, between productsLoyaltyList at 11 and priority at 13.
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.campaignDetailsToJson(details);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // tags arrives as ready-made text and is bound without conversion. It has to be in the form
    // stringListToJson writes, since every read parses this column with parseStringList.
    if (tags == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tags);
    }
    _argIndex = 5;
    // locations is likewise bound as given and must be in the form parseGeoLocs reads, the same
    // form geoLocsToJson produces in the insert adapter.
    if (locations == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locations);
    }
    _argIndex = 6;
    final String _tmp_3 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 7;
    final String _tmp_4 = converters.guidedTourToJson(guidedTour);
    if (_tmp_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_4);
    }
    _argIndex = 8;
    // genderAgeGroups is raw text as well, parsed on read with parseStringList just like tags.
    if (genderAgeGroups == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genderAgeGroups);
    }
    _argIndex = 9;
    // A primitive boolean means this update always stores 0 or 1, so a NULL written earlier by the
    // insert adapter is replaced.
    final int _tmp_5 = useIntlLang ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 10;
    // A null venues binds NULL, and the COALESCE in the SQL then keeps the stored venues. Every
    // other null argument overwrites its column with NULL.
    if (venues == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, venues);
    }
    _argIndex = 11;
    final String _tmp_6 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_6 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 12;
    final String _tmp_7 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_7 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_7);
    }
    _argIndex = 13;
    if (priority == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, priority);
    }
    _argIndex = 14;
    // A null name binds NULL. Because name = NULL is never true in SQL, the update then matches no
    // row and changes nothing.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally.
      // endTransaction() and the statement hand-back run either way.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCampaignWithLocations.release(_stmt);
    }
  }

  /**
   * Changes only social_actions of the campaign named name. A null value is stored as whatever
   * socialActionToJson returns for null. findSocialAction and getSocialActions read the column
   * back through parseSocialAction.
   */
  @Override
  public void saveSocialAction(final String name, final Campaign.SocialAction value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSocialActions.acquire();
    int _argIndex = 1;
    final String _tmp = converters.socialActionToJson(value);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // The single UPDATE gets its own transaction. If the caller already holds one, this
    // transaction nests inside it and the write commits only when the outer transaction does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSocialActions.release(_stmt);
    }
  }

  /**
   * Rewrites the 16 columns of the widest partial update, covering both last_nearby_date and
   * locations, for the campaign named name. social_actions, google_translate, notifyUser,
   * is_everywhere and the identity columns keep their stored values.
   */
  @Override
  public void saveCampaignWithNearbyDateAndLocations(final DateTime expiringDate,
                                                     final DateTime modifiedDate, final DateTime nearbyDate, final Campaign.Details details,
                                                     final String name, final String tags, final String locations,
                                                     final Campaign.EventDetails eventDetails, final Campaign.GuidedTour guidedTour,
                                                     final DateTime displayHideDate, final String genderAgeGroups, final String beacons,
                                                     final boolean useIntlLang, final String venues,
                                                     final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList, final Integer priority,
                                                     final DateTime startDateCampaign) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCampaignWithNearbyAndLocations.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    // nearbyDate goes to last_nearby_date. observeCampaignsSince and observeCampaignsSinceForOwner
    // compare that column as text against a bound lower limit, so this value decides whether the
    // row shows up there.
    _argIndex = 3;
    final String _tmp_2 = converters.dateTimeToString(nearbyDate);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final String _tmp_3 = converters.campaignDetailsToJson(details);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    if (tags == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tags);
    }
    _argIndex = 6;
    if (locations == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locations);
    }
    _argIndex = 7;
    final String _tmp_4 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_4);
    }
    _argIndex = 8;
    final String _tmp_5 = converters.guidedTourToJson(guidedTour);
    if (_tmp_5 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_5);
    }
    // displayHideDate at 9 comes right after guidedTour in this statement. A null here stores
    // NULL, which keeps the row out of observeNextHideDate.
    _argIndex = 9;
    final String _tmp_6 = converters.dateTimeToString(displayHideDate);
    if (_tmp_6 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 10;
    if (genderAgeGroups == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genderAgeGroups);
    }
    _argIndex = 11;
    // beacons is bound as raw text like tags and must be in the stringListToJson form that
    // parseStringList reads.
    if (beacons == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, beacons);
    }
    _argIndex = 12;
    final int _tmp_7 = useIntlLang ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_7);
    _argIndex = 13;
    if (venues == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, venues);
    }
    // From here on the order follows the SQL: productsLoyaltyList at 14, startDateCampaign at 15,
    // priority at 16 and name at 17. The parameter list, by contrast, has priority before
    // startDateCampaign.
    _argIndex = 14;
    final String _tmp_8 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_8 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_8);
    }
    _argIndex = 15;
    final String _tmp_9 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_9 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_9);
    }
    _argIndex = 16;
    if (priority == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, priority);
    }
    _argIndex = 17;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCampaignWithNearbyAndLocations.release(_stmt);
    }
  }

  /**
   * Changes only google_translate of the campaign named name. As with saveSocialAction, a name
   * with no row changes nothing and nothing reports it.
   */
  @Override
  public void saveGoogleTranslation(final String name, final Campaign.GoogleTranslation value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGoogleTranslation.acquire();
    int _argIndex = 1;
    final String _tmp = converters.googleTranslationToJson(value);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGoogleTranslation.release(_stmt);
    }
  }

  /**
   * Same columns as saveCampaignWithNearbyDateAndLocations except locations, which this update
   * leaves as stored. It suits a caller that has new nearby data but no new location list.
   */
  @Override
  public void saveCampaignWithNearbyDate(final DateTime expiringDate,
                                         final DateTime modifiedDate, final DateTime lastNearbyDate, final Campaign.Details details,
                                         final String name, final String tags, final Campaign.EventDetails eventDetails,
                                         final Campaign.GuidedTour guidedTour, final Integer priority, final DateTime displayHideDate,
                                         final String genderAgeGroups, final String beacons, final boolean useIntlLang,
                                         final String venues, final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList,
                                         final DateTime startDateCampaign) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCampaignNearby.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.dateTimeToString(lastNearbyDate);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final String _tmp_3 = converters.campaignDetailsToJson(details);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    if (tags == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tags);
    }
    _argIndex = 6;
    final String _tmp_4 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_4);
    }
    _argIndex = 7;
    final String _tmp_5 = converters.guidedTourToJson(guidedTour);
    if (_tmp_5 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_5);
    }
    // priority is bound at 8, right after guidedTour, because this statement lists priority before
    // displayHideDate. The other updates place it elsewhere.
    _argIndex = 8;
    if (priority == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, priority);
    }
    _argIndex = 9;
    final String _tmp_6 = converters.dateTimeToString(displayHideDate);
    if (_tmp_6 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 10;
    if (genderAgeGroups == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genderAgeGroups);
    }
    _argIndex = 11;
    if (beacons == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, beacons);
    }
    _argIndex = 12;
    final int _tmp_7 = useIntlLang ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_7);
    _argIndex = 13;
    if (venues == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, venues);
    }
    // startDateCampaign precedes productsLoyaltyList in this statement, the opposite of the two
    // WithLocations statements, so they are bound at 14 and 15 in that order.
    _argIndex = 14;
    final String _tmp_8 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_8 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_8);
    }
    _argIndex = 15;
    final String _tmp_9 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_9 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_9);
    }
    _argIndex = 16;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCampaignNearby.release(_stmt);
    }
  }

  /**
   * Rewrites only expiring_date, modified_date and details for one campaign through the WithExpiry
   * statement. The statement field named UpdateCampaignDetails belongs to saveCampaign instead.
   */
  @Override
  public void updateCampaignDetails(final DateTime expiringDate, final DateTime modifiedDate,
                                     final Campaign.Details details, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCampaignWithExpiry.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    // details is serialized with campaignDetailsToJson. deleteExpiredCampaigns and findGuidedTour
    // search this JSON text for hasUpdatedDetails, so the details written here decide whether the
    // row passes those text tests.
    _argIndex = 3;
    final String _tmp_2 = converters.campaignDetailsToJson(details);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCampaignWithExpiry.release(_stmt);
    }
  }

  /**
   * Rewrites the 12 columns of the plain update for one campaign. It leaves locations,
   * last_nearby_date, displayHideDate and beacons unchanged, which is what separates it from the
   * three wider save methods.
   */
  @Override
  public void saveCampaign(final DateTime expiringDate, final DateTime modifiedDate,
                                  final Campaign.Details details, final String name, final String tags,
                                  final Campaign.EventDetails eventDetails, final Campaign.GuidedTour guidedTour,
                                  final Integer priority, final String genderAgeGroups,
                                  final boolean useIntlLang, final String venues,
                                  final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList,
                                  final DateTime startDateCampaign) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCampaignDetails.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.campaignDetailsToJson(details);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (tags == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tags);
    }
    _argIndex = 5;
    final String _tmp_3 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 6;
    final String _tmp_4 = converters.guidedTourToJson(guidedTour);
    if (_tmp_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_4);
    }
    // priority is bound seventh because this statement lists it right after guided_tour.
    _argIndex = 7;
    if (priority == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, priority);
    }
    _argIndex = 8;
    if (genderAgeGroups == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genderAgeGroups);
    }
    _argIndex = 9;
    final int _tmp_5 = useIntlLang ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 10;
    if (venues == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, venues);
    }
    // startDateCampaign at 11 and productsLoyaltyList at 12 follow this statement's SQL, which
    // puts startDateCampaign before productsLoyaltyPoints.
    _argIndex = 11;
    final String _tmp_6 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_6 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 12;
    final String _tmp_7 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_7 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_7);
    }
    _argIndex = 13;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCampaignDetails.release(_stmt);
    }
  }

  /**
   * Updates an existing loyalty row only; unlike insertLoyalty it never creates one. A
   * campaignName with no row therefore changes nothing, and the discarded update count does not
   * reveal that.
   */
  @Override
  public void saveLoyalty(final String campaignName, final int balance,
                          final Loyalty.CampaignDetails details, final List<Loyalty.StatementRow> statementRows) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLoyalty.acquire();
    int _argIndex = 1;
    // balance is a primitive int, so the column is always set, and a zero balance is stored as 0.
    _stmt.bindLong(_argIndex, balance);
    _argIndex = 2;
    final String _tmp = converters.loyaltyCampaignDetailsToJson(details);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // statementRows fills the statement column at position 3, after campaign_details, as the SQL
    // orders them. In the insert adapter statement comes before campaign_details, so the two
    // orders differ.
    _argIndex = 3;
    final String _tmp_1 = converters.statementRowsToJson(statementRows);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    if (campaignName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, campaignName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLoyalty.release(_stmt);
    }
  }

  /**
   * Sets last_nearby_date, startDateCampaign and displayHideDate for one campaign. A null argument
   * stores NULL in its column; a cleared displayHideDate, for instance, drops the row from
   * observeNextHideDate.
   */
  @Override
  public void updateNearbyDate(final DateTime lastNearbyDate, final DateTime displayHideDate,
                             final String name, final DateTime startDateCampaign) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCampaignWithNearby.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(lastNearbyDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.dateTimeToString(displayHideDate);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCampaignWithNearby.release(_stmt);
    }
  }

  /**
   * Removes the loyalty rows for one campaign_name. Observers of the loyalty table rerun
   * afterwards.
   */
  @Override
  public void deleteLoyalty(final String campaignName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoyalty.acquire();
    int _argIndex = 1;
    if (campaignName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, campaignName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoyalty.release(_stmt);
    }
  }

  /**
   * Removes campaigns by exact name. A null name matches nothing because any comparison with NULL
   * is not true.
   */
  @Override
  public void deleteCampaign(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCampaign.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCampaign.release(_stmt);
    }
  }

  /**
   * Runs the unfiltered DELETE. observeLoyalties then emits an empty list, and observeLoyalty,
   * which produces no item for a missing row, emits nothing until a matching row is inserted
   * again.
   */
  @Override
  public void clearLoyalties() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLoyalties.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLoyalties.release(_stmt);
    }
  }

  /**
   * Writes one last_nearby_date into every campaign row. Afterwards the observeCampaignsSince
   * queries include each row that has a guided tour whenever their bound limit is at or below this
   * value. Passing null empties those results, because NULL never satisfies >=.
   */
  @Override
  public void resetAllNearbyDates(final DateTime lastNearbyDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastNearbyDate.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(lastNearbyDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastNearbyDate.release(_stmt);
    }
  }

  /**
   * For example, when the bound date text equals a row's stored expiring_date text, the <= test is
   * true and the row is deleted whatever its details hold. A row with a later expiring_date
   * survives only if its details contain the searched substring.
   */
  @Override
  public void deleteExpiredCampaigns(final DateTime expiringDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredCampaigns.acquire();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredCampaigns.release(_stmt);
    }
  }

  /**
   * Returns the parsed social_actions of the first matching row, or null when no row has this
   * name. A row whose column is NULL still goes through parseSocialAction, so the result then
   * depends on that converter.
   */
  @Override
  public Campaign.SocialAction findSocialAction(final String name) {
    final String _sql = "SELECT social_actions from campaign where name = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; release in
    // finally gives it back to the pool.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Checked after binding and before the query runs: the call must not come from inside a
    // suspending transaction, where this blocking access is not allowed.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread. false asks for no copied cursor and null supplies
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Campaign.SocialAction _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = converters.parseSocialAction(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen even when parsing
      // throws, and the returned object depends on neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * path is bound unchanged as a LIKE pattern, so it matches a substring only if the caller adds %
   * wildcards, and SQLite's LIKE ignores ASCII case. The fixed pattern on details matches only
   * when the stored JSON contains that exact key-colon-true sequence with no space. That is
   * stricter than the plain substring deleteExpiredCampaigns looks for.
   */
  @Override
  public Campaign.GuidedTour findGuidedTour(final String ownerId, final String path) {
    final String _sql = "SELECT guided_tour from campaign where owner_id = ? AND guided_tour LIKE ? AND details LIKE '%hasUpdatedDetails\":true%'";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Campaign.GuidedTour _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        // Only the first row is read, and the query has no ORDER BY. When several campaigns of the
        // owner match, the query does not fix which tour comes back.
        _result = converters.parseGuidedTour(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the parsed details of the first row with this name, or null when none matches.
   */
  @Override
  public Campaign.Details findCampaignDetails(final String name) {
    final String _sql = "SELECT details from campaign where name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Campaign.Details _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = converters.parseCampaignDetails(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LIMIT 1 bounds the result to one row even if several share the name.
   */
  @Override
  public Campaign findCampaign(final String name) {
    final String _sql = "SELECT * from campaign where name = ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 24 indexes are resolved before moveToFirst, so a table missing any of these columns
      // throws IllegalArgumentException even when no row matches.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfPageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "page_link");
      final int _cursorIndexOfArrivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived_date");
      final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfNearbyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearby_date");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
      final int _cursorIndexOfEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "event_details");
      final int _cursorIndexOfIsEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "is_everywhere");
      final int _cursorIndexOfGoogleTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "google_translate");
      final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfGuidedTour = CursorUtil.getColumnIndexOrThrow(_cursor, "guided_tour");
      final int _cursorIndexOfNotifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUser");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfDisplayHideDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayHideDate");
      final int _cursorIndexOfGenderAgeGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "genderAgeGroups");
      final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
      final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
      final int _cursorIndexOfVenues = CursorUtil.getColumnIndexOrThrow(_cursor, "venues");
      final int _cursorIndexOfProductsLoyaltyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLoyaltyPoints");
      final int _cursorIndexOfStartDateCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateCampaign");
      final Campaign _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpPageLink;
        if (_cursor.isNull(_cursorIndexOfPageLink)) {
          _tmpPageLink = null;
        } else {
          _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
        }
        final DateTime _tmpArrivedDate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
        }
        _tmpArrivedDate = converters.parseDateTime(_tmp);
        final DateTime _tmpExpireDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
        }
        _tmpExpireDate = converters.parseDateTime(_tmp_1);
        final DateTime _tmpModifiedDate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _tmpModifiedDate = converters.parseDateTime(_tmp_2);
        final DateTime _tmpNearbyDate;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
        }
        _tmpNearbyDate = converters.parseDateTime(_tmp_3);
        final Campaign.Details _tmpDetails;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
        }
        _tmpDetails = converters.parseCampaignDetails(_tmp_4);
        final Campaign.SocialAction _tmpSocialAction;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSocialAction)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
        }
        _tmpSocialAction = converters.parseSocialAction(_tmp_5);
        final Campaign.EventDetails _tmpEventDetails;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEventDetails)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
        }
        _tmpEventDetails = converters.parseEventDetails(_tmp_6);
        final boolean _tmpIsEverywhere;
        final int _tmp_7;
        // is_everywhere is read with getInt and no isNull check, matching the primitive boolean
        // the writers bind.
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
        _tmpIsEverywhere = _tmp_7 != 0;
        final Campaign.GoogleTranslation _tmpGoogleTranslation;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
        }
        _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
        final List<Campaign.GeoLoc> _tmpLocations;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLocations)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
        }
        _tmpLocations = converters.parseGeoLocs(_tmp_9);
        final List<String> _tmpTags;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = converters.parseStringList(_tmp_10);
        final Campaign.GuidedTour _tmpGuidedTour;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
        }
        _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
        final Boolean _tmpNotifyUser;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
        }
        _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        final DateTime _tmpDisplayHideDate;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
        }
        _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
        final List<String> _tmpGenderAgeGroups;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
        }
        _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
        final List<String> _tmpBeacons;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfBeacons)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
        }
        _tmpBeacons = converters.parseStringList(_tmp_15);
        final Boolean _tmpUseInternationalLanguage;
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
        }
        _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
        final List<String> _tmpVenues;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfVenues)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
        }
        _tmpVenues = converters.parseStringList(_tmp_17);
        final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
        }
        _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
        final DateTime _tmpStartDateCampaign;
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
        }
        _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
        // Built in the same constructor order as the insert adapter's columns. The same mapping is
        // repeated in each observe method and in campaignFromCursor, so a new column must be added
        // to all of them.
        _result = new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first loyalty row for campaignName, or null when none exists.
   */
  @Override
  public Loyalty findLoyalty(final String campaignName) {
    final String _sql = "SELECT * from loyalty where campaign_name = ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (campaignName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, campaignName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
      final int _cursorIndexOfCampaignDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_details");
      final Loyalty _result;
      if(_cursor.moveToFirst()) {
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
        final int _tmpBalance;
        // balance is read with getInt and no isNull check, mirroring the primitive int the writers
        // bind.
        _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
        final List<Loyalty.StatementRow> _tmpStatement;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatement)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatement);
        }
        _tmpStatement = converters.parseStatementRows(_tmp);
        final Loyalty.CampaignDetails _tmpCampaignDetails;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCampaignDetails)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCampaignDetails);
        }
        _tmpCampaignDetails = converters.parseLoyaltyCampaignDetails(_tmp_1);
        _result = new Loyalty(_tmpCampaignName,_tmpOwnerId,_tmpBalance,_tmpStatement,_tmpCampaignDetails);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike findCampaign there is no LIMIT 1, but only the first row is turned into a Campaign.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<Campaign> observeCampaign(final String name) {
    final String _sql = "SELECT * from campaign where name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The argument is bound once, here. The Callable reruns the same bound query each time Room
    // reports a change to the campaign table, and false means the query does not run inside a
    // transaction.
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"campaign"}, new Callable<Campaign>() {
      @Override
      public Campaign call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, while the bound query itself
        // stays alive for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "google_translate");
          final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = CursorUtil.getColumnIndexOrThrow(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = CursorUtil.getColumnIndexOrThrow(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateCampaign");
          final Campaign _result;
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpPageLink;
            if (_cursor.isNull(_cursorIndexOfPageLink)) {
              _tmpPageLink = null;
            } else {
              _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
            }
            final DateTime _tmpArrivedDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
            }
            _tmpArrivedDate = converters.parseDateTime(_tmp);
            final DateTime _tmpExpireDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
            }
            _tmpExpireDate = converters.parseDateTime(_tmp_1);
            final DateTime _tmpModifiedDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            _tmpModifiedDate = converters.parseDateTime(_tmp_2);
            final DateTime _tmpNearbyDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
            }
            _tmpNearbyDate = converters.parseDateTime(_tmp_3);
            final Campaign.Details _tmpDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
            }
            _tmpDetails = converters.parseCampaignDetails(_tmp_4);
            final Campaign.SocialAction _tmpSocialAction;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSocialAction)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
            }
            _tmpSocialAction = converters.parseSocialAction(_tmp_5);
            final Campaign.EventDetails _tmpEventDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEventDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
            }
            _tmpEventDetails = converters.parseEventDetails(_tmp_6);
            final boolean _tmpIsEverywhere;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
            _tmpIsEverywhere = _tmp_7 != 0;
            final Campaign.GoogleTranslation _tmpGoogleTranslation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
            }
            _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
            final List<Campaign.GeoLoc> _tmpLocations;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocations)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
            }
            _tmpLocations = converters.parseGeoLocs(_tmp_9);
            final List<String> _tmpTags;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = converters.parseStringList(_tmp_10);
            final Campaign.GuidedTour _tmpGuidedTour;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
            }
            _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
            final Boolean _tmpNotifyUser;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
            }
            _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
            final Integer _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            }
            final DateTime _tmpDisplayHideDate;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
            }
            _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
            final List<String> _tmpGenderAgeGroups;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
            }
            _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
            final List<String> _tmpBeacons;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfBeacons)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
            }
            _tmpBeacons = converters.parseStringList(_tmp_15);
            final Boolean _tmpUseInternationalLanguage;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
            }
            _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
            final List<String> _tmpVenues;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVenues)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
            }
            _tmpVenues = converters.parseStringList(_tmp_17);
            final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
            }
            _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
            final DateTime _tmpStartDateCampaign;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
            }
            _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
            _result = new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
          } else {
            // No matching row gives null, and RxRoom turns a null result into no item for that
            // run. Subscribers see nothing, rather than a null, until the row appears.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage collected, because every
        // rerun needs the same bound statement. Releasing it earlier would return it to the pool
        // while later runs still use it.
        _statement.release();
      }
    });
  }

  /**
   * The query and its binding are built when this method is called, not when the Maybe is
   * subscribed.
   */
  @Override
  public Maybe<Campaign> observeCampaignSingle(final String name) {
    // Same query as observeCampaign, run through Maybe.fromCallable. With no matching row the
    // callable returns null.
    final String _sql = "SELECT * from campaign where name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Maybe.fromCallable runs the query once per subscription, on the subscribing thread unless
    // the caller adds a scheduler, and does not rerun on table changes. A null result completes
    // the Maybe without a value.
    return Maybe.fromCallable(new Callable<Campaign>() {
      @Override
      public Campaign call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "google_translate");
          final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = CursorUtil.getColumnIndexOrThrow(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = CursorUtil.getColumnIndexOrThrow(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateCampaign");
          final Campaign _result;
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpPageLink;
            if (_cursor.isNull(_cursorIndexOfPageLink)) {
              _tmpPageLink = null;
            } else {
              _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
            }
            final DateTime _tmpArrivedDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
            }
            _tmpArrivedDate = converters.parseDateTime(_tmp);
            final DateTime _tmpExpireDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
            }
            _tmpExpireDate = converters.parseDateTime(_tmp_1);
            final DateTime _tmpModifiedDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            _tmpModifiedDate = converters.parseDateTime(_tmp_2);
            final DateTime _tmpNearbyDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
            }
            _tmpNearbyDate = converters.parseDateTime(_tmp_3);
            final Campaign.Details _tmpDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
            }
            _tmpDetails = converters.parseCampaignDetails(_tmp_4);
            final Campaign.SocialAction _tmpSocialAction;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSocialAction)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
            }
            _tmpSocialAction = converters.parseSocialAction(_tmp_5);
            final Campaign.EventDetails _tmpEventDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEventDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
            }
            _tmpEventDetails = converters.parseEventDetails(_tmp_6);
            final boolean _tmpIsEverywhere;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
            _tmpIsEverywhere = _tmp_7 != 0;
            final Campaign.GoogleTranslation _tmpGoogleTranslation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
            }
            _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
            final List<Campaign.GeoLoc> _tmpLocations;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocations)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
            }
            _tmpLocations = converters.parseGeoLocs(_tmp_9);
            final List<String> _tmpTags;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = converters.parseStringList(_tmp_10);
            final Campaign.GuidedTour _tmpGuidedTour;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
            }
            _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
            final Boolean _tmpNotifyUser;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
            }
            _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
            final Integer _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            }
            final DateTime _tmpDisplayHideDate;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
            }
            _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
            final List<String> _tmpGenderAgeGroups;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
            }
            _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
            final List<String> _tmpBeacons;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfBeacons)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
            }
            _tmpBeacons = converters.parseStringList(_tmp_15);
            final Boolean _tmpUseInternationalLanguage;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
            }
            _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
            final List<String> _tmpVenues;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVenues)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
            }
            _tmpVenues = converters.parseStringList(_tmp_17);
            final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
            }
            _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
            final DateTime _tmpStartDateCampaign;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
            }
            _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
            _result = new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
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
        // As in observeCampaign, release waits for garbage collection, so repeated subscriptions
        // to this Maybe reuse the same bound query.
        _statement.release();
      }
    });
  }

  /**
   * Lists every campaign's social_actions paired with its name, with no filter and no ORDER BY.
   */
  @Override
  public List<CampaignDao.SocialActionWithName> getSocialActions() {
    final String _sql = "SELECT social_actions, name from campaign";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The list is presized from getCount, and moveToNext from the position before the first row
      // visits each row once. An empty table yields an empty list, not null.
      final List<CampaignDao.SocialActionWithName> _result = new ArrayList<CampaignDao.SocialActionWithName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Campaign.SocialAction _tmpSocialAction;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSocialAction)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSocialAction);
        }
        _tmpSocialAction = converters.parseSocialAction(_tmp);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final CampaignDao.SocialActionWithName _item;
        // Each item pairs the parsed social action with the row's name, in that constructor order.
        _item = new CampaignDao.SocialActionWithName(_tmpSocialAction,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * strftime with 'now' renders the current UTC time as year-month-day, a T, hours:minutes:seconds
   * with a three-digit fraction, and a Z, and both filters compare that text with the stored
   * columns. The result is chronological only if dateTimeToString writes the same layout. Rows
   * with NULL in either column fail >= and drop out; ascending order plus LIMIT 1 returns the
   * earliest hide date still ahead.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<DateTime> observeNextHideDate() {
    final String _sql = "\n        SELECT displayHideDate from campaign \n            where expiring_date >= strftime('%Y-%m-%dT%H:%M:%fZ','now') and displayHideDate >= strftime('%Y-%m-%dT%H:%M:%fZ','now')\n            order by displayHideDate asc\n        LIMIT 1\n    ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // 'now' is evaluated each time the query runs, but reruns happen only on changes to the
    // campaign table. The emitted date is therefore not refreshed just because time passes and
    // that date goes by.
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"campaign"}, new Callable<DateTime>() {
      @Override
      public DateTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DateTime _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // An empty result yields null and so no item for that run; a subscriber keeps the last
            // date it received.
            _result = converters.parseDateTime(_tmp);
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
   * Watches the loyalty table and maps only the first row matching campaignName. With no such row
   * a run produces no item.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<Loyalty> observeLoyalty(final String campaignName) {
    final String _sql = "SELECT * from loyalty where campaign_name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (campaignName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, campaignName);
    }
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"loyalty"}, new Callable<Loyalty>() {
      @Override
      public Loyalty call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
          final int _cursorIndexOfCampaignDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_details");
          final Loyalty _result;
          if(_cursor.moveToFirst()) {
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
            final int _tmpBalance;
            _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
            final List<Loyalty.StatementRow> _tmpStatement;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatement)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatement);
            }
            _tmpStatement = converters.parseStatementRows(_tmp);
            final Loyalty.CampaignDetails _tmpCampaignDetails;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCampaignDetails)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCampaignDetails);
            }
            _tmpCampaignDetails = converters.parseLoyaltyCampaignDetails(_tmp_1);
            _result = new Loyalty(_tmpCampaignName,_tmpOwnerId,_tmpBalance,_tmpStatement,_tmpCampaignDetails);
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
   * Emits the full list of loyalty rows each time the loyalty table changes, in whatever order
   * SQLite returns them.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<List<Loyalty>> observeLoyalties() {
    final String _sql = "SELECT * from loyalty";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"loyalty"}, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
          final int _cursorIndexOfCampaignDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_details");
          // An empty table gives an empty list, and that list is emitted, unlike with the
          // single-row observers.
          final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Loyalty _item;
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
            final int _tmpBalance;
            _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
            final List<Loyalty.StatementRow> _tmpStatement;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatement)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatement);
            }
            _tmpStatement = converters.parseStatementRows(_tmp);
            final Loyalty.CampaignDetails _tmpCampaignDetails;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCampaignDetails)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCampaignDetails);
            }
            _tmpCampaignDetails = converters.parseLoyaltyCampaignDetails(_tmp_1);
            _item = new Loyalty(_tmpCampaignName,_tmpOwnerId,_tmpBalance,_tmpStatement,_tmpCampaignDetails);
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
   * ownerId is used as a LIKE pattern: % and _ inside it act as wildcards and ASCII case is
   * ignored, so this can match more owners than an equality test would.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<List<Loyalty>> observeLoyaltiesByOwner(final String ownerId) {
    final String _sql = "SELECT * from loyalty where owner_id LIKE (?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"loyalty"}, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCampaignName = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
          final int _cursorIndexOfCampaignDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_details");
          final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Loyalty _item;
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
            final int _tmpBalance;
            _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
            final List<Loyalty.StatementRow> _tmpStatement;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatement)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatement);
            }
            _tmpStatement = converters.parseStatementRows(_tmp);
            final Loyalty.CampaignDetails _tmpCampaignDetails;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCampaignDetails)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCampaignDetails);
            }
            _tmpCampaignDetails = converters.parseLoyaltyCampaignDetails(_tmp_1);
            _item = new Loyalty(_tmpCampaignName,_tmpOwnerId,_tmpBalance,_tmpStatement,_tmpCampaignDetails);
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
   * Selects one owner's campaigns that have a guided tour and whose last_nearby_date text is at or
   * after the bound date. guided_tour NOT NULL tests only for SQL NULL, so any stored text
   * qualifies, whatever tour it encodes.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<List<Campaign>> observeCampaignsSinceForOwner(final Date date,
                                                              final String ownerId) {
    final String _sql = "SELECT * from campaign where guided_tour NOT NULL AND last_nearby_date >= ? AND owner_id == ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The lower limit comes from dateToString on a java.util.Date, while stored dates come from
    // dateTimeToString. The text comparison is chronological only if both produce the same layout
    // and time zone.
    final String _tmp = converters.dateToString(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "google_translate");
          final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = CursorUtil.getColumnIndexOrThrow(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = CursorUtil.getColumnIndexOrThrow(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateCampaign");
          final List<Campaign> _result = new ArrayList<Campaign>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaign _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpPageLink;
            if (_cursor.isNull(_cursorIndexOfPageLink)) {
              _tmpPageLink = null;
            } else {
              _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
            }
            final DateTime _tmpArrivedDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
            }
            _tmpArrivedDate = converters.parseDateTime(_tmp);
            final DateTime _tmpExpireDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
            }
            _tmpExpireDate = converters.parseDateTime(_tmp_1);
            final DateTime _tmpModifiedDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            _tmpModifiedDate = converters.parseDateTime(_tmp_2);
            final DateTime _tmpNearbyDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
            }
            _tmpNearbyDate = converters.parseDateTime(_tmp_3);
            final Campaign.Details _tmpDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
            }
            _tmpDetails = converters.parseCampaignDetails(_tmp_4);
            final Campaign.SocialAction _tmpSocialAction;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSocialAction)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
            }
            _tmpSocialAction = converters.parseSocialAction(_tmp_5);
            final Campaign.EventDetails _tmpEventDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEventDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
            }
            _tmpEventDetails = converters.parseEventDetails(_tmp_6);
            final boolean _tmpIsEverywhere;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
            _tmpIsEverywhere = _tmp_7 != 0;
            final Campaign.GoogleTranslation _tmpGoogleTranslation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
            }
            _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
            final List<Campaign.GeoLoc> _tmpLocations;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocations)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
            }
            _tmpLocations = converters.parseGeoLocs(_tmp_9);
            final List<String> _tmpTags;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = converters.parseStringList(_tmp_10);
            final Campaign.GuidedTour _tmpGuidedTour;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
            }
            _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
            final Boolean _tmpNotifyUser;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
            }
            _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
            final Integer _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            }
            final DateTime _tmpDisplayHideDate;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
            }
            _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
            final List<String> _tmpGenderAgeGroups;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
            }
            _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
            final List<String> _tmpBeacons;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfBeacons)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
            }
            _tmpBeacons = converters.parseStringList(_tmp_15);
            final Boolean _tmpUseInternationalLanguage;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
            }
            _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
            final List<String> _tmpVenues;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVenues)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
            }
            _tmpVenues = converters.parseStringList(_tmp_17);
            final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
            }
            _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
            final DateTime _tmpStartDateCampaign;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
            }
            _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
            _item = new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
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
   * Same filter as observeCampaignsSinceForOwner without the owner test, so it covers campaigns of
   * every owner.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<List<Campaign>> observeCampaignsSince(final Date date) {
    final String _sql = "SELECT * from campaign where guided_tour NOT NULL AND last_nearby_date >= ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.dateToString(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "google_translate");
          final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = CursorUtil.getColumnIndexOrThrow(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = CursorUtil.getColumnIndexOrThrow(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateCampaign");
          final List<Campaign> _result = new ArrayList<Campaign>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaign _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpPageLink;
            if (_cursor.isNull(_cursorIndexOfPageLink)) {
              _tmpPageLink = null;
            } else {
              _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
            }
            final DateTime _tmpArrivedDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
            }
            _tmpArrivedDate = converters.parseDateTime(_tmp);
            final DateTime _tmpExpireDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
            }
            _tmpExpireDate = converters.parseDateTime(_tmp_1);
            final DateTime _tmpModifiedDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            _tmpModifiedDate = converters.parseDateTime(_tmp_2);
            final DateTime _tmpNearbyDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
            }
            _tmpNearbyDate = converters.parseDateTime(_tmp_3);
            final Campaign.Details _tmpDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
            }
            _tmpDetails = converters.parseCampaignDetails(_tmp_4);
            final Campaign.SocialAction _tmpSocialAction;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSocialAction)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
            }
            _tmpSocialAction = converters.parseSocialAction(_tmp_5);
            final Campaign.EventDetails _tmpEventDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEventDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
            }
            _tmpEventDetails = converters.parseEventDetails(_tmp_6);
            final boolean _tmpIsEverywhere;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
            _tmpIsEverywhere = _tmp_7 != 0;
            final Campaign.GoogleTranslation _tmpGoogleTranslation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
            }
            _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
            final List<Campaign.GeoLoc> _tmpLocations;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocations)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
            }
            _tmpLocations = converters.parseGeoLocs(_tmp_9);
            final List<String> _tmpTags;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = converters.parseStringList(_tmp_10);
            final Campaign.GuidedTour _tmpGuidedTour;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
            }
            _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
            final Boolean _tmpNotifyUser;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
            }
            _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
            final Integer _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            }
            final DateTime _tmpDisplayHideDate;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
            }
            _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
            final List<String> _tmpGenderAgeGroups;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
            }
            _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
            final List<String> _tmpBeacons;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfBeacons)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
            }
            _tmpBeacons = converters.parseStringList(_tmp_15);
            final Boolean _tmpUseInternationalLanguage;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
            }
            _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
            final List<String> _tmpVenues;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVenues)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
            }
            _tmpVenues = converters.parseStringList(_tmp_17);
            final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
            }
            _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
            final DateTime _tmpStartDateCampaign;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
            }
            _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
            _item = new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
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
   * The caller builds and owns the query, so nothing is bound or released here and no finalize is
   * needed. Only the campaign table is watched: a query that also reads other tables will not
   * rerun when only those change.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<List<Campaign>> observeCampaignsByQuery(final SupportSQLiteQuery query) {
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        // Each rerun executes the same query object with the arguments it was created with.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<Campaign> _result = new ArrayList<Campaign>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaign _item;
            // campaignFromCursor tolerates missing columns, so the query may select a subset, for
            // example only name and details, and the other fields come back null or false.
            _item = campaignFromCursor(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Selects one owner's campaigns whose productsLoyaltyPoints column is not NULL. A row qualifies
   * as soon as the column holds any text, whatever list that text encodes.
   */
  @Override
  public io.reactivex.rxjava3.core.Flowable<List<Campaign>> observeCampaignsByOwner(final String ownerId) {
    final String _sql = "\n                SELECT * FROM campaign\n                WHERE campaign.owner_id = ?\n                AND campaign.productsLoyaltyPoints IS NOT NULL\n            ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    return androidx.room.rxjava3.RxRoom.createFlowable(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfSocialAction = CursorUtil.getColumnIndexOrThrow(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "google_translate");
          final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = CursorUtil.getColumnIndexOrThrow(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = CursorUtil.getColumnIndexOrThrow(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateCampaign");
          final List<Campaign> _result = new ArrayList<Campaign>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaign _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpPageLink;
            if (_cursor.isNull(_cursorIndexOfPageLink)) {
              _tmpPageLink = null;
            } else {
              _tmpPageLink = _cursor.getString(_cursorIndexOfPageLink);
            }
            final DateTime _tmpArrivedDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArrivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArrivedDate);
            }
            _tmpArrivedDate = converters.parseDateTime(_tmp);
            final DateTime _tmpExpireDate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
            }
            _tmpExpireDate = converters.parseDateTime(_tmp_1);
            final DateTime _tmpModifiedDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            _tmpModifiedDate = converters.parseDateTime(_tmp_2);
            final DateTime _tmpNearbyDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNearbyDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNearbyDate);
            }
            _tmpNearbyDate = converters.parseDateTime(_tmp_3);
            final Campaign.Details _tmpDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDetails);
            }
            _tmpDetails = converters.parseCampaignDetails(_tmp_4);
            final Campaign.SocialAction _tmpSocialAction;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSocialAction)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSocialAction);
            }
            _tmpSocialAction = converters.parseSocialAction(_tmp_5);
            final Campaign.EventDetails _tmpEventDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEventDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEventDetails);
            }
            _tmpEventDetails = converters.parseEventDetails(_tmp_6);
            final boolean _tmpIsEverywhere;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
            _tmpIsEverywhere = _tmp_7 != 0;
            final Campaign.GoogleTranslation _tmpGoogleTranslation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfGoogleTranslation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfGoogleTranslation);
            }
            _tmpGoogleTranslation = converters.parseGoogleTranslation(_tmp_8);
            final List<Campaign.GeoLoc> _tmpLocations;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocations)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfLocations);
            }
            _tmpLocations = converters.parseGeoLocs(_tmp_9);
            final List<String> _tmpTags;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = converters.parseStringList(_tmp_10);
            final Campaign.GuidedTour _tmpGuidedTour;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGuidedTour)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGuidedTour);
            }
            _tmpGuidedTour = converters.parseGuidedTour(_tmp_11);
            final Boolean _tmpNotifyUser;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfNotifyUser)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfNotifyUser);
            }
            _tmpNotifyUser = _tmp_12 == null ? null : _tmp_12 != 0;
            final Integer _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            }
            final DateTime _tmpDisplayHideDate;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDisplayHideDate)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfDisplayHideDate);
            }
            _tmpDisplayHideDate = converters.parseDateTime(_tmp_13);
            final List<String> _tmpGenderAgeGroups;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfGenderAgeGroups)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfGenderAgeGroups);
            }
            _tmpGenderAgeGroups = converters.parseStringList(_tmp_14);
            final List<String> _tmpBeacons;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfBeacons)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfBeacons);
            }
            _tmpBeacons = converters.parseStringList(_tmp_15);
            final Boolean _tmpUseInternationalLanguage;
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
            }
            _tmpUseInternationalLanguage = _tmp_16 == null ? null : _tmp_16 != 0;
            final List<String> _tmpVenues;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfVenues)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfVenues);
            }
            _tmpVenues = converters.parseStringList(_tmp_17);
            final List<Campaign.ProductsLoyaltyPoints> _tmpProductsLoyaltyPoints;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfProductsLoyaltyPoints)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfProductsLoyaltyPoints);
            }
            _tmpProductsLoyaltyPoints = converters.parseProductsLoyaltyPoints(_tmp_18);
            final DateTime _tmpStartDateCampaign;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfStartDateCampaign)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfStartDateCampaign);
            }
            _tmpStartDateCampaign = converters.parseDateTime(_tmp_19);
            _item = new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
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
   * Reads just two columns for one name and returns null when no row matches.
   */
  @Override
  public CampaignDao.ModifiedDetails findModifiedDetails(final String name) {
    final String _sql = "SELECT modified_date,use_international_language from campaign where name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfUseInternationalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "use_international_language");
      final CampaignDao.ModifiedDetails _result;
      if(_cursor.moveToFirst()) {
        final DateTime _tmpModifiedDate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _tmpModifiedDate = converters.parseDateTime(_tmp);
        final Boolean _tmpUseInternationalLanguage;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUseInternationalLanguage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfUseInternationalLanguage);
        }
        _tmpUseInternationalLanguage = _tmp_1 == null ? null : _tmp_1 != 0;
        // ModifiedDetails gets the parsed modified date and a three-state flag: NULL in the column
        // gives null, 0 gives false, any other value true.
        _result = new ModifiedDetails(_tmpModifiedDate,_tmpUseInternationalLanguage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this class creates its own JsonConverters instead of receiving
   * converter instances from the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
