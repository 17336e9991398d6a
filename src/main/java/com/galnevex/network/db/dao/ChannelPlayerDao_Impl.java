/*
 * Stores RChannelPlayer objects in the channel_player table of a Room database and reads them
 * back. The constructor builds four reusable statements on the shared RoomDatabase: an
 * insert-or-replace over all 24 columns, a delete keyed by id, an update keyed by id, and a
 * table-wide delete. Each write method runs its statement in its own transaction, which commits
 * only if the statement returns without throwing. The single query turns each cursor row into a
 * new RChannelPlayer through its 24-argument constructor. The column lists in the SQL, the bind
 * positions and the constructor arguments must stay in the same order.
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

import com.galnevex.network.db.model.RChannelPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelPlayerDao_Impl implements ChannelPlayerDao {
  // The database that every adapter and query runs against; it also owns the transactions each
  // method opens and ends.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; it binds all 24 columns in the order of the INSERT column
  // list.
  private final EntityInsertionAdapter<RChannelPlayer> __insertionAdapterOfRChannelPlayer;

  // Matches rows only on id, so the other fields of the passed object play no part in a delete.
  private final EntityDeletionOrUpdateAdapter<RChannelPlayer> __deletionAdapterOfRChannelPlayer;

  private final EntityDeletionOrUpdateAdapter<RChannelPlayer> __updateAdapterOfRChannelPlayer;

  // Compiled once and shared between calls; deleteAll borrows it with acquire and gives it back
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelPlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRChannelPlayer = new EntityInsertionAdapter<RChannelPlayer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a uniqueness constraint is removed and the new
        // one written in its place, instead of the insert throwing.
        return "INSERT OR REPLACE INTO `channel_player` (`id`,`title`,`url`,`image`,`carouselImage`,`userId`,`expiresIn`,`prLevel`,`startOverUrl`,`catchUpUrl`,`startOverTimeWindow`,`playerMediaType`,`multicastUdp`,`number`,`prName`,`category`,`year`,`type`,`description`,`duration`,`isPPVChannel`,`activeServices`,`isInteractive`,`isAdult`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannelPlayer value) {
        // Bind positions are 1-based and follow the column list: id is 1, title 2, and so on up to
        // isAdult at 24. Nullable strings bind SQL NULL rather than passing null to bindString.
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
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getCarouselImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarouselImage());
        }
        // Numeric fields are bound directly with no null branch; positions 6 to 8 are userId,
        // expiresIn and prLevel.
        stmt.bindLong(6, value.getUserId());
        stmt.bindLong(7, value.getExpiresIn());
        stmt.bindLong(8, value.getPrLevel());
        if (value.getStartOverUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStartOverUrl());
        }
        if (value.getCatchUpUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCatchUpUrl());
        }
        stmt.bindLong(11, value.getStartOverTimeWindow());
        if (value.getPlayerMediaType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlayerMediaType());
        }
        if (value.getMulticastUdp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMulticastUdp());
        }
        stmt.bindLong(14, value.getNumber());
        if (value.getPrName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPrName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory());
        }
        stmt.bindLong(17, value.getYear());
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDescription());
        }
        stmt.bindLong(20, value.getDuration());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0, and getChannelsForPlayer
        // reads any non-zero value back as true.
        _tmp = value.isPPVChannel() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.getActiveServices() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getActiveServices());
        }
        final int _tmp_1;
        _tmp_1 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAdult() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
      }
    };
    this.__deletionAdapterOfRChannelPlayer = new EntityDeletionOrUpdateAdapter<RChannelPlayer>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and because id = NULL is never true in SQL, deleting such an
        // object removes no row.
        return "DELETE FROM `channel_player` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannelPlayer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRChannelPlayer = new EntityDeletionOrUpdateAdapter<RChannelPlayer>(__db) {
      @Override
      public String createQuery() {
        // Twenty-four SET placeholders plus one in WHERE give 25 bind slots. Under UPDATE OR ABORT
        // a constraint violation throws and undoes this statement, so update never reaches
        // setTransactionSuccessful and the transaction rolls back.
        return "UPDATE OR ABORT `channel_player` SET `id` = ?,`title` = ?,`url` = ?,`image` = ?,`carouselImage` = ?,`userId` = ?,`expiresIn` = ?,`prLevel` = ?,`startOverUrl` = ?,`catchUpUrl` = ?,`startOverTimeWindow` = ?,`playerMediaType` = ?,`multicastUdp` = ?,`number` = ?,`prName` = ?,`category` = ?,`year` = ?,`type` = ?,`description` = ?,`duration` = ?,`isPPVChannel` = ?,`activeServices` = ?,`isInteractive` = ?,`isAdult` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannelPlayer value) {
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
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getCarouselImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarouselImage());
        }
        stmt.bindLong(6, value.getUserId());
        stmt.bindLong(7, value.getExpiresIn());
        stmt.bindLong(8, value.getPrLevel());
        if (value.getStartOverUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStartOverUrl());
        }
        if (value.getCatchUpUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCatchUpUrl());
        }
        stmt.bindLong(11, value.getStartOverTimeWindow());
        if (value.getPlayerMediaType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlayerMediaType());
        }
        if (value.getMulticastUdp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMulticastUdp());
        }
        stmt.bindLong(14, value.getNumber());
        if (value.getPrName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPrName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory());
        }
        stmt.bindLong(17, value.getYear());
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDescription());
        }
        stmt.bindLong(20, value.getDuration());
        final int _tmp;
        _tmp = value.isPPVChannel() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.getActiveServices() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getActiveServices());
        }
        final int _tmp_1;
        _tmp_1 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAdult() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
        // Slot 25 takes the same id that is written to SET id. For id "a", the row keyed "a" is
        // rewritten; if no row has the object's id, nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in channel_player is removed.
        final String _query = "DELETE FROM channel_player";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RChannelPlayer obj) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRChannelPlayer.insert(obj);
      // Success is marked only after the adapter returns. If insert throws, the transaction stays
      // unmarked and endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RChannelPlayer... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects are inserted under one transaction, so if one insert throws, none of the array
      // is kept. With no arguments, the transaction commits without writing anything.
      __insertionAdapterOfRChannelPlayer.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RChannelPlayer obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object into the delete statement and runs it; the affected-row count it
      // returns is not used here.
      __deletionAdapterOfRChannelPlayer.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RChannelPlayer obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as delete; a null id or an id with no matching row updates
      // nothing and does not throw.
      __updateAdapterOfRChannelPlayer.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction begins and returned in finally after
    // it ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RChannelPlayer> getChannelsForPlayer(final long expiresIn) {
    // The bound is inclusive: with expiresIn 1000, rows storing 1000 or 1500 are returned and a
    // row storing 999 is not.
    final String _sql = "SELECT * FROM channel_player where expiresIn >= ?";
    // A pooled query sized for one argument; it is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    __db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction. The false argument asks for no copy of the cursor,
    // and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCarouselImage = CursorUtil.getColumnIndexOrThrow(_cursor, "carouselImage");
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
      // Presized from the row count; when no row passes the filter, the result is an empty list,
      // not null.
      final List<RChannelPlayer> _result = new ArrayList<RChannelPlayer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RChannelPlayer _item;
        final String _tmpId;
        // Each string column is checked with isNull first, so a SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpCarouselImage;
        if (_cursor.isNull(_cursorIndexOfCarouselImage)) {
          _tmpCarouselImage = null;
        } else {
          _tmpCarouselImage = _cursor.getString(_cursorIndexOfCarouselImage);
        }
        final long _tmpUserId;
        // Numeric columns are read with getLong or getInt and no isNull check, unlike the string
        // columns.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final String _tmpStartOverUrl;
        if (_cursor.isNull(_cursorIndexOfStartOverUrl)) {
          _tmpStartOverUrl = null;
        } else {
          _tmpStartOverUrl = _cursor.getString(_cursorIndexOfStartOverUrl);
        }
        final String _tmpCatchUpUrl;
        if (_cursor.isNull(_cursorIndexOfCatchUpUrl)) {
          _tmpCatchUpUrl = null;
        } else {
          _tmpCatchUpUrl = _cursor.getString(_cursorIndexOfCatchUpUrl);
        }
        final int _tmpStartOverTimeWindow;
        _tmpStartOverTimeWindow = _cursor.getInt(_cursorIndexOfStartOverTimeWindow);
        final String _tmpPlayerMediaType;
        if (_cursor.isNull(_cursorIndexOfPlayerMediaType)) {
          _tmpPlayerMediaType = null;
        } else {
          _tmpPlayerMediaType = _cursor.getString(_cursorIndexOfPlayerMediaType);
        }
        final String _tmpMulticastUdp;
        if (_cursor.isNull(_cursorIndexOfMulticastUdp)) {
          _tmpMulticastUdp = null;
        } else {
          _tmpMulticastUdp = _cursor.getString(_cursorIndexOfMulticastUdp);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final boolean _tmpIsPPVChannel;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPPVChannel);
        // Any non-zero stored value counts as true: 1 or 2 both give true, and 0 gives false.
        _tmpIsPPVChannel = _tmp != 0;
        final String _tmpActiveServices;
        if (_cursor.isNull(_cursorIndexOfActiveServices)) {
          _tmpActiveServices = null;
        } else {
          _tmpActiveServices = _cursor.getString(_cursorIndexOfActiveServices);
        }
        final boolean _tmpIsInteractive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInteractive);
        _tmpIsInteractive = _tmp_1 != 0;
        final boolean _tmpIsAdult;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdult);
        _tmpIsAdult = _tmp_2 != 0;
        // The argument order must match the RChannelPlayer constructor. Swapping two values of the
        // same type, such as title and url, would still compile but would load the fields
        // crosswise.
        _item = new RChannelPlayer(_tmpId,_tmpTitle,_tmpUrl,_tmpImage,_tmpCarouselImage,_tmpUserId,_tmpExpiresIn,_tmpPrLevel,_tmpStartOverUrl,_tmpCatchUpUrl,_tmpStartOverTimeWindow,_tmpPlayerMediaType,_tmpMulticastUdp,_tmpNumber,_tmpPrName,_tmpCategory,_tmpYear,_tmpType,_tmpDescription,_tmpDuration,_tmpIsPPVChannel,_tmpActiveServices,_tmpIsInteractive,_tmpIsAdult);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String, long, int or boolean that Room
  // binds without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
