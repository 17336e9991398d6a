/*
 * Stores and loads configuration records in a single `configuration` table through a Room
 * database, turning each record into one row of 22 columns and back. Booleans are stored as 1 or
 * 0, nullable strings and Longs as SQL NULL, and list and playback-option fields as strings
 * produced by two converter objects that this class owns and uses in both directions. The
 * constructor builds the insert, delete, update and clear statements once, and each write method
 * runs one of them inside its own transaction. The read method returns every row as a new list,
 * and delete and update both find rows by `registerUri`.
 */
package com.galnevex.network.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnevex.network.db.converters.PlaybackOptionsConverter;
import com.galnevex.network.db.converters.ResourceListConverter;
import com.galnevex.network.db.model.RConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConfigurationDao_Impl implements ConfigurationDao {
  /**
   * Database every statement and transaction in this class runs against; it is supplied by the
   * caller and shared by all methods.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 22 columns of a record for `insert` and `insertAll`; built once in the constructor
   * and reused on every call.
   */
  private final EntityInsertionAdapter<RConfiguration> __insertionAdapterOfRConfiguration;

  /**
   * Matches rows only by `registerUri`, so the other fields of the record passed to `delete` play
   * no part.
   */
  private final EntityDeletionOrUpdateAdapter<RConfiguration> __deletionAdapterOfRConfiguration;

  /**
   * Rewrites every column of the row whose `registerUri` equals the record's own; used only by
   * `update`.
   */
  private final EntityDeletionOrUpdateAdapter<RConfiguration> __updateAdapterOfRConfiguration;

  /**
   * The same instance encodes `color`, `images` and `environments` when writing and decodes them
   * when reading, so both directions must agree on one string format.
   */
  private final ResourceListConverter __resourceListConverter = new ResourceListConverter();

  /**
   * Encodes and decodes `audioOptions` and `subtitlesOptions`; the writers and the reader share it
   * the same way as the list converter.
   */
  private final PlaybackOptionsConverter __playbackOptionsConverter = new PlaybackOptionsConverter();

  /**
   * Reusable statement that empties the table; it is acquired and released around each `nukeTable`
   * call.
   */
  private final SharedSQLiteStatement __nukeTableStatement;

  /**
   * Only stores the database and builds the statement objects; no SQL runs until a DAO method is
   * called.
   */
  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind order must follow the column list in the query exactly: placeholder n receives the nth
    // column, so adding a column means changing both the query and this method.
    this.__insertionAdapterOfRConfiguration = new EntityInsertionAdapter<RConfiguration>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that hits a uniqueness conflict replaces the existing row
        // instead of throwing, so inserting a record again overwrites its stored copy.
        return "INSERT OR REPLACE INTO `configuration` (`registerUri`,`toggleLogin`,`profile`,`profileImagesBackgroundUri`,`guestMode`,`color`,`images`,`skipAds`,`skipBannerTimer`,`skipBannerT`,`skipBannerF`,`skipTimer`,`bingeCountdown`,`rebootMode`,`upgradeMode`,`defaultEnvironment`,`environments`,`audioOptions`,`subtitlesOptions`,`isAnalyticEnabled`,`analyticTimer`,`analyticPlayerTimer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RConfiguration value) {
        // Null is bound explicitly, because binding a null string through `bindString` is not
        // allowed on these statements.
        if (value.getRegisterUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRegisterUri());
        }
        // SQLite has no boolean type, so true becomes 1 and false becomes 0; the reader turns any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.getToggleLogin() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getProfile() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getProfileImagesBackgroundUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileImagesBackgroundUri());
        }
        final int _tmp_2;
        _tmp_2 = value.getGuestMode() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        // The converter's result is checked for null rather than the list itself, so whatever
        // string it returns, null included, is what gets stored.
        final String _tmp_3 = __resourceListConverter.fromResourceList(value.getColor());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4 = __resourceListConverter.fromResourceList(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getSkipAds() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        // These five int fields are always bound as numbers and never as NULL; an int such as 30
        // is stored as the integer 30.
        stmt.bindLong(9, value.getSkipBannerTimer());
        stmt.bindLong(10, value.getSkipBannerT());
        stmt.bindLong(11, value.getSkipBannerF());
        stmt.bindLong(12, value.getSkipTimer());
        stmt.bindLong(13, value.getBingeCountdown());
        final int _tmp_6;
        _tmp_6 = value.getRebootMode() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getUpgradeMode() ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        if (value.getDefaultEnvironment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDefaultEnvironment());
        }
        final String _tmp_8 = __resourceListConverter.fromResourceList(value.getEnvironments());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final String _tmp_9 = __playbackOptionsConverter.fromPlaybackOptions(value.getAudioOptions());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        final String _tmp_10 = __playbackOptionsConverter.fromPlaybackOptions(value.getSubtitlesOptions());
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isAnalyticEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        // The timers are boxed Longs, so a missing value is kept as NULL and is not stored as 0;
        // the reader maps NULL back to null.
        if (value.getAnalyticTimer() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getAnalyticTimer());
        }
        if (value.getAnalyticPlayerTimer() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAnalyticPlayerTimer());
        }
      }
    };
    // The delete adapter binds only the key. If `registerUri` is null, the comparison `registerUri
    // = NULL` is never true in SQL, so nothing is deleted.
    this.__deletionAdapterOfRConfiguration = new EntityDeletionOrUpdateAdapter<RConfiguration>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `configuration` WHERE `registerUri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RConfiguration value) {
        // Fills the single placeholder in the WHERE clause.
        if (value.getRegisterUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRegisterUri());
        }
      }
    };
    // Updates share the column bindings of the insert adapter, plus a 23rd placeholder for the
    // WHERE clause.
    this.__updateAdapterOfRConfiguration = new EntityDeletionOrUpdateAdapter<RConfiguration>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; the exception leaves `update` before the
        // transaction is marked successful, so the change is rolled back.
        return "UPDATE OR ABORT `configuration` SET `registerUri` = ?,`toggleLogin` = ?,`profile` = ?,`profileImagesBackgroundUri` = ?,`guestMode` = ?,`color` = ?,`images` = ?,`skipAds` = ?,`skipBannerTimer` = ?,`skipBannerT` = ?,`skipBannerF` = ?,`skipTimer` = ?,`bingeCountdown` = ?,`rebootMode` = ?,`upgradeMode` = ?,`defaultEnvironment` = ?,`environments` = ?,`audioOptions` = ?,`subtitlesOptions` = ?,`isAnalyticEnabled` = ?,`analyticTimer` = ?,`analyticPlayerTimer` = ? WHERE `registerUri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RConfiguration value) {
        if (value.getRegisterUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRegisterUri());
        }
        final int _tmp;
        _tmp = value.getToggleLogin() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getProfile() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getProfileImagesBackgroundUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileImagesBackgroundUri());
        }
        final int _tmp_2;
        _tmp_2 = value.getGuestMode() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3 = __resourceListConverter.fromResourceList(value.getColor());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4 = __resourceListConverter.fromResourceList(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getSkipAds() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        stmt.bindLong(9, value.getSkipBannerTimer());
        stmt.bindLong(10, value.getSkipBannerT());
        stmt.bindLong(11, value.getSkipBannerF());
        stmt.bindLong(12, value.getSkipTimer());
        stmt.bindLong(13, value.getBingeCountdown());
        final int _tmp_6;
        _tmp_6 = value.getRebootMode() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getUpgradeMode() ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        if (value.getDefaultEnvironment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDefaultEnvironment());
        }
        final String _tmp_8 = __resourceListConverter.fromResourceList(value.getEnvironments());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final String _tmp_9 = __playbackOptionsConverter.fromPlaybackOptions(value.getAudioOptions());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        final String _tmp_10 = __playbackOptionsConverter.fromPlaybackOptions(value.getSubtitlesOptions());
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isAnalyticEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        if (value.getAnalyticTimer() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getAnalyticTimer());
        }
        if (value.getAnalyticPlayerTimer() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAnalyticPlayerTimer());
        }
        // The key for the WHERE clause comes from the same getter as placeholder 1, so an update
        // can never change a row's `registerUri`: it can only rewrite the other columns of the row
        // that already has it. A null key matches no row.
        if (value.getRegisterUri() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRegisterUri());
        }
      }
    };
    // The statement takes no arguments, so one compiled instance can be shared across calls.
    this.__nukeTableStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configuration";
        return _query;
      }
    };
  }

  /**
   * The transaction is committed only if `setTransactionSuccessful` runs; if the insert throws,
   * `endTransaction` in the finally block rolls it back.
   */
  @Override
  public void insert(final RConfiguration obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRConfiguration.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every record in the varargs array is inserted in one transaction, so a failure on, say, the
   * third of five rolls back the first two as well.
   */
  @Override
  public void insertAll(final RConfiguration... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRConfiguration.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deleting a record that matches no row does not fail; the statement simply affects zero rows.
   */
  @Override
  public void delete(final RConfiguration obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRConfiguration.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the UPDATE for one record inside its own transaction; as with delete, a record whose key
   * matches no row changes nothing and raises no error.
   */
  @Override
  public void update(final RConfiguration obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRConfiguration.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in a single DELETE with no WHERE clause.
   */
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so it is returned to the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __nukeTableStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __nukeTableStatement.release(_stmt);
    }
  }

  /**
   * Returns all rows, in the order SQLite yields them, as newly built records; an empty table
   * gives an empty list, not null.
   */
  @Override
  public List<RConfiguration> getConfigurationDao() {
    final String _sql = "SELECT * FROM configuration";
    // The second argument is the number of bind arguments, which is zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Calls `DBUtil.query` with `false` for its copy flag and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are looked up once, before the loop; if any expected column is missing,
      // this throws before a single row is read.
      final int _cursorIndexOfRegisterUri = CursorUtil.getColumnIndexOrThrow(_cursor, "registerUri");
      final int _cursorIndexOfToggleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "toggleLogin");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfProfileImagesBackgroundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImagesBackgroundUri");
      final int _cursorIndexOfGuestMode = CursorUtil.getColumnIndexOrThrow(_cursor, "guestMode");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfSkipAds = CursorUtil.getColumnIndexOrThrow(_cursor, "skipAds");
      final int _cursorIndexOfSkipBannerTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "skipBannerTimer");
      final int _cursorIndexOfSkipBannerT = CursorUtil.getColumnIndexOrThrow(_cursor, "skipBannerT");
      final int _cursorIndexOfSkipBannerF = CursorUtil.getColumnIndexOrThrow(_cursor, "skipBannerF");
      final int _cursorIndexOfSkipTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "skipTimer");
      final int _cursorIndexOfBingeCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "bingeCountdown");
      final int _cursorIndexOfRebootMode = CursorUtil.getColumnIndexOrThrow(_cursor, "rebootMode");
      final int _cursorIndexOfUpgradeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradeMode");
      final int _cursorIndexOfDefaultEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultEnvironment");
      final int _cursorIndexOfEnvironments = CursorUtil.getColumnIndexOrThrow(_cursor, "environments");
      final int _cursorIndexOfAudioOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "audioOptions");
      final int _cursorIndexOfSubtitlesOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitlesOptions");
      final int _cursorIndexOfIsAnalyticEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnalyticEnabled");
      final int _cursorIndexOfAnalyticTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticTimer");
      final int _cursorIndexOfAnalyticPlayerTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticPlayerTimer");
      // The list is sized from the row count so that it does not need to grow while rows are
      // added.
      final List<RConfiguration> _result = new ArrayList<RConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RConfiguration _item;
        _item = new RConfiguration();
        final String _tmpRegisterUri;
        // Nullable columns are checked with `isNull` first, so that SQL NULL comes back as Java
        // null.
        if (_cursor.isNull(_cursorIndexOfRegisterUri)) {
          _tmpRegisterUri = null;
        } else {
          _tmpRegisterUri = _cursor.getString(_cursorIndexOfRegisterUri);
        }
        _item.setRegisterUri(_tmpRegisterUri);
        final boolean _tmpToggleLogin;
        // Any nonzero stored value gives true; for example, 1 and 2 both read as true and only 0
        // reads as false.
        _tmpToggleLogin = _cursor.getInt(_cursorIndexOfToggleLogin) != 0;
        _item.setToggleLogin(_tmpToggleLogin);
        final boolean _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile) != 0;
        _item.setProfile(_tmpProfile);
        final String _tmpProfileImagesBackgroundUri;
        if (_cursor.isNull(_cursorIndexOfProfileImagesBackgroundUri)) {
          _tmpProfileImagesBackgroundUri = null;
        } else {
          _tmpProfileImagesBackgroundUri = _cursor.getString(_cursorIndexOfProfileImagesBackgroundUri);
        }
        _item.setProfileImagesBackgroundUri(_tmpProfileImagesBackgroundUri);
        final boolean _tmpGuestMode;
        _tmpGuestMode = _cursor.getInt(_cursorIndexOfGuestMode) != 0;
        _item.setGuestMode(_tmpGuestMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfColor);
        }
        // The raw string, or null for a NULL cell, goes to the converter, which builds the list
        // that is set on the record.
        _item.setColor(__resourceListConverter.toResourceList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _item.setImages(__resourceListConverter.toResourceList(_tmp_1));
        final boolean _tmpSkipAds;
        _tmpSkipAds = _cursor.getInt(_cursorIndexOfSkipAds) != 0;
        _item.setSkipAds(_tmpSkipAds);
        final int _tmpSkipBannerTimer;
        _tmpSkipBannerTimer = _cursor.getInt(_cursorIndexOfSkipBannerTimer);
        _item.setSkipBannerTimer(_tmpSkipBannerTimer);
        final int _tmpSkipBannerT;
        _tmpSkipBannerT = _cursor.getInt(_cursorIndexOfSkipBannerT);
        _item.setSkipBannerT(_tmpSkipBannerT);
        final int _tmpSkipBannerF;
        _tmpSkipBannerF = _cursor.getInt(_cursorIndexOfSkipBannerF);
        _item.setSkipBannerF(_tmpSkipBannerF);
        final int _tmpSkipTimer;
        _tmpSkipTimer = _cursor.getInt(_cursorIndexOfSkipTimer);
        _item.setSkipTimer(_tmpSkipTimer);
        final int _tmpBingeCountdown;
        _tmpBingeCountdown = _cursor.getInt(_cursorIndexOfBingeCountdown);
        _item.setBingeCountdown(_tmpBingeCountdown);
        final boolean _tmpRebootMode;
        _tmpRebootMode = _cursor.getInt(_cursorIndexOfRebootMode) != 0;
        _item.setRebootMode(_tmpRebootMode);
        final boolean _tmpUpgradeMode;
        _tmpUpgradeMode = _cursor.getInt(_cursorIndexOfUpgradeMode) != 0;
        _item.setUpgradeMode(_tmpUpgradeMode);
        final String _tmpDefaultEnvironment;
        if (_cursor.isNull(_cursorIndexOfDefaultEnvironment)) {
          _tmpDefaultEnvironment = null;
        } else {
          _tmpDefaultEnvironment = _cursor.getString(_cursorIndexOfDefaultEnvironment);
        }
        _item.setDefaultEnvironment(_tmpDefaultEnvironment);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnvironments)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEnvironments);
        }
        _item.setEnvironments(__resourceListConverter.toResourceList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAudioOptions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAudioOptions);
        }
        _item.setAudioOptions(__playbackOptionsConverter.toPlaybackOptions(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSubtitlesOptions)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSubtitlesOptions);
        }
        _item.setSubtitlesOptions(__playbackOptionsConverter.toPlaybackOptions(_tmp_4));
        final boolean _tmpIsAnalyticEnabled;
        _tmpIsAnalyticEnabled = _cursor.getInt(_cursorIndexOfIsAnalyticEnabled) != 0;
        _item.setAnalyticEnabled(_tmpIsAnalyticEnabled);
        // A boxed Long keeps the difference between a NULL cell, which gives null, and a stored 0,
        // which gives 0L.
        final Long _tmpAnalyticTimer;
        if (_cursor.isNull(_cursorIndexOfAnalyticTimer)) {
          _tmpAnalyticTimer = null;
        } else {
          _tmpAnalyticTimer = _cursor.getLong(_cursorIndexOfAnalyticTimer);
        }
        _item.setAnalyticTimer(_tmpAnalyticTimer);
        final Long _tmpAnalyticPlayerTimer;
        if (_cursor.isNull(_cursorIndexOfAnalyticPlayerTimer)) {
          _tmpAnalyticPlayerTimer = null;
        } else {
          _tmpAnalyticPlayerTimer = _cursor.getLong(_cursorIndexOfAnalyticPlayerTimer);
        }
        _item.setAnalyticPlayerTimer(_tmpAnalyticPlayerTimer);
        _result.add(_item);
      }
      // The cursor is fully read before returning, so the records stay usable after the finally
      // block closes it.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if reading a row throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because both converters are created in this class's own field
   * initializers, so no converter instances have to be passed in from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
