/*
 * Maps RChannel objects to rows of the SQLite table channel through Room, and maps rows back into
 * new RChannel objects. Each write method runs one prepared statement inside its own database
 * transaction. The blocking read methods bind their argument into a pooled query, walk the cursor
 * and fill one RChannel per row through its setters. Values are converted the same way on every
 * path: booleans as 1 or 0, the image list through StringListConverter, and the player type
 * through the two enum/string helpers at the end. searchChannel instead returns a Flow that reruns
 * its query whenever the channel table changes; the other query and write methods run
 * synchronously on the calling thread.
 */
package com.galnevex.network.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnevex.common.domain.player.PlayerSdkType;
import com.galnevex.network.db.converters.StringListConverter;
import com.galnevex.network.db.model.RChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one adapter or shared statement per write operation, all tied to the same RoomDatabase.
 * The SQL text is therefore supplied once per DAO instance, and the prepared statements are reused
 * across calls instead of being compiled each time.
 */
public final class ChannelDao_Impl implements ChannelDao {
  /**
   * Database that every statement and query runs against; it also provides the beginTransaction,
   * setTransactionSuccessful and endTransaction calls that wrap each write method.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE, so inserting a channel whose key already exists
   * replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter<RChannel> __insertionAdapterOfRChannel;

  /**
   * Deletes by id only; every other field of the channel passed to delete is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RChannel> __deletionAdapterOfRChannel;

  /**
   * Rewrites all 28 columns of the row whose id matches the channel's id.
   */
  private final EntityDeletionOrUpdateAdapter<RChannel> __updateAdapterOfRChannel;

  /**
   * Shared statement behind deleteAll; it is acquired and released around each call rather than
   * held.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Single converter instance shared by both write adapters and all four read paths, turning the
   * imageResources list into one string column and back again.
   */
  private final StringListConverter stringListConverter=new StringListConverter();

  /**
   * Builds every adapter up front; each one only holds the database and its SQL text, and a
   * statement is prepared from that text when the adapter is first used.
   */
  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // insert(entity) and insert(array) on this adapter bind and execute its cached statement once
    // per entity; the DAO method that calls it supplies the transaction.
    this.__insertionAdapterOfRChannel = new EntityInsertionAdapter<RChannel>(__db) {
      @Override
      public String createQuery() {
        // The 28 column names and 28 placeholders are positional: bind must fill index 1 with id,
        // 2 with title and so on through 28 with fullName. Any column added or removed here must
        // be mirrored in bind, in the update statement and its WHERE index, and in every read
        // method.
        return "INSERT OR REPLACE INTO `channel` (`id`,`title`,`url`,`imageResources`,`userId`,`expiresIn`,`prLevel`,`startOverUrl`,`catchUpUrl`,`startOverTimeWindow`,`playerMediaType`,`multicastUdp`,`number`,`prName`,`category`,`year`,`type`,`description`,`duration`,`isPPVChannel`,`activeServices`,`isInteractive`,`isAdult`,`isGhostChannel`,`serviceCollectionId`,`providerId`,`sdkPlayer`,`fullName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannel value) {
        // Index 1 is id; a null id is written as NULL, and whether the table accepts that is
        // decided by its schema, not by this code.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // The image list is flattened to one string by the converter; if the converter yields
        // null, the column is stored as NULL instead of text.
        final String _tmp = stringListConverter.fromStringList(value.getImageResources());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // userId, expiresIn and prLevel are bound with no null check; bindLong takes a long, so
        // int-valued getters widen without loss.
        stmt.bindLong(5, value.getUserId());
        stmt.bindLong(6, value.getExpiresIn());
        stmt.bindLong(7, value.getPrLevel());
        // startOverUrl and catchUpUrl are independent: either can be NULL while the other holds a
        // value.
        if (value.getStartOverUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartOverUrl());
        }
        if (value.getCatchUpUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCatchUpUrl());
        }
        stmt.bindLong(10, value.getStartOverTimeWindow());
        if (value.getPlayerMediaType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPlayerMediaType());
        }
        if (value.getMulticastUdp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMulticastUdp());
        }
        // number is the dial that findChannelByDial matches with = and that searchChannel matches
        // as text.
        stmt.bindLong(13, value.getNumber());
        if (value.getPrName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPrName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCategory());
        }
        stmt.bindLong(16, value.getYear());
        if (value.getType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDescription());
        }
        stmt.bindLong(19, value.getDuration());
        // Booleans are stored as 1 for true and 0 for false; every read path turns any non-zero
        // value back into true.
        final int _tmp_1 = value.isPPVChannel() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.getActiveServices() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getActiveServices());
        }
        // isInteractive, isAdult and isGhostChannel use the same 1/0 encoding at positions 22 to
        // 24.
        final int _tmp_2 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        final int _tmp_3 = value.isAdult() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        final int _tmp_4 = value.isGhostChannel() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        if (value.getServiceCollectionId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getServiceCollectionId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getProviderId());
        }
        // The player type enum is stored by its constant name through playerSdkTypeToString; a
        // null enum becomes NULL, and a constant that helper does not list throws, which aborts
        // the write.
        final String _tmp_5 = playerSdkTypeToString(value.getSdkPlayer());
        if (_tmp_5 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5);
        }
        // fullName is the last of the 28 positions, matching the last column and placeholder in
        // the statement text.
        if (value.getFullName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFullName());
        }
      }
    };
    // handle runs the DELETE once for the given entity, binding only its id. A channel whose id is
    // null binds NULL, and since id = NULL is never true in SQL, nothing is deleted.
    this.__deletionAdapterOfRChannel = new EntityDeletionOrUpdateAdapter<RChannel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Uses UPDATE OR ABORT: a constraint conflict raised by the new values stops the statement and
    // throws, instead of replacing another row as the insert adapter would.
    this.__updateAdapterOfRChannel = new EntityDeletionOrUpdateAdapter<RChannel>(__db) {
      @Override
      public String createQuery() {
        // 29 placeholders: the first 28 follow the insert column order, and the 29th, in the WHERE
        // clause, selects the row by the channel's id.
        return "UPDATE OR ABORT `channel` SET `id` = ?,`title` = ?,`url` = ?,`imageResources` = ?,`userId` = ?,`expiresIn` = ?,`prLevel` = ?,`startOverUrl` = ?,`catchUpUrl` = ?,`startOverTimeWindow` = ?,`playerMediaType` = ?,`multicastUdp` = ?,`number` = ?,`prName` = ?,`category` = ?,`year` = ?,`type` = ?,`description` = ?,`duration` = ?,`isPPVChannel` = ?,`activeServices` = ?,`isInteractive` = ?,`isAdult` = ?,`isGhostChannel` = ?,`serviceCollectionId` = ?,`providerId` = ?,`sdkPlayer` = ?,`fullName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannel value) {
        // Indexes 1 to 28 repeat the insert adapter's binding, so both statements write identical
        // values for the same entity.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // Same list conversion as on insert, so a row written by either statement reads back the
        // same way.
        final String _tmp = stringListConverter.fromStringList(value.getImageResources());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getUserId());
        stmt.bindLong(6, value.getExpiresIn());
        stmt.bindLong(7, value.getPrLevel());
        if (value.getStartOverUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartOverUrl());
        }
        if (value.getCatchUpUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCatchUpUrl());
        }
        stmt.bindLong(10, value.getStartOverTimeWindow());
        if (value.getPlayerMediaType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPlayerMediaType());
        }
        if (value.getMulticastUdp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMulticastUdp());
        }
        stmt.bindLong(13, value.getNumber());
        if (value.getPrName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPrName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCategory());
        }
        stmt.bindLong(16, value.getYear());
        if (value.getType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDescription());
        }
        stmt.bindLong(19, value.getDuration());
        final int _tmp_1 = value.isPPVChannel() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        if (value.getActiveServices() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getActiveServices());
        }
        final int _tmp_2 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        final int _tmp_3 = value.isAdult() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        final int _tmp_4 = value.isGhostChannel() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        if (value.getServiceCollectionId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getServiceCollectionId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getProviderId());
        }
        // Same enum conversion as on insert; if it throws here, the surrounding transaction is
        // rolled back and the stored row stays as it was.
        final String _tmp_5 = playerSdkTypeToString(value.getSdkPlayer());
        if (_tmp_5 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_5);
        }
        if (value.getFullName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFullName());
        }
        // Index 29 is the WHERE key. It comes from the same getId() as index 1, so SET id is a
        // no-op and an update can never move a row to a new id; if no row has that id, nothing
        // changes and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getId());
        }
      }
    };
    // Table-wide delete with no arguments, so the same prepared statement can be shared between
    // calls with no rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel";
        return _query;
      }
    };
  }

  /**
   * Blocking single insert. The assert throws if the calling thread is inside a suspending Room
   * transaction; the write then runs in its own transaction, and if the adapter throws,
   * setTransactionSuccessful is skipped so endTransaction rolls the change back.
   */
  @Override
  public void insert(final RChannel channel) {
    __db.assertNotSuspendingTransaction();
    // Opened after the assert, so a rejected call never leaves a transaction open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRChannel.insert(channel);
      // Marks success only after the adapter has returned without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // Must run even when the insert throws; otherwise the database would stay inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * All channels are written in one transaction: if any row fails, the rows already written by
   * this call are rolled back with it. An empty array writes nothing and commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final RChannel... channels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array overload binds and executes the cached insert statement once per element, in
      // array order, so a later duplicate key replaces an earlier one.
      __insertionAdapterOfRChannel.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id matches the given channel; a channel with no stored row leaves the
   * table unchanged and raises no error.
   */
  @Override
  public void delete(final RChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which this method discards, so callers cannot
      // tell whether a row was removed.
      __deletionAdapterOfRChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Needs an existing row: updating a channel that was never inserted changes nothing and reports
   * no error, unlike insert, which would create it.
   */
  @Override
  public void update(final RChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict under OR ABORT throws out of handle, which skips the success mark and rolls
      // back.
      __updateAdapterOfRChannel.handle(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the channel table in one transaction. The shared statement is released in the finally
   * after endTransaction, so it goes back whether the delete committed or threw.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached statement, or a fresh one if another caller is holding it at that
    // moment.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; that count is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow every acquire, or later deleteAll calls cannot reuse the cached
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Looks up one row by id and maps it to a new RChannel, or returns null when no row matches. A
   * null channelId is bound as NULL; id = NULL never matches in SQL, so that call also returns
   * null.
   */
  @Override
  public RChannel findChannelById(final String channelId) {
    final String _sql = "SELECT * FROM channel where id = ? limit 1";
    // Pooled query sized for one argument; the finally block must release it, or it is never
    // returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument 1 is the single ? in the WHERE clause.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Same check as the write methods: a blocking read from inside a suspending Room transaction
    // throws here.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal; the resulting cursor must
    // be closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the physical
      // column order of the table does not matter; a missing column throws
      // IllegalArgumentException here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfStartOverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverUrl");
      final int _cursorIndexOfCatchUpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchUpUrl");
      final int _cursorIndexOfStartOverTimeWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverTimeWindow");
      final int _cursorIndexOfPlayerMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerMediaType");
      final int _cursorIndexOfMulticastUdp = CursorUtil.getColumnIndexOrThrow(_cursor, "multicastUdp");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsPPVChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isPPVChannel");
      final int _cursorIndexOfActiveServices = CursorUtil.getColumnIndexOrThrow(_cursor, "activeServices");
      final int _cursorIndexOfIsInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "isInteractive");
      final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
      final int _cursorIndexOfIsGhostChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isGhostChannel");
      final int _cursorIndexOfServiceCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCollectionId");
      final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
      final int _cursorIndexOfSdkPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkPlayer");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final RChannel _result;
      // LIMIT 1 gives at most one row; moveToFirst is false on an empty result, which leads to the
      // null return below.
      if(_cursor.moveToFirst()) {
        // A fresh entity filled only through setters, so its state comes entirely from the cursor
        // row.
        _result = new RChannel();
        final String _tmpId;
        // Each nullable text column is checked with isNull first, so a SQL NULL reaches the setter
        // as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // The converter receives null when the column is NULL; its result for that case decides
        // whether the entity holds null or an empty list.
        _result.setImageResources(stringListConverter.toStringList(_tmp));
        final long _tmpUserId;
        // Numeric columns are read with no isNull check; an Android cursor reports 0 for a NULL
        // numeric column, so an absent value arrives as 0.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        _result.setExpiresIn(_tmpExpiresIn);
        final int _tmpPrLevel;
        // prLevel, startOverTimeWindow, number, year and duration are read as int, while userId
        // and expiresIn are read as long, matching the setter types.
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        _result.setPrLevel(_tmpPrLevel);
        final String _tmpStartOverUrl;
        if (_cursor.isNull(_cursorIndexOfStartOverUrl)) {
          _tmpStartOverUrl = null;
        } else {
          _tmpStartOverUrl = _cursor.getString(_cursorIndexOfStartOverUrl);
        }
        _result.setStartOverUrl(_tmpStartOverUrl);
        final String _tmpCatchUpUrl;
        if (_cursor.isNull(_cursorIndexOfCatchUpUrl)) {
          _tmpCatchUpUrl = null;
        } else {
          _tmpCatchUpUrl = _cursor.getString(_cursorIndexOfCatchUpUrl);
        }
        _result.setCatchUpUrl(_tmpCatchUpUrl);
        final int _tmpStartOverTimeWindow;
        _tmpStartOverTimeWindow = _cursor.getInt(_cursorIndexOfStartOverTimeWindow);
        _result.setStartOverTimeWindow(_tmpStartOverTimeWindow);
        final String _tmpPlayerMediaType;
        if (_cursor.isNull(_cursorIndexOfPlayerMediaType)) {
          _tmpPlayerMediaType = null;
        } else {
          _tmpPlayerMediaType = _cursor.getString(_cursorIndexOfPlayerMediaType);
        }
        _result.setPlayerMediaType(_tmpPlayerMediaType);
        final String _tmpMulticastUdp;
        if (_cursor.isNull(_cursorIndexOfMulticastUdp)) {
          _tmpMulticastUdp = null;
        } else {
          _tmpMulticastUdp = _cursor.getString(_cursorIndexOfMulticastUdp);
        }
        _result.setMulticastUdp(_tmpMulticastUdp);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        _result.setPrName(_tmpPrName);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _result.setYear(_tmpYear);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpIsPPVChannel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPPVChannel);
        // Non-zero means true: a stored 1, or any other non-zero integer such as 2, reads back as
        // true; only 0 reads as false.
        _tmpIsPPVChannel = _tmp_1 != 0;
        _result.setPPVChannel(_tmpIsPPVChannel);
        final String _tmpActiveServices;
        if (_cursor.isNull(_cursorIndexOfActiveServices)) {
          _tmpActiveServices = null;
        } else {
          _tmpActiveServices = _cursor.getString(_cursorIndexOfActiveServices);
        }
        _result.setActiveServices(_tmpActiveServices);
        final boolean _tmpIsInteractive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInteractive);
        _tmpIsInteractive = _tmp_2 != 0;
        _result.setInteractive(_tmpIsInteractive);
        final boolean _tmpIsAdult;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAdult);
        _tmpIsAdult = _tmp_3 != 0;
        _result.setAdult(_tmpIsAdult);
        final boolean _tmpIsGhostChannel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsGhostChannel);
        _tmpIsGhostChannel = _tmp_4 != 0;
        _result.setGhostChannel(_tmpIsGhostChannel);
        final String _tmpServiceCollectionId;
        if (_cursor.isNull(_cursorIndexOfServiceCollectionId)) {
          _tmpServiceCollectionId = null;
        } else {
          _tmpServiceCollectionId = _cursor.getString(_cursorIndexOfServiceCollectionId);
        }
        _result.setServiceCollectionId(_tmpServiceCollectionId);
        final String _tmpProviderId;
        if (_cursor.isNull(_cursorIndexOfProviderId)) {
          _tmpProviderId = null;
        } else {
          _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        }
        _result.setProviderId(_tmpProviderId);
        final PlayerSdkType _tmpSdkPlayer;
        final String _tmp_5;
        // sdkPlayer is read with getString and no isNull branch; a NULL comes back as null and
        // becomes a null enum, while text outside the helper's known names throws and aborts the
        // whole lookup.
        _tmp_5 = _cursor.getString(_cursorIndexOfSdkPlayer);
        _tmpSdkPlayer = playerSdkTypeFromString(_tmp_5);
        _result.setSdkPlayer(_tmpSdkPlayer);
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _result.setFullName(_tmpFullName);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as findChannelById, keyed on the number column. With no ORDER BY, if several
   * channels share a dial, SQLite may return any one of them; with none, the result is null.
   */
  @Override
  public RChannel findChannelByDial(final int dial) {
    // The dial is compared with =, unlike the text LIKE match that searchChannel applies to the
    // same column.
    final String _sql = "SELECT * FROM channel where number = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long; the int dial widens without change.
    _statement.bindLong(_argIndex, dial);
    __db.assertNotSuspendingTransaction();
    // Blocking query on the calling thread; cleanup follows in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // If the table lacks any of these 28 columns, this call throws before a row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfStartOverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverUrl");
      final int _cursorIndexOfCatchUpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchUpUrl");
      final int _cursorIndexOfStartOverTimeWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverTimeWindow");
      final int _cursorIndexOfPlayerMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerMediaType");
      final int _cursorIndexOfMulticastUdp = CursorUtil.getColumnIndexOrThrow(_cursor, "multicastUdp");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsPPVChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isPPVChannel");
      final int _cursorIndexOfActiveServices = CursorUtil.getColumnIndexOrThrow(_cursor, "activeServices");
      final int _cursorIndexOfIsInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "isInteractive");
      final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
      final int _cursorIndexOfIsGhostChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isGhostChannel");
      final int _cursorIndexOfServiceCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCollectionId");
      final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
      final int _cursorIndexOfSdkPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkPlayer");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final RChannel _result;
      // An empty result returns null; a found row is filled exactly as findChannelById fills it.
      if(_cursor.moveToFirst()) {
        _result = new RChannel();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // The image list conversion uses the same shared converter as the writes, so a list
        // written by insert reads back here unchanged in form.
        _result.setImageResources(stringListConverter.toStringList(_tmp));
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        _result.setExpiresIn(_tmpExpiresIn);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        _result.setPrLevel(_tmpPrLevel);
        final String _tmpStartOverUrl;
        if (_cursor.isNull(_cursorIndexOfStartOverUrl)) {
          _tmpStartOverUrl = null;
        } else {
          _tmpStartOverUrl = _cursor.getString(_cursorIndexOfStartOverUrl);
        }
        _result.setStartOverUrl(_tmpStartOverUrl);
        final String _tmpCatchUpUrl;
        if (_cursor.isNull(_cursorIndexOfCatchUpUrl)) {
          _tmpCatchUpUrl = null;
        } else {
          _tmpCatchUpUrl = _cursor.getString(_cursorIndexOfCatchUpUrl);
        }
        _result.setCatchUpUrl(_tmpCatchUpUrl);
        final int _tmpStartOverTimeWindow;
        _tmpStartOverTimeWindow = _cursor.getInt(_cursorIndexOfStartOverTimeWindow);
        _result.setStartOverTimeWindow(_tmpStartOverTimeWindow);
        final String _tmpPlayerMediaType;
        if (_cursor.isNull(_cursorIndexOfPlayerMediaType)) {
          _tmpPlayerMediaType = null;
        } else {
          _tmpPlayerMediaType = _cursor.getString(_cursorIndexOfPlayerMediaType);
        }
        _result.setPlayerMediaType(_tmpPlayerMediaType);
        final String _tmpMulticastUdp;
        if (_cursor.isNull(_cursorIndexOfMulticastUdp)) {
          _tmpMulticastUdp = null;
        } else {
          _tmpMulticastUdp = _cursor.getString(_cursorIndexOfMulticastUdp);
        }
        _result.setMulticastUdp(_tmpMulticastUdp);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        _result.setPrName(_tmpPrName);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _result.setYear(_tmpYear);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final boolean _tmpIsPPVChannel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPPVChannel);
        _tmpIsPPVChannel = _tmp_1 != 0;
        _result.setPPVChannel(_tmpIsPPVChannel);
        final String _tmpActiveServices;
        if (_cursor.isNull(_cursorIndexOfActiveServices)) {
          _tmpActiveServices = null;
        } else {
          _tmpActiveServices = _cursor.getString(_cursorIndexOfActiveServices);
        }
        _result.setActiveServices(_tmpActiveServices);
        final boolean _tmpIsInteractive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInteractive);
        _tmpIsInteractive = _tmp_2 != 0;
        _result.setInteractive(_tmpIsInteractive);
        final boolean _tmpIsAdult;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAdult);
        _tmpIsAdult = _tmp_3 != 0;
        _result.setAdult(_tmpIsAdult);
        final boolean _tmpIsGhostChannel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsGhostChannel);
        _tmpIsGhostChannel = _tmp_4 != 0;
        _result.setGhostChannel(_tmpIsGhostChannel);
        final String _tmpServiceCollectionId;
        if (_cursor.isNull(_cursorIndexOfServiceCollectionId)) {
          _tmpServiceCollectionId = null;
        } else {
          _tmpServiceCollectionId = _cursor.getString(_cursorIndexOfServiceCollectionId);
        }
        _result.setServiceCollectionId(_tmpServiceCollectionId);
        final String _tmpProviderId;
        if (_cursor.isNull(_cursorIndexOfProviderId)) {
          _tmpProviderId = null;
        } else {
          _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        }
        _result.setProviderId(_tmpProviderId);
        final PlayerSdkType _tmpSdkPlayer;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSdkPlayer);
        // A stored name the helper does not recognise makes this dial lookup throw rather than
        // return the channel.
        _tmpSdkPlayer = playerSdkTypeFromString(_tmp_5);
        _result.setSdkPlayer(_tmpSdkPlayer);
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _result.setFullName(_tmpFullName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor close and query release run whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every channel whose expiresIn is at least the given value, as a new list that is empty
   * when nothing matches. For example, with expiresIn = 1000, rows holding 1000 and 1500 are
   * returned and a row holding 999 is not. With no ORDER BY, row order is whatever SQLite
   * produces.
   */
  @Override
  public List<RChannel> getChannels(final long expiresIn) {
    // >= makes the bound inclusive; a row equal to the argument is kept.
    final String _sql = "SELECT * FROM channel where expiresIn >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The threshold is the only argument and fills the single ?.
    _statement.bindLong(_argIndex, expiresIn);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once per call and reused for every row in the loop below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfStartOverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverUrl");
      final int _cursorIndexOfCatchUpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchUpUrl");
      final int _cursorIndexOfStartOverTimeWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverTimeWindow");
      final int _cursorIndexOfPlayerMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerMediaType");
      final int _cursorIndexOfMulticastUdp = CursorUtil.getColumnIndexOrThrow(_cursor, "multicastUdp");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsPPVChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isPPVChannel");
      final int _cursorIndexOfActiveServices = CursorUtil.getColumnIndexOrThrow(_cursor, "activeServices");
      final int _cursorIndexOfIsInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "isInteractive");
      final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
      final int _cursorIndexOfIsGhostChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isGhostChannel");
      final int _cursorIndexOfServiceCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCollectionId");
      final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
      final int _cursorIndexOfSdkPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkPlayer");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      // Capacity is set from the row count, so the list need not grow while rows are added.
      final List<RChannel> _result = new ArrayList<RChannel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final RChannel _item;
        // A new RChannel per row; entities are never shared between rows, so each list element can
        // be kept or changed independently.
        _item = new RChannel();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // Each row's image string goes through the shared converter separately.
        _item.setImageResources(stringListConverter.toStringList(_tmp));
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        _item.setExpiresIn(_tmpExpiresIn);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        _item.setPrLevel(_tmpPrLevel);
        final String _tmpStartOverUrl;
        if (_cursor.isNull(_cursorIndexOfStartOverUrl)) {
          _tmpStartOverUrl = null;
        } else {
          _tmpStartOverUrl = _cursor.getString(_cursorIndexOfStartOverUrl);
        }
        _item.setStartOverUrl(_tmpStartOverUrl);
        final String _tmpCatchUpUrl;
        if (_cursor.isNull(_cursorIndexOfCatchUpUrl)) {
          _tmpCatchUpUrl = null;
        } else {
          _tmpCatchUpUrl = _cursor.getString(_cursorIndexOfCatchUpUrl);
        }
        _item.setCatchUpUrl(_tmpCatchUpUrl);
        final int _tmpStartOverTimeWindow;
        _tmpStartOverTimeWindow = _cursor.getInt(_cursorIndexOfStartOverTimeWindow);
        _item.setStartOverTimeWindow(_tmpStartOverTimeWindow);
        final String _tmpPlayerMediaType;
        if (_cursor.isNull(_cursorIndexOfPlayerMediaType)) {
          _tmpPlayerMediaType = null;
        } else {
          _tmpPlayerMediaType = _cursor.getString(_cursorIndexOfPlayerMediaType);
        }
        _item.setPlayerMediaType(_tmpPlayerMediaType);
        final String _tmpMulticastUdp;
        if (_cursor.isNull(_cursorIndexOfMulticastUdp)) {
          _tmpMulticastUdp = null;
        } else {
          _tmpMulticastUdp = _cursor.getString(_cursorIndexOfMulticastUdp);
        }
        _item.setMulticastUdp(_tmpMulticastUdp);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        _item.setPrName(_tmpPrName);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpIsPPVChannel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPPVChannel);
        _tmpIsPPVChannel = _tmp_1 != 0;
        _item.setPPVChannel(_tmpIsPPVChannel);
        final String _tmpActiveServices;
        if (_cursor.isNull(_cursorIndexOfActiveServices)) {
          _tmpActiveServices = null;
        } else {
          _tmpActiveServices = _cursor.getString(_cursorIndexOfActiveServices);
        }
        _item.setActiveServices(_tmpActiveServices);
        final boolean _tmpIsInteractive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInteractive);
        _tmpIsInteractive = _tmp_2 != 0;
        _item.setInteractive(_tmpIsInteractive);
        final boolean _tmpIsAdult;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAdult);
        _tmpIsAdult = _tmp_3 != 0;
        _item.setAdult(_tmpIsAdult);
        final boolean _tmpIsGhostChannel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsGhostChannel);
        _tmpIsGhostChannel = _tmp_4 != 0;
        _item.setGhostChannel(_tmpIsGhostChannel);
        final String _tmpServiceCollectionId;
        if (_cursor.isNull(_cursorIndexOfServiceCollectionId)) {
          _tmpServiceCollectionId = null;
        } else {
          _tmpServiceCollectionId = _cursor.getString(_cursorIndexOfServiceCollectionId);
        }
        _item.setServiceCollectionId(_tmpServiceCollectionId);
        final String _tmpProviderId;
        if (_cursor.isNull(_cursorIndexOfProviderId)) {
          _tmpProviderId = null;
        } else {
          _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
        }
        _item.setProviderId(_tmpProviderId);
        final PlayerSdkType _tmpSdkPlayer;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSdkPlayer);
        // One unrecognised sdkPlayer value in any row throws, and the whole list is lost, not just
        // that row.
        _tmpSdkPlayer = playerSdkTypeFromString(_tmp_5);
        _item.setSdkPlayer(_tmpSdkPlayer);
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        _item.setFullName(_tmpFullName);
        // Rows are appended in cursor order.
        _result.add(_item);
      }
      // The list is returned first; the finally then closes the cursor and releases the pooled
      // query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flow that emits the list of channels whose title, dial number or fullName contains
   * searchValue, and emits again each time the channel table is invalidated. SQLite LIKE ignores
   * case for ASCII letters by default, so news also matches News. A null searchValue makes every
   * pattern NULL, so no row matches and each emission is an empty list.
   */
  @Override
  public Flow<List<RChannel>> searchChannel(final String searchValue) {
    // The same value fills all three placeholders. The number column is compared as text, so a
    // searchValue of 12 matches dials 12, 112 and 120. The characters % and _ inside searchValue
    // act as LIKE wildcards, since the value is placed into the pattern as is.
    final String _sql = "SELECT * FROM channel where title LIKE '%' || ? || '%' OR number LIKE '%' || ? || '%'OR fullName LIKE '%' || ? || '%'";
    // Sized for three arguments. Unlike the blocking queries, this statement is not released after
    // one run, because the flow reuses it for every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Each anonymous ? needs its own binding, so the same value is bound at positions 1, 2 and 3.
    if (searchValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchValue);
    }
    _argIndex = 2;
    if (searchValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchValue);
    }
    _argIndex = 3;
    if (searchValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchValue);
    }
    // createFlow does nothing until the flow is collected; it then runs the callable on Room's
    // query executor, outside a transaction (the false argument), and reruns it whenever Room's
    // invalidation tracker reports a change to the channel table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"channel"}, new Callable<List<RChannel>>() {
      @Override
      public List<RChannel> call() throws Exception {
        // The bound arguments stay on the statement between runs, so every emission searches for
        // the same value given to searchChannel.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up again on each rerun, since every run gets a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
          final int _cursorIndexOfStartOverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverUrl");
          final int _cursorIndexOfCatchUpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchUpUrl");
          final int _cursorIndexOfStartOverTimeWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "startOverTimeWindow");
          final int _cursorIndexOfPlayerMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerMediaType");
          final int _cursorIndexOfMulticastUdp = CursorUtil.getColumnIndexOrThrow(_cursor, "multicastUdp");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsPPVChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isPPVChannel");
          final int _cursorIndexOfActiveServices = CursorUtil.getColumnIndexOrThrow(_cursor, "activeServices");
          final int _cursorIndexOfIsInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "isInteractive");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfIsGhostChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isGhostChannel");
          final int _cursorIndexOfServiceCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCollectionId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfSdkPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkPlayer");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          // Sized from this run's row count; a later emission after table changes may hold a
          // different number of rows.
          final List<RChannel> _result = new ArrayList<RChannel>(_cursor.getCount());
          // Each row becomes a new RChannel, so entities from one emission are never changed by a
          // later one.
          while(_cursor.moveToNext()) {
            final RChannel _item;
            _item = new RChannel();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmpUrl);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImageResources)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImageResources);
            }
            // Same list conversion as every other read path.
            _item.setImageResources(stringListConverter.toStringList(_tmp));
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final long _tmpExpiresIn;
            _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            _item.setExpiresIn(_tmpExpiresIn);
            final int _tmpPrLevel;
            _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
            _item.setPrLevel(_tmpPrLevel);
            final String _tmpStartOverUrl;
            if (_cursor.isNull(_cursorIndexOfStartOverUrl)) {
              _tmpStartOverUrl = null;
            } else {
              _tmpStartOverUrl = _cursor.getString(_cursorIndexOfStartOverUrl);
            }
            _item.setStartOverUrl(_tmpStartOverUrl);
            final String _tmpCatchUpUrl;
            if (_cursor.isNull(_cursorIndexOfCatchUpUrl)) {
              _tmpCatchUpUrl = null;
            } else {
              _tmpCatchUpUrl = _cursor.getString(_cursorIndexOfCatchUpUrl);
            }
            _item.setCatchUpUrl(_tmpCatchUpUrl);
            final int _tmpStartOverTimeWindow;
            _tmpStartOverTimeWindow = _cursor.getInt(_cursorIndexOfStartOverTimeWindow);
            _item.setStartOverTimeWindow(_tmpStartOverTimeWindow);
            final String _tmpPlayerMediaType;
            if (_cursor.isNull(_cursorIndexOfPlayerMediaType)) {
              _tmpPlayerMediaType = null;
            } else {
              _tmpPlayerMediaType = _cursor.getString(_cursorIndexOfPlayerMediaType);
            }
            _item.setPlayerMediaType(_tmpPlayerMediaType);
            final String _tmpMulticastUdp;
            if (_cursor.isNull(_cursorIndexOfMulticastUdp)) {
              _tmpMulticastUdp = null;
            } else {
              _tmpMulticastUdp = _cursor.getString(_cursorIndexOfMulticastUdp);
            }
            _item.setMulticastUdp(_tmpMulticastUdp);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            _item.setNumber(_tmpNumber);
            final String _tmpPrName;
            if (_cursor.isNull(_cursorIndexOfPrName)) {
              _tmpPrName = null;
            } else {
              _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
            }
            _item.setPrName(_tmpPrName);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final boolean _tmpIsPPVChannel;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPPVChannel);
            _tmpIsPPVChannel = _tmp_1 != 0;
            _item.setPPVChannel(_tmpIsPPVChannel);
            final String _tmpActiveServices;
            if (_cursor.isNull(_cursorIndexOfActiveServices)) {
              _tmpActiveServices = null;
            } else {
              _tmpActiveServices = _cursor.getString(_cursorIndexOfActiveServices);
            }
            _item.setActiveServices(_tmpActiveServices);
            final boolean _tmpIsInteractive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInteractive);
            _tmpIsInteractive = _tmp_2 != 0;
            _item.setInteractive(_tmpIsInteractive);
            final boolean _tmpIsAdult;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp_3 != 0;
            _item.setAdult(_tmpIsAdult);
            final boolean _tmpIsGhostChannel;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsGhostChannel);
            _tmpIsGhostChannel = _tmp_4 != 0;
            _item.setGhostChannel(_tmpIsGhostChannel);
            final String _tmpServiceCollectionId;
            if (_cursor.isNull(_cursorIndexOfServiceCollectionId)) {
              _tmpServiceCollectionId = null;
            } else {
              _tmpServiceCollectionId = _cursor.getString(_cursorIndexOfServiceCollectionId);
            }
            _item.setServiceCollectionId(_tmpServiceCollectionId);
            final String _tmpProviderId;
            if (_cursor.isNull(_cursorIndexOfProviderId)) {
              _tmpProviderId = null;
            } else {
              _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            }
            _item.setProviderId(_tmpProviderId);
            final PlayerSdkType _tmpSdkPlayer;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSdkPlayer);
            // An unrecognised stored player name throws out of the callable, which surfaces as an
            // error on the flow instead of an emission.
            _tmpSdkPlayer = playerSdkTypeFromString(_tmp_5);
            _item.setSdkPlayer(_tmpSdkPlayer);
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            _item.setFullName(_tmpFullName);
            _result.add(_item);
          }
          // This list is what collectors receive for the current state of the table.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must survive for later reruns.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the garbage collector finalizes this callable,
      // since the flow may rerun the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters that must be supplied from outside; the one converter this DAO uses is
   * created by its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the enum to its constant name for storage. Null stays null, so the column is written as
   * NULL; a constant outside the three listed cases throws IllegalArgumentException, which fails
   * the insert or update in progress and rolls back its transaction.
   */
  private String playerSdkTypeToString(final PlayerSdkType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case MEDIAKIND:     return "MEDIAKIND";
      case ESPN:     return "ESPN";
      case DISNEY:     return "DISNEY";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of playerSdkTypeToString, used by every read path. Matching is exact and
   * case-sensitive, so a stored lowercase name throws IllegalArgumentException instead of mapping
   * to a constant; null in gives null out.
   */
  private PlayerSdkType playerSdkTypeFromString(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "MEDIAKIND":     return PlayerSdkType.MEDIAKIND;
      case "ESPN":     return PlayerSdkType.ESPN;
      case "DISNEY":     return PlayerSdkType.DISNEY;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
