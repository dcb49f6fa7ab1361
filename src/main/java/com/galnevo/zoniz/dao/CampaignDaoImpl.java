package com.galnevo.zoniz.dao;

import a1.j_2;
import a1.k_2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import bc.i_2;

import com.galnevo.zoniz.data.Campaign;
import com.galnevo.zoniz.data.Loyalty;

import json.adapters.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import w0.g_2;
import w0.l_2;

import z0.b_2;
import z0.c_2;

/**
 * Room data access for the campaign and loyalty tables. Complex fields go to and from JSON or date
 * text through one Converters instance. Every write that can hit a missing row is an UPDATE or
 * DELETE, so it changes nothing rather than inserting.
 */
@SuppressWarnings("unchecked")
public final class CampaignDaoImpl extends CampaignDao {
  /**
   * Every adapter and prepared statement below is built on this one database and used only through
   * it.
   */
  private final RoomDatabase __db;

  private final g_2<Campaign> __insertAdapterOfCampaign;

  private final g_2<Loyalty> __insertAdapterOfLoyalty;

  /**
   * Each write statement is built once in the constructor. Every call takes it with a() and hands
   * it back with f() in a finally block, so it is returned even when execution throws.
   */
  private final l_2 __preparedStmtOfUpdateCampaignDetails;

  private final l_2 __preparedStmtOfUpdateCampaignNearby;

  private final l_2 __preparedStmtOfUpdateCampaignWithLocations;

  private final l_2 __preparedStmtOfUpdateCampaignWithNearbyAndLocations;

  private final l_2 __preparedStmtOfUpdateCampaignWithExpiry;

  private final l_2 __preparedStmtOfUpdateCampaignWithNearby;

  private final l_2 __preparedStmtOfUpdateLoyalty;

  private final l_2 __preparedStmtOfClearLoyalties;

  private final l_2 __preparedStmtOfDeleteLoyalty;

  private final l_2 __preparedStmtOfUpdateSocialActions;

  private final l_2 __preparedStmtOfUpdateGoogleTranslation;

  private final l_2 __preparedStmtOfDeleteCampaign;

  private final l_2 __preparedStmtOfDeleteExpiredCampaigns;

  private final l_2 __preparedStmtOfUpdateLastNearbyDate;

  /**
   * One Converters instance serves all adapters and queries. Writes and reads must use matching
   * pairs, such as dateTimeToString with parseDateTime, so stored text round-trips.
   */
  private final Converters converters = new Converters();

  /**
   * Builds the SQL for every statement up front. Nothing here touches the database rows.
   */
  public CampaignDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCampaign = new g_2<Campaign>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means a row conflicting on a uniqueness constraint is deleted and this
        // row written whole. No column of the old row survives, including social_actions and
        // google_translate, which the save methods otherwise leave alone. The 24 column names are
        // bound by position, so index n below must stay the n-th name in this list.
        return "INSERT OR REPLACE INTO `campaign` (`name`,`owner_id`,`page_link`,`arrived_date`,`expiring_date`,`modified_date`,`last_nearby_date`,`details`,`social_actions`,`event_details`,`is_everywhere`,`google_translate`,`locations`,`tags`,`guided_tour`,`notifyUser`,`priority`,`displayHideDate`,`genderAgeGroups`,`beacons`,`use_international_language`,`venues`,`productsLoyaltyPoints`,`startDateCampaign`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, Campaign value) {
        // Index 1 is name. Every update and delete in this class selects rows with name = ?. A
        // campaign inserted with a null name is stored, but none of those statements can reach it
        // later, because NULL = NULL is never true in SQL.
        if (value.getName() == null) {
          statement.L0(1);
        } else {
          statement.D(1, value.getName());
        }
        if (value.getOwnerId() == null) {
          statement.L0(2);
        } else {
          statement.D(2, value.getOwnerId());
        }
        if (value.getPageLink() == null) {
          statement.L0(3);
        } else {
          statement.D(3, value.getPageLink());
        }
        // Dates are stored as the text dateTimeToString returns, or NULL for a null date. The
        // range tests in deleteExpiredCampaigns, observeLastSyncDate and the observeCampaignsSince
        // queries compare this text directly, so its format must sort chronologically.
        final String _tmp = converters.dateTimeToString(value.getArrivedDate());
        if (_tmp == null) {
          statement.L0(4);
        } else {
          statement.D(4, _tmp);
        }
        final String _tmp_1 = converters.dateTimeToString(value.getExpireDate());
        if (_tmp_1 == null) {
          statement.L0(5);
        } else {
          statement.D(5, _tmp_1);
        }
        final String _tmp_2 = converters.dateTimeToString(value.getModifiedDate());
        if (_tmp_2 == null) {
          statement.L0(6);
        } else {
          statement.D(6, _tmp_2);
        }
        final String _tmp_3 = converters.dateTimeToString(value.getNearbyDate());
        if (_tmp_3 == null) {
          statement.L0(7);
        } else {
          statement.D(7, _tmp_3);
        }
        // details is stored as JSON text. deleteExpiredCampaigns and findGuidedTour search this
        // text with LIKE for the hasUpdatedDetails key, so renaming that field or changing its
        // spacing changes which rows those queries see.
        final String _tmp_4 = converters.campaignDetailsToJson(value.getDetails());
        if (_tmp_4 == null) {
          statement.L0(8);
        } else {
          statement.D(8, _tmp_4);
        }
        final String _tmp_5 = converters.socialActionToJson(value.getSocialAction());
        if (_tmp_5 == null) {
          statement.L0(9);
        } else {
          statement.D(9, _tmp_5);
        }
        final String _tmp_6 = converters.eventDetailsToJson(value.getEventDetails());
        if (_tmp_6 == null) {
          statement.L0(10);
        } else {
          statement.D(10, _tmp_6);
        }
        // is_everywhere is a primitive boolean, so it is always written as 1 or 0 and never NULL.
        final int _tmp_7 = value.isEverywhere() ? 1 : 0;
        statement.h0(11, _tmp_7);
        final String _tmp_8 = converters.googleTranslationToJson(value.getGoogleTranslation());
        if (_tmp_8 == null) {
          statement.L0(12);
        } else {
          statement.D(12, _tmp_8);
        }
        final String _tmp_9 = converters.geoLocsToJson(value.getLocations());
        if (_tmp_9 == null) {
          statement.L0(13);
        } else {
          statement.D(13, _tmp_9);
        }
        final String _tmp_10 = converters.stringListToJson(value.getTags());
        if (_tmp_10 == null) {
          statement.L0(14);
        } else {
          statement.D(14, _tmp_10);
        }
        final String _tmp_11 = converters.guidedTourToJson(value.getGuidedTour());
        if (_tmp_11 == null) {
          statement.L0(15);
        } else {
          statement.D(15, _tmp_11);
        }
        // notifyUser is a Boolean with three states. null stays SQL NULL rather than collapsing to
        // 0, so readers can tell unset from false.
        final Integer _tmp_12;
        final Boolean _tmp_13 = value.getNotifyUser();
        if (_tmp_13 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_13 ? 1 : 0;
        }
        if (_tmp_12 == null) {
          statement.L0(16);
        } else {
          statement.h0(16, _tmp_12);
        }
        // priority is an Integer. null is written as NULL, not 0.
        if (value.getPriority() == null) {
          statement.L0(17);
        } else {
          statement.h0(17, value.getPriority());
        }
        final String _tmp_14 = converters.dateTimeToString(value.getDisplayHideDate());
        if (_tmp_14 == null) {
          statement.L0(18);
        } else {
          statement.D(18, _tmp_14);
        }
        final String _tmp_15 = converters.stringListToJson(value.getGenderAgeGroups());
        if (_tmp_15 == null) {
          statement.L0(19);
        } else {
          statement.D(19, _tmp_15);
        }
        final String _tmp_16 = converters.stringListToJson(value.getBeacons());
        if (_tmp_16 == null) {
          statement.L0(20);
        } else {
          statement.D(20, _tmp_16);
        }
        // use_international_language keeps three states here, but every save method below takes a
        // primitive boolean and can only write 0 or 1.
        final Integer _tmp_17;
        final Boolean _tmp_18 = value.getUseInternationalLanguage();
        if (_tmp_18 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.L0(21);
        } else {
          statement.h0(21, _tmp_17);
        }
        final String _tmp_19 = converters.stringListToJson(value.getVenues());
        if (_tmp_19 == null) {
          statement.L0(22);
        } else {
          statement.D(22, _tmp_19);
        }
        final String _tmp_20 = converters.productsLoyaltyPointsToJson(value.getProductsLoyaltyPoints());
        if (_tmp_20 == null) {
          statement.L0(23);
        } else {
          statement.D(23, _tmp_20);
        }
        // Index 24 is the last placeholder. The VALUES list has exactly 24 question marks, one per
        // column in the order above.
        final String _tmp_21 = converters.dateTimeToString(value.getStartDateCampaign());
        if (_tmp_21 == null) {
          statement.L0(24);
        } else {
          statement.D(24, _tmp_21);
        }
      }
    };
    this.__insertAdapterOfLoyalty = new g_2<Loyalty>(__db) {
      @Override
      public String d() {
        // Five columns bound by position. A conflicting row is replaced whole, as with campaign.
        return "INSERT OR REPLACE INTO `loyalty` (`campaign_name`,`owner_id`,`balance`,`statement`,`campaign_details`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, Loyalty value) {
        if (value.getName() == null) {
          statement.L0(1);
        } else {
          statement.D(1, value.getName());
        }
        if (value.getOwnerId() == null) {
          statement.L0(2);
        } else {
          statement.D(2, value.getOwnerId());
        }
        // balance is a primitive int, always written and never NULL.
        statement.h0(3, value.getBalance());
        final String _tmp = converters.statementRowsToJson(value.getStatement());
        if (_tmp == null) {
          statement.L0(4);
        } else {
          statement.D(4, _tmp);
        }
        final String _tmp_1 = converters.loyaltyCampaignDetailsToJson(value.getCampaignDetails());
        if (_tmp_1 == null) {
          statement.L0(5);
        } else {
          statement.D(5, _tmp_1);
        }
      }
    };
    new w0.f_2<Campaign>(__db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `campaign` SET `name` = ?,`owner_id` = ?,`page_link` = ?,`arrived_date` = ?,`expiring_date` = ?,`modified_date` = ?,`last_nearby_date` = ?,`details` = ?,`social_actions` = ?,`event_details` = ?,`is_everywhere` = ?,`google_translate` = ?,`locations` = ?,`tags` = ?,`guided_tour` = ?,`notifyUser` = ?,`priority` = ?,`displayHideDate` = ?,`genderAgeGroups` = ?,`beacons` = ?,`use_international_language` = ?,`venues` = ?,`productsLoyaltyPoints` = ?,`startDateCampaign` = ? WHERE `name` = ?";
      }

      // Indices 1 to 24 mirror the insert. Index 25 binds name again for the WHERE clause, so a
      // rename through this path is impossible: the new name is also the lookup key.
      @Override
      public void g(k_2 stmt, Campaign value) {
        if (value.getName() == null) {
          stmt.L0(1);
        } else {
          stmt.D(1, value.getName());
        }
        if (value.getOwnerId() == null) {
          stmt.L0(2);
        } else {
          stmt.D(2, value.getOwnerId());
        }
        if (value.getPageLink() == null) {
          stmt.L0(3);
        } else {
          stmt.D(3, value.getPageLink());
        }
        final String _tmp = converters.dateTimeToString(value.getArrivedDate());
        if (_tmp == null) {
          stmt.L0(4);
        } else {
          stmt.D(4, _tmp);
        }
        final String _tmp_1 = converters.dateTimeToString(value.getExpireDate());
        if (_tmp_1 == null) {
          stmt.L0(5);
        } else {
          stmt.D(5, _tmp_1);
        }
        final String _tmp_2 = converters.dateTimeToString(value.getModifiedDate());
        if (_tmp_2 == null) {
          stmt.L0(6);
        } else {
          stmt.D(6, _tmp_2);
        }
        final String _tmp_3 = converters.dateTimeToString(value.getNearbyDate());
        if (_tmp_3 == null) {
          stmt.L0(7);
        } else {
          stmt.D(7, _tmp_3);
        }
        final String _tmp_4 = converters.campaignDetailsToJson(value.getDetails());
        if (_tmp_4 == null) {
          stmt.L0(8);
        } else {
          stmt.D(8, _tmp_4);
        }
        final String _tmp_5 = converters.socialActionToJson(value.getSocialAction());
        if (_tmp_5 == null) {
          stmt.L0(9);
        } else {
          stmt.D(9, _tmp_5);
        }
        final String _tmp_6 = converters.eventDetailsToJson(value.getEventDetails());
        if (_tmp_6 == null) {
          stmt.L0(10);
        } else {
          stmt.D(10, _tmp_6);
        }
        final int _tmp_7 = value.isEverywhere() ? 1 : 0;
        stmt.h0(11, _tmp_7);
        final String _tmp_8 = converters.googleTranslationToJson(value.getGoogleTranslation());
        if (_tmp_8 == null) {
          stmt.L0(12);
        } else {
          stmt.D(12, _tmp_8);
        }
        final String _tmp_9 = converters.geoLocsToJson(value.getLocations());
        if (_tmp_9 == null) {
          stmt.L0(13);
        } else {
          stmt.D(13, _tmp_9);
        }
        final String _tmp_10 = converters.stringListToJson(value.getTags());
        if (_tmp_10 == null) {
          stmt.L0(14);
        } else {
          stmt.D(14, _tmp_10);
        }
        final String _tmp_11 = converters.guidedTourToJson(value.getGuidedTour());
        if (_tmp_11 == null) {
          stmt.L0(15);
        } else {
          stmt.D(15, _tmp_11);
        }
        final Integer _tmp_12;
        final Boolean _tmp_13 = value.getNotifyUser();
        if (_tmp_13 == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _tmp_13 ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.L0(16);
        } else {
          stmt.h0(16, _tmp_12);
        }
        if (value.getPriority() == null) {
          stmt.L0(17);
        } else {
          stmt.h0(17, value.getPriority());
        }
        final String _tmp_14 = converters.dateTimeToString(value.getDisplayHideDate());
        if (_tmp_14 == null) {
          stmt.L0(18);
        } else {
          stmt.D(18, _tmp_14);
        }
        final String _tmp_15 = converters.stringListToJson(value.getGenderAgeGroups());
        if (_tmp_15 == null) {
          stmt.L0(19);
        } else {
          stmt.D(19, _tmp_15);
        }
        final String _tmp_16 = converters.stringListToJson(value.getBeacons());
        if (_tmp_16 == null) {
          stmt.L0(20);
        } else {
          stmt.D(20, _tmp_16);
        }
        final Integer _tmp_17;
        final Boolean _tmp_18 = value.getUseInternationalLanguage();
        if (_tmp_18 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.L0(21);
        } else {
          stmt.h0(21, _tmp_17);
        }
        final String _tmp_19 = converters.stringListToJson(value.getVenues());
        if (_tmp_19 == null) {
          stmt.L0(22);
        } else {
          stmt.D(22, _tmp_19);
        }
        final String _tmp_20 = converters.productsLoyaltyPointsToJson(value.getProductsLoyaltyPoints());
        if (_tmp_20 == null) {
          stmt.L0(23);
        } else {
          stmt.D(23, _tmp_20);
        }
        final String _tmp_21 = converters.dateTimeToString(value.getStartDateCampaign());
        if (_tmp_21 == null) {
          stmt.L0(24);
        } else {
          stmt.D(24, _tmp_21);
        }
        if (value.getName() == null) {
          stmt.L0(25);
        } else {
          stmt.D(25, value.getName());
        }
      }
    };
    new l_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE campaign set social_actions = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignDetails = new l_2(__db) {
      @Override
      public String d() {
        // venues is the only column wrapped in COALESCE. Passing null for venues keeps the stored
        // value, while null for any other column here writes NULL over it. The placeholder order
        // is 1 expiring_date through 12 productsLoyaltyPoints, with 13 the name in the WHERE
        // clause.
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?, \n        modified_date = ?, \n        details = ?, \n        tags = ?, \n        event_details =?, \n        guided_tour=?, \n        priority =?,\n        genderAgeGroups = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        startDateCampaign =?,\n        productsLoyaltyPoints =?\n         where name = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignNearby = new l_2(__db) {
      @Override
      public String d() {
        // Same shape as the details update, plus last_nearby_date, displayHideDate and beacons.
        // Placeholders run 1 expiring_date, 3 last_nearby_date, 8 priority, 9 displayHideDate, 14
        // startDateCampaign, 15 productsLoyaltyPoints and 16 name. venues again keeps its old
        // value on null.
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?, \n        modified_date = ?, \n        last_nearby_date = ?, \n        details = ?, \n        tags = ?, \n        event_details =?, \n        guided_tour=?,\n        priority =?,\n        displayHideDate= ?,\n        genderAgeGroups = ?,\n        beacons = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        startDateCampaign =?,\n        productsLoyaltyPoints =?\n        where name = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignWithLocations = new l_2(__db) {
      @Override
      public String d() {
        // In this variant productsLoyaltyPoints (11) comes before startDateCampaign (12), and
        // priority is last (13) before the name at 14. That differs from the two updates above, so
        // bindings cannot be copied between methods by position.
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?, \n        modified_date = ?, \n        details = ?, \n        tags = ?, \n        locations = ?, \n        event_details =?, \n        guided_tour=?,\n        genderAgeGroups = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        productsLoyaltyPoints =?,\n        startDateCampaign =?,\n        priority =?\n        where name = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignWithNearbyAndLocations = new l_2(__db) {
      @Override
      public String d() {
        // Placeholders are 1 expiring_date, 2 modified_date, 3 last_nearby_date, 6 locations, 9
        // displayHideDate, 11 beacons, 14 productsLoyaltyPoints, 15 startDateCampaign, 16 priority
        // and 17 name. venues keeps its stored value when bound to null.
        final String _query = "\n        UPDATE campaign set \n        expiring_date = ?,\n        modified_date = ?, \n        last_nearby_date = ?, \n        details = ?, \n        tags = ?, \n        locations = ?, \n        event_details =?, \n        guided_tour=?,\n        displayHideDate=?,\n        genderAgeGroups = ?,\n        beacons = ?,\n        use_international_language = ?,\n        venues = COALESCE(?, venues),\n        productsLoyaltyPoints =?,\n        startDateCampaign =?,\n        priority =?\n        where name = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignWithExpiry = new l_2(__db) {
      @Override
      public String d() {
        // Touches only expiring_date, modified_date and details. Every other column keeps its
        // stored value.
        final String _query = "UPDATE campaign set expiring_date = ?, modified_date = ?, details = ? where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCampaignWithNearby = new l_2(__db) {
      @Override
      public String d() {
        // Placeholder order is last_nearby_date, startDateCampaign, displayHideDate, name. That is
        // not the parameter order of saveNearbyDate.
        final String _query = "UPDATE campaign set last_nearby_date = ?,startDateCampaign =?, displayHideDate = ? where name = ?";
        return _query;
      }
    };
    new l_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE loyalty set balance = ? where campaign_name = ?";
        return _query;
      }
    };
    // Plain UPDATE: when no loyalty row has this campaign_name, nothing is written and no row is
    // created. insertLoyalty is the only path that adds rows.
    this.__preparedStmtOfUpdateLoyalty = new l_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE loyalty set balance = ?,campaign_details = ? , statement = ? where campaign_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLoyalties = new l_2(__db) {
      @Override
      public String d() {
        // No WHERE clause: removes every loyalty row.
        final String _query = "DELETE from loyalty";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoyalty = new l_2(__db) {
      @Override
      public String d() {
        // Deletes by campaign_name. A null argument matches no row.
        final String _query = "DELETE from loyalty where campaign_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSocialActions = new l_2(__db) {
      @Override
      public String d() {
        // Updates one campaign's social_actions by name. No other column changes.
        final String _query = "UPDATE campaign set social_actions = ? where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGoogleTranslation = new l_2(__db) {
      @Override
      public String d() {
        // Updates one campaign's google_translate by name. No other column changes.
        final String _query = "UPDATE campaign set google_translate = ? where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCampaign = new l_2(__db) {
      @Override
      public String d() {
        // Deletes by name. A null name matches no row, so the call does nothing.
        final String _query = "DELETE from campaign where name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpiredCampaigns = new l_2(__db) {
      @Override
      public String d() {
        // Deletes a row when either test is true: expiring_date is at or before the bound time, or
        // the details text lacks the substring hasUpdatedDetails. LIKE ignores ASCII case, and a
        // row whose details hold hasUpdatedDetails with any value survives the second test. A NULL
        // expiring_date makes the first test NULL, not true, and a NULL details makes the second
        // test NULL. So a row with NULL details and a NULL or later expiry is kept.
        final String _query = "DELETE from campaign where expiring_date <= ? OR details NOT LIKE '%hasUpdatedDetails%'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastNearbyDate = new l_2(__db) {
      @Override
      public String d() {
        // No WHERE clause: sets last_nearby_date on every campaign row at once.
        final String _query = "UPDATE campaign set last_nearby_date = ?";
        return _query;
      }
    };
  }

  // Reads a campaign from a cursor whose columns may be missing (raw queries).
  private Campaign campaignFromCursor(final Cursor _cursor) {
    // getColumnIndex gives -1 for a column the query did not select. Each field below checks for
    // -1 first, so a caller's raw query may project any subset of columns.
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
    // A missing column and a NULL value both end as null, so the returned Campaign cannot tell
    // them apart.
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
    final boolean _tmpIsEverywhere;
    if (_cursorIndexOfIsEverywhere == -1) {
      // A missing is_everywhere column reads as false, the only non-null default in this method.
      _tmpIsEverywhere = false;
    } else {
      final int _tmp_7;
      _tmp_7 = _cursor.getInt(_cursorIndexOfIsEverywhere);
      // Any non-zero integer counts as true, not only 1.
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
      // Three states survive: a missing column or NULL gives null, 0 gives false, anything else
      // true.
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
      // Same three-state rule as notifyUser.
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
    // Arguments are passed positionally in table column order. Every reader in this class uses
    // this same order, so the Campaign constructor's parameter order must not change alone.
    return new Campaign(_tmpName,_tmpOwnerId,_tmpPageLink,_tmpArrivedDate,_tmpExpireDate,_tmpModifiedDate,_tmpNearbyDate,_tmpDetails,_tmpSocialAction,_tmpEventDetails,_tmpIsEverywhere,_tmpGoogleTranslation,_tmpLocations,_tmpTags,_tmpGuidedTour,_tmpNotifyUser,_tmpPriority,_tmpDisplayHideDate,_tmpGenderAgeGroups,_tmpBeacons,_tmpUseInternationalLanguage,_tmpVenues,_tmpProductsLoyaltyPoints,_tmpStartDateCampaign);
  }

  @Override
  public void insertCampaign(final Campaign campaign) {
    // h() runs between e() and D(), and i() sits in finally. If h() throws, D() is skipped and i()
    // still runs.
    __db.d();
    __db.e();
    try {
      __insertAdapterOfCampaign.h(campaign);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertLoyalty(final Loyalty loyalty) {
    // Same sequence as insertCampaign, for one loyalty row.
    __db.d();
    __db.e();
    try {
      __insertAdapterOfLoyalty.h(loyalty);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public void saveCampaignWithLocations(final DateTime expiringDate, final DateTime modifiedDate,
                                        final Campaign.Details details, final String name, final String tags, final String locations,
                                        final Campaign.EventDetails eventDetails, final Campaign.GuidedTour guidedTour, final String genderAgeGroups,
                                        final boolean useIntlLang, final String venues, final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList,
                                        final Integer priority, final DateTime startDateCampaign) {
    __db.d();
    // The shared statement is taken before binding and given back in the finally below. Binds
    // persist on it until every index has been set again.
    final k_2 _stmt = __preparedStmtOfUpdateCampaignWithLocations.a();
    // Each index matches the placeholder order of the locations update, not the parameter order of
    // this method.
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.campaignDetailsToJson(details);
    if (_tmp_2 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // tags, locations, genderAgeGroups and venues arrive as text already serialized by the caller.
    // They are written as given, with no converter applied here.
    if (tags == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, tags);
    }
    _argIndex = 5;
    if (locations == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, locations);
    }
    _argIndex = 6;
    final String _tmp_3 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_3 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_3);
    }
    _argIndex = 7;
    final String _tmp_4 = converters.guidedTourToJson(guidedTour);
    if (_tmp_4 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_4);
    }
    _argIndex = 8;
    if (genderAgeGroups == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, genderAgeGroups);
    }
    _argIndex = 9;
    // useIntlLang is primitive, so this path always writes 0 or 1. A stored null turns into false
    // after any save.
    final int _tmp_5 = useIntlLang ? 1 : 0;
    _stmt.h0(_argIndex, _tmp_5);
    _argIndex = 10;
    // null here keeps the stored venues through COALESCE. Pass a non-null value to change it.
    if (venues == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, venues);
    }
    _argIndex = 11;
    final String _tmp_6 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_6 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_6);
    }
    _argIndex = 12;
    final String _tmp_7 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_7 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_7);
    }
    // priority is bound last among the SET values (13) because this statement lists it after
    // startDateCampaign.
    _argIndex = 13;
    if (priority == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.h0(_argIndex, priority);
    }
    _argIndex = 14;
    // name fills the WHERE clause. A null or unknown name matches no row, so the update silently
    // does nothing.
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      // D() is reached only when J() returns normally. i() and the statement hand-back run either
      // way.
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateCampaignWithLocations.f(_stmt);
    }
  }

  @Override
  public void saveSocialAction(final String name, final Campaign.SocialAction value) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateSocialActions.a();
    int _argIndex = 1;
    final String _tmp = converters.socialActionToJson(value);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateSocialActions.f(_stmt);
    }
  }

  @Override
  public void saveCampaignWithNearbyDateAndLocations(final DateTime expiringDate,
                                                     final DateTime modifiedDate, final DateTime nearbyDate, final Campaign.Details details,
                                                     final String name, final String tags, final String locations,
                                                     final Campaign.EventDetails eventDetails, final Campaign.GuidedTour guidedTour,
                                                     final DateTime displayHideDate, final String genderAgeGroups, final String beacons,
                                                     final boolean useIntlLang, final String venues,
                                                     final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList, final Integer priority,
                                                     final DateTime startDateCampaign) {
    __db.d();
    // Statement with 17 placeholders. Indices below follow its SET order.
    final k_2 _stmt = __preparedStmtOfUpdateCampaignWithNearbyAndLocations.a();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // nearbyDate goes to last_nearby_date at index 3, between modified_date and details.
    final String _tmp_2 = converters.dateTimeToString(nearbyDate);
    if (_tmp_2 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final String _tmp_3 = converters.campaignDetailsToJson(details);
    if (_tmp_3 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    if (tags == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, tags);
    }
    _argIndex = 6;
    if (locations == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, locations);
    }
    _argIndex = 7;
    final String _tmp_4 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_4 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_4);
    }
    _argIndex = 8;
    final String _tmp_5 = converters.guidedTourToJson(guidedTour);
    if (_tmp_5 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_5);
    }
    _argIndex = 9;
    final String _tmp_6 = converters.dateTimeToString(displayHideDate);
    if (_tmp_6 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_6);
    }
    _argIndex = 10;
    if (genderAgeGroups == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, genderAgeGroups);
    }
    _argIndex = 11;
    // beacons, like tags and locations, is pre-serialized text from the caller, not a list.
    if (beacons == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, beacons);
    }
    _argIndex = 12;
    final int _tmp_7 = useIntlLang ? 1 : 0;
    _stmt.h0(_argIndex, _tmp_7);
    _argIndex = 13;
    // A null venues keeps the stored value. All other nulls overwrite with NULL.
    if (venues == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, venues);
    }
    _argIndex = 14;
    // productsLoyaltyPoints is 14 and startDateCampaign 15 here, matching this statement's SET
    // list.
    final String _tmp_8 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_8 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_8);
    }
    _argIndex = 15;
    final String _tmp_9 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_9 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_9);
    }
    _argIndex = 16;
    if (priority == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.h0(_argIndex, priority);
    }
    _argIndex = 17;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateCampaignWithNearbyAndLocations.f(_stmt);
    }
  }

  @Override
  public void saveGoogleTranslation(final String name, final Campaign.GoogleTranslation value) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateGoogleTranslation.a();
    int _argIndex = 1;
    final String _tmp = converters.googleTranslationToJson(value);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateGoogleTranslation.f(_stmt);
    }
  }

  @Override
  public void saveCampaignWithNearbyDate(final DateTime expiringDate,
                                         final DateTime modifiedDate, final DateTime lastNearbyDate, final Campaign.Details details,
                                         final String name, final String tags, final Campaign.EventDetails eventDetails,
                                         final Campaign.GuidedTour guidedTour, final Integer priority, final DateTime displayHideDate,
                                         final String genderAgeGroups, final String beacons, final boolean useIntlLang,
                                         final String venues, final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList,
                                         final DateTime startDateCampaign) {
    __db.d();
    // 16 placeholders. priority sits at 8 and name at 16.
    final k_2 _stmt = __preparedStmtOfUpdateCampaignNearby.a();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.dateTimeToString(lastNearbyDate);
    if (_tmp_2 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final String _tmp_3 = converters.campaignDetailsToJson(details);
    if (_tmp_3 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    if (tags == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, tags);
    }
    _argIndex = 6;
    final String _tmp_4 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_4 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_4);
    }
    _argIndex = 7;
    final String _tmp_5 = converters.guidedTourToJson(guidedTour);
    if (_tmp_5 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_5);
    }
    _argIndex = 8;
    if (priority == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.h0(_argIndex, priority);
    }
    _argIndex = 9;
    final String _tmp_6 = converters.dateTimeToString(displayHideDate);
    if (_tmp_6 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_6);
    }
    _argIndex = 10;
    if (genderAgeGroups == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, genderAgeGroups);
    }
    _argIndex = 11;
    if (beacons == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, beacons);
    }
    _argIndex = 12;
    final int _tmp_7 = useIntlLang ? 1 : 0;
    _stmt.h0(_argIndex, _tmp_7);
    _argIndex = 13;
    if (venues == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, venues);
    }
    // startDateCampaign is 14 and productsLoyaltyPoints 15, the reverse of the
    // nearby-and-locations variant.
    _argIndex = 14;
    final String _tmp_8 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_8 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_8);
    }
    _argIndex = 15;
    final String _tmp_9 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_9 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_9);
    }
    _argIndex = 16;
    // Index 16 binds the WHERE name. null matches nothing.
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateCampaignNearby.f(_stmt);
    }
  }

  @Override
  public void saveCampaignWithExpiry(final DateTime expiringDate, final DateTime modifiedDate,
                                     final Campaign.Details details, final String name) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateCampaignWithExpiry.a();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.campaignDetailsToJson(details);
    if (_tmp_2 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateCampaignWithExpiry.f(_stmt);
    }
  }

  @Override
  public void saveCampaignDetails(final DateTime expiringDate, final DateTime modifiedDate,
                                  final Campaign.Details details, final String name, final String tags,
                                  final Campaign.EventDetails eventDetails, final Campaign.GuidedTour guidedTour,
                                  final Integer priority, final String genderAgeGroups,
                                  final boolean useIntlLang, final String venues,
                                  final List<Campaign.ProductsLoyaltyPoints> productsLoyaltyList,
                                  final DateTime startDateCampaign) {
    __db.d();
    // 13 placeholders. venues is 10, startDateCampaign 11, productsLoyaltyPoints 12 and name 13.
    final k_2 _stmt = __preparedStmtOfUpdateCampaignDetails.a();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(modifiedDate);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.campaignDetailsToJson(details);
    if (_tmp_2 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (tags == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, tags);
    }
    _argIndex = 5;
    final String _tmp_3 = converters.eventDetailsToJson(eventDetails);
    if (_tmp_3 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_3);
    }
    _argIndex = 6;
    final String _tmp_4 = converters.guidedTourToJson(guidedTour);
    if (_tmp_4 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_4);
    }
    _argIndex = 7;
    // priority binds at 7 in this statement, after guided_tour.
    if (priority == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.h0(_argIndex, priority);
    }
    _argIndex = 8;
    if (genderAgeGroups == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, genderAgeGroups);
    }
    _argIndex = 9;
    final int _tmp_5 = useIntlLang ? 1 : 0;
    _stmt.h0(_argIndex, _tmp_5);
    _argIndex = 10;
    // A null venues leaves the stored list untouched through COALESCE.
    if (venues == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, venues);
    }
    _argIndex = 11;
    final String _tmp_6 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_6 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_6);
    }
    _argIndex = 12;
    final String _tmp_7 = converters.productsLoyaltyPointsToJson(productsLoyaltyList);
    if (_tmp_7 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_7);
    }
    _argIndex = 13;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateCampaignDetails.f(_stmt);
    }
  }

  @Override
  public void saveLoyalty(final String campaignName, final int balance,
                          final Loyalty.CampaignDetails details, final List<Loyalty.StatementRow> statementRows) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateLoyalty.a();
    int _argIndex = 1;
    // balance is a primitive int and always bound, so a 0 here writes 0, not NULL.
    _stmt.h0(_argIndex, balance);
    _argIndex = 2;
    final String _tmp = converters.loyaltyCampaignDetailsToJson(details);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    _argIndex = 3;
    final String _tmp_1 = converters.statementRowsToJson(statementRows);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    if (campaignName == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, campaignName);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateLoyalty.f(_stmt);
    }
  }

  /**
   * Parameters arrive as (lastNearbyDate, displayHideDate, name, startDateCampaign), but they are
   * bound in the SQL order 1 last_nearby_date, 2 startDateCampaign, 3 displayHideDate, 4 name.
   * Reordering either side without the other swaps the two dates silently.
   */
  @Override
  public void saveNearbyDate(final DateTime lastNearbyDate, final DateTime displayHideDate,
                             final String name, final DateTime startDateCampaign) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateCampaignWithNearby.a();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(lastNearbyDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    // Index 2 is startDateCampaign even though it is the last parameter, because the SET clause
    // lists it second.
    _argIndex = 2;
    final String _tmp_1 = converters.dateTimeToString(startDateCampaign);
    if (_tmp_1 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2 = converters.dateTimeToString(displayHideDate);
    if (_tmp_2 == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateCampaignWithNearby.f(_stmt);
    }
  }

  @Override
  public void deleteLoyalty(final String campaignName) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteLoyalty.a();
    int _argIndex = 1;
    if (campaignName == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, campaignName);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfDeleteLoyalty.f(_stmt);
    }
  }

  @Override
  public void deleteCampaign(final String name) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteCampaign.a();
    int _argIndex = 1;
    if (name == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, name);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfDeleteCampaign.f(_stmt);
    }
  }

  @Override
  public void clearLoyalties() {
    __db.d();
    final k_2 _stmt = __preparedStmtOfClearLoyalties.a();
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfClearLoyalties.f(_stmt);
    }
  }

  @Override
  public void updateLastNearbyDate(final DateTime lastNearbyDate) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfUpdateLastNearbyDate.a();
    int _argIndex = 1;
    final String _tmp = converters.dateTimeToString(lastNearbyDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfUpdateLastNearbyDate.f(_stmt);
    }
  }

  @Override
  public void deleteExpiredCampaigns(final DateTime expiringDate) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteExpiredCampaigns.a();
    int _argIndex = 1;
    // A null cutoff makes the date test NULL for every row. Only rows whose details lack
    // hasUpdatedDetails are then deleted.
    final String _tmp = converters.dateTimeToString(expiringDate);
    if (_tmp == null) {
      _stmt.L0(_argIndex);
    } else {
      _stmt.D(_argIndex, _tmp);
    }
    __db.e();
    try {
      _stmt.J();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfDeleteExpiredCampaigns.f(_stmt);
    }
  }

  @Override
  public Campaign.SocialAction findSocialAction(final String name) {
    // Selects a single column, so the cursor reads index 0.
    final String _sql = "SELECT social_actions from campaign where name = ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, name);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final Campaign.SocialAction _result;
      // No matching row gives null. A matching row with NULL social_actions passes null to
      // parseSocialAction.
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
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public Campaign.GuidedTour findGuidedTour(final String ownerId, final String path) {
    // The details filter matches only the exact text hasUpdatedDetails":true with no space before
    // true. It works only while campaignDetailsToJson writes that key in that compact form. A
    // false value, a space after the colon or a missing key all exclude the row.
    final String _sql = "SELECT guided_tour from campaign where owner_id = ? AND guided_tour LIKE ? AND details LIKE '%hasUpdatedDetails\":true%'";
    final w0.k_2 _statement = w0.k_2.d(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, ownerId);
    }
    _argIndex = 2;
    // path is bound as the right side of LIKE, so it is a pattern, not a literal. % and _ inside
    // it act as wildcards, matching is ASCII case-insensitive, and the caller supplies any leading
    // or trailing % it wants.
    if (path == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, path);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final Campaign.GuidedTour _result;
      // The query has no ORDER BY, so when several tours match, which one comes first is not
      // fixed. Only that first row is parsed and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = converters.parseGuidedTour(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public Campaign.Details findCampaignDetails(final String name) {
    // Returns the details of the first matching row, or null when none matches. A null name
    // matches none.
    final String _sql = "SELECT details from campaign where name = ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, name);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      _statement.h();
    }
  }

  @Override
  public Campaign findCampaign(final String name) {
    // LIMIT 1 keeps at most one row. A null name returns null.
    final String _sql = "SELECT * from campaign where name = ? LIMIT 1";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, name);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the row is read. SELECT * is expected to yield
      // every column named here.
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
      final int _cursorIndexOfPageLink = b_2.e(_cursor, "page_link");
      final int _cursorIndexOfArrivedDate = b_2.e(_cursor, "arrived_date");
      final int _cursorIndexOfExpireDate = b_2.e(_cursor, "expiring_date");
      final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
      final int _cursorIndexOfNearbyDate = b_2.e(_cursor, "last_nearby_date");
      final int _cursorIndexOfDetails = b_2.e(_cursor, "details");
      final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
      final int _cursorIndexOfEventDetails = b_2.e(_cursor, "event_details");
      final int _cursorIndexOfIsEverywhere = b_2.e(_cursor, "is_everywhere");
      final int _cursorIndexOfGoogleTranslation = b_2.e(_cursor, "google_translate");
      final int _cursorIndexOfLocations = b_2.e(_cursor, "locations");
      final int _cursorIndexOfTags = b_2.e(_cursor, "tags");
      final int _cursorIndexOfGuidedTour = b_2.e(_cursor, "guided_tour");
      final int _cursorIndexOfNotifyUser = b_2.e(_cursor, "notifyUser");
      final int _cursorIndexOfPriority = b_2.e(_cursor, "priority");
      final int _cursorIndexOfDisplayHideDate = b_2.e(_cursor, "displayHideDate");
      final int _cursorIndexOfGenderAgeGroups = b_2.e(_cursor, "genderAgeGroups");
      final int _cursorIndexOfBeacons = b_2.e(_cursor, "beacons");
      final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
      final int _cursorIndexOfVenues = b_2.e(_cursor, "venues");
      final int _cursorIndexOfProductsLoyaltyPoints = b_2.e(_cursor, "productsLoyaltyPoints");
      final int _cursorIndexOfStartDateCampaign = b_2.e(_cursor, "startDateCampaign");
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
        // is_everywhere is read with getInt and no NULL check, unlike the nullable Boolean columns
        // below.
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
        // null, false and true stay distinct, as written by the insert adapter.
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
      _statement.h();
    }
  }

  @Override
  public Loyalty findLoyalty(final String campaignName) {
    // Returns one loyalty row by campaign_name, or null. A null argument matches nothing.
    final String _sql = "SELECT * from loyalty where campaign_name = ? LIMIT 1";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (campaignName == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, campaignName);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCampaignName = b_2.e(_cursor, "campaign_name");
      final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
      final int _cursorIndexOfBalance = b_2.e(_cursor, "balance");
      final int _cursorIndexOfStatement = b_2.e(_cursor, "statement");
      final int _cursorIndexOfCampaignDetails = b_2.e(_cursor, "campaign_details");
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
        // balance is read as a primitive int with no NULL check.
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
      _statement.h();
    }
  }

  @Override
  public bc.f_2<Campaign> observeCampaign(final String name) {
    // No LIMIT: if several rows share the name, only the first is mapped.
    final String _sql = "SELECT * from campaign where name = ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, name);
    }
    // The query is bound once here. The callable reruns it on the same statement each time it is
    // called.
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"campaign"}, new Callable<Campaign>() {
      @Override
      public Campaign call() throws Exception {
        // A fresh cursor is opened on every call and closed in finally. The statement itself stays
        // open for later calls.
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = b_2.e(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = b_2.e(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = b_2.e(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = b_2.e(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = b_2.e(_cursor, "details");
          final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = b_2.e(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = b_2.e(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = b_2.e(_cursor, "google_translate");
          final int _cursorIndexOfLocations = b_2.e(_cursor, "locations");
          final int _cursorIndexOfTags = b_2.e(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = b_2.e(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = b_2.e(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = b_2.e(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = b_2.e(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = b_2.e(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = b_2.e(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = b_2.e(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = b_2.e(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = b_2.e(_cursor, "startDateCampaign");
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

      // The statement is released from finalize rather than after call, because every call reuses
      // it.
      @Override
      protected void finalize() {
        _statement.h();
      }
    });
  }

  @Override
  public i_2<Campaign> observeCampaignSingle(final String name) {
    // Same query as observeCampaign, run through i_2.f. With no matching row the callable returns
    // null.
    final String _sql = "SELECT * from campaign where name = ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, name);
    }
    return i_2.f(new Callable<Campaign>() {
      @Override
      public Campaign call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = b_2.e(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = b_2.e(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = b_2.e(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = b_2.e(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = b_2.e(_cursor, "details");
          final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = b_2.e(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = b_2.e(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = b_2.e(_cursor, "google_translate");
          final int _cursorIndexOfLocations = b_2.e(_cursor, "locations");
          final int _cursorIndexOfTags = b_2.e(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = b_2.e(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = b_2.e(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = b_2.e(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = b_2.e(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = b_2.e(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = b_2.e(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = b_2.e(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = b_2.e(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = b_2.e(_cursor, "startDateCampaign");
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
        _statement.h();
      }
    });
  }

  @Override
  public List<CampaignDao.SocialActionWithName> getSocialActions() {
    // Reads two columns of every campaign with no filter. An empty table gives an empty list,
    // never null.
    final String _sql = "SELECT social_actions, name from campaign";
    final w0.k_2 _statement = w0.k_2.d(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      // Capacity is the row count, so the list never grows while filling.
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
        _item = new CampaignDao.SocialActionWithName(_tmpSocialAction,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public bc.f_2<DateTime> observeLastSyncDate() {
    // Returns the earliest displayHideDate among rows that have not expired and whose hide date is
    // still ahead. strftime builds "now" in UTC as YYYY-MM-DDTHH:MM:SS.SSSZ, and both columns are
    // compared to it as text. The ordering holds only when dateTimeToString stores the same
    // zero-padded, Z-suffixed UTC form; any other offset or precision sorts wrongly.
    final String _sql = "\n        SELECT displayHideDate from campaign \n            where expiring_date >= strftime('%Y-%m-%dT%H:%M:%fZ','now') and displayHideDate >= strftime('%Y-%m-%dT%H:%M:%fZ','now')\n            order by displayHideDate asc\n        LIMIT 1\n    ";
    final w0.k_2 _statement = w0.k_2.d(_sql, 0);
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"campaign"}, new Callable<DateTime>() {
      @Override
      public DateTime call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final DateTime _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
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
        _statement.h();
      }
    });
  }

  @Override
  public bc.f_2<Loyalty> observeLoyalty(final String campaignName) {
    // Callable rebuilds a Loyalty from the first matching row each time it runs, or returns null
    // when none exists.
    final String _sql = "SELECT * from loyalty where campaign_name = ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (campaignName == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, campaignName);
    }
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"loyalty"}, new Callable<Loyalty>() {
      @Override
      public Loyalty call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCampaignName = b_2.e(_cursor, "campaign_name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfBalance = b_2.e(_cursor, "balance");
          final int _cursorIndexOfStatement = b_2.e(_cursor, "statement");
          final int _cursorIndexOfCampaignDetails = b_2.e(_cursor, "campaign_details");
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
        _statement.h();
      }
    });
  }

  @Override
  public bc.f_2<List<Loyalty>> observeLoyalties() {
    // No filter: every loyalty row, in whatever order SQLite returns them. An empty table gives an
    // empty list.
    final String _sql = "SELECT * from loyalty";
    final w0.k_2 _statement = w0.k_2.d(_sql, 0);
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"loyalty"}, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCampaignName = b_2.e(_cursor, "campaign_name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfBalance = b_2.e(_cursor, "balance");
          final int _cursorIndexOfStatement = b_2.e(_cursor, "statement");
          final int _cursorIndexOfCampaignDetails = b_2.e(_cursor, "campaign_details");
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
            // balance is read without a NULL check, as in findLoyalty.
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
        _statement.h();
      }
    });
  }

  @Override
  public bc.f_2<List<Loyalty>> observeLoyaltiesByOwner(final String ownerId) {
    // ownerId is a LIKE pattern, not an exact key. Matching is ASCII case-insensitive, % and _ in
    // the id act as wildcards, and a null ownerId matches nothing.
    final String _sql = "SELECT * from loyalty where owner_id LIKE (?)";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, ownerId);
    }
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"loyalty"}, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCampaignName = b_2.e(_cursor, "campaign_name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfBalance = b_2.e(_cursor, "balance");
          final int _cursorIndexOfStatement = b_2.e(_cursor, "statement");
          final int _cursorIndexOfCampaignDetails = b_2.e(_cursor, "campaign_details");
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
        _statement.h();
      }
    });
  }

  @Override
  public bc.f_2<List<Campaign>> observeCampaignsSinceForOwner(final Date date,
                                                              final String ownerId) {
    // guided_tour NOT NULL is SQLite's postfix form of IS NOT NULL. owner_id == ? is plain
    // equality, so a null ownerId matches no row. last_nearby_date is compared as text, so the
    // bound value and stored values must share one sortable format.
    final String _sql = "SELECT * from campaign where guided_tour NOT NULL AND last_nearby_date >= ? AND owner_id == ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 2);
    int _argIndex = 1;
    // The bound bound value comes from dateToString, while last_nearby_date is written through
    // dateTimeToString. The >= test is only meaningful when both produce the same textual layout.
    final String _tmp = converters.dateToString(date);
    if (_tmp == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, ownerId);
    }
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = b_2.e(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = b_2.e(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = b_2.e(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = b_2.e(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = b_2.e(_cursor, "details");
          final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = b_2.e(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = b_2.e(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = b_2.e(_cursor, "google_translate");
          final int _cursorIndexOfLocations = b_2.e(_cursor, "locations");
          final int _cursorIndexOfTags = b_2.e(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = b_2.e(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = b_2.e(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = b_2.e(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = b_2.e(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = b_2.e(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = b_2.e(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = b_2.e(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = b_2.e(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = b_2.e(_cursor, "startDateCampaign");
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
        _statement.h();
      }
    });
  }

  @Override
  public bc.f_2<List<Campaign>> observeCampaignsSince(final Date date) {
    final String _sql = "SELECT * from campaign where guided_tour NOT NULL AND last_nearby_date >= ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    // Same date rule as the owner-filtered query: dateToString output is compared as text against
    // values stored by dateTimeToString.
    final String _tmp = converters.dateToString(date);
    if (_tmp == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, _tmp);
    }
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = b_2.e(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = b_2.e(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = b_2.e(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = b_2.e(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = b_2.e(_cursor, "details");
          final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = b_2.e(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = b_2.e(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = b_2.e(_cursor, "google_translate");
          final int _cursorIndexOfLocations = b_2.e(_cursor, "locations");
          final int _cursorIndexOfTags = b_2.e(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = b_2.e(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = b_2.e(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = b_2.e(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = b_2.e(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = b_2.e(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = b_2.e(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = b_2.e(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = b_2.e(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = b_2.e(_cursor, "startDateCampaign");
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
        _statement.h();
      }
    });
  }

  @Override
  public bc.f_2<List<Campaign>> observeCampaignsRaw(final j_2 query) {
    // The caller builds and binds query. Each call maps every row through campaignFromCursor.
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, query, false, null);
        try {
          final List<Campaign> _result = new ArrayList<Campaign>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaign _item;
            // campaignFromCursor tolerates absent columns, so a raw query that projects only some
            // campaign columns still maps.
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

  @Override
  public bc.f_2<List<Campaign>> observeCampaignsWithLoyaltyPoints(final String ownerId) {
    // Only SQL NULL is excluded. Whatever text productsLoyaltyPointsToJson stored for an empty
    // list still matches. A null ownerId matches no row.
    final String _sql = "\n                SELECT * FROM campaign\n                WHERE campaign.owner_id = ?\n                AND campaign.productsLoyaltyPoints IS NOT NULL\n            ";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, ownerId);
    }
    return androidx.room.rxjava3.a_2.e(__db, false, new String[]{"campaign"}, new Callable<List<Campaign>>() {
      @Override
      public List<Campaign> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final int _cursorIndexOfOwnerId = b_2.e(_cursor, "owner_id");
          final int _cursorIndexOfPageLink = b_2.e(_cursor, "page_link");
          final int _cursorIndexOfArrivedDate = b_2.e(_cursor, "arrived_date");
          final int _cursorIndexOfExpireDate = b_2.e(_cursor, "expiring_date");
          final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
          final int _cursorIndexOfNearbyDate = b_2.e(_cursor, "last_nearby_date");
          final int _cursorIndexOfDetails = b_2.e(_cursor, "details");
          final int _cursorIndexOfSocialAction = b_2.e(_cursor, "social_actions");
          final int _cursorIndexOfEventDetails = b_2.e(_cursor, "event_details");
          final int _cursorIndexOfIsEverywhere = b_2.e(_cursor, "is_everywhere");
          final int _cursorIndexOfGoogleTranslation = b_2.e(_cursor, "google_translate");
          final int _cursorIndexOfLocations = b_2.e(_cursor, "locations");
          final int _cursorIndexOfTags = b_2.e(_cursor, "tags");
          final int _cursorIndexOfGuidedTour = b_2.e(_cursor, "guided_tour");
          final int _cursorIndexOfNotifyUser = b_2.e(_cursor, "notifyUser");
          final int _cursorIndexOfPriority = b_2.e(_cursor, "priority");
          final int _cursorIndexOfDisplayHideDate = b_2.e(_cursor, "displayHideDate");
          final int _cursorIndexOfGenderAgeGroups = b_2.e(_cursor, "genderAgeGroups");
          final int _cursorIndexOfBeacons = b_2.e(_cursor, "beacons");
          final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
          final int _cursorIndexOfVenues = b_2.e(_cursor, "venues");
          final int _cursorIndexOfProductsLoyaltyPoints = b_2.e(_cursor, "productsLoyaltyPoints");
          final int _cursorIndexOfStartDateCampaign = b_2.e(_cursor, "startDateCampaign");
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
        _statement.h();
      }
    });
  }

  @Override
  public CampaignDao.ModifiedDetails findModifiedDetails(final String name) {
    // Reads only two columns. No matching row, including a null name, gives null rather than an
    // empty ModifiedDetails.
    final String _sql = "SELECT modified_date,use_international_language from campaign where name = ?";
    final w0.k_2 _statement = w0.k_2.d(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.D(_argIndex, name);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModifiedDate = b_2.e(_cursor, "modified_date");
      final int _cursorIndexOfUseInternationalLanguage = b_2.e(_cursor, "use_international_language");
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
        // use_international_language keeps NULL as null, separate from false.
        _result = new ModifiedDetails(_tmpModifiedDate,_tmpUseInternationalLanguage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  /**
   * Returns an empty list: converters is created inside this class, so nothing is supplied from
   * outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
