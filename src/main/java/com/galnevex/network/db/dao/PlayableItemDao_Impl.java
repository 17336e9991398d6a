/*
 * Stores and reads RPlayableItem rows in the playable_items table through Room. The constructor
 * builds the statement helpers on the shared RoomDatabase: an insert-or-replace adapter, a
 * delete-by-id adapter, an update-by-id adapter and a shared delete-all statement. Each write
 * method opens a transaction, passes the object to one helper and commits. getPlayableItem reads
 * at most one row whose id matches and whose expiresIn is above the given time, and maps its
 * columns back into an RPlayableItem. PlayerMediaType is stored as its constant name. Each query
 * and write method is blocking and asserts that it is not running inside a suspending transaction.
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

import com.galnevex.common.domain.media.PlayerMediaType;
import com.galnevex.network.db.model.RPlayableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the playable_items table: the last playable item of each id, kept until it expires.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayableItemDao_Impl implements PlayableItemDao {
  // Every adapter and statement below is bound to this database, and each method of this DAO
  // begins and ends its transaction on it.
  private final RoomDatabase __db;

  // Writes all 13 columns with INSERT OR REPLACE. A new row that conflicts on a unique key, such
  // as the id that delete and update match on, replaces the old row instead of failing.
  private final EntityInsertionAdapter<RPlayableItem> __insertionAdapterOfRPlayableItem;

  // Matches on id alone, so the other fields of the object passed in play no part in the delete.
  private final EntityDeletionOrUpdateAdapter<RPlayableItem> __deletionAdapterOfRPlayableItem;

  // Rewrites every column of the row whose id equals the object's id. With OR ABORT, a constraint
  // violation fails the statement and the surrounding transaction ends without commit.
  private final EntityDeletionOrUpdateAdapter<RPlayableItem> __updateAdapterOfRPlayableItem;

  // A single compiled DELETE with no arguments. deleteAll borrows it with acquire and hands it
  // back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayableItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRPlayableItem = new EntityInsertionAdapter<RPlayableItem>(__db) {
      @Override
      public String createQuery() {
        // The order of these 13 column names fixes the placeholder order, and bind fills positions
        // 1 to 13 in that same order.
        return "INSERT OR REPLACE INTO `playable_items` (`id`,`title`,`token`,`url`,`bookmarkPosition`,`playerType`,`channelId`,`adBannerURL`,`reloadItem`,`pinRequested`,`mediaUid`,`videoId`,`expiresIn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPlayableItem value) {
        // Each nullable text column gets bindNull when its getter returns null and the string
        // otherwise. The reader mirrors this by checking isNull before getString.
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
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        // bookmarkPosition is bound as an integer with no null check. getPlayableItem reads it
        // back with getInt.
        stmt.bindLong(5, value.getBookmarkPosition());
        if (value.getPlayerType() == null) {
          stmt.bindNull(6);
        } else {
          // The enum is stored through __PlayerMediaType_enumToString as its constant name. On
          // read, valueOf turns that name back into a constant, so renaming a constant makes older
          // rows fail to load.
          stmt.bindString(6, __PlayerMediaType_enumToString(value.getPlayerType()));
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelId());
        }
        if (value.getAdBannerURL() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdBannerURL());
        }
        // Booleans are stored as 1 for true and 0 for false. The reader treats any non-zero value
        // as true.
        final int _tmp = value.getReloadItem() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.getPinRequested() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getMediaUid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMediaUid());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoId());
        }
        // This stored value is the one getPlayableItem compares, strictly, against its
        // timeToExpire argument.
        stmt.bindLong(13, value.getExpiresIn());
      }
    };
    this.__deletionAdapterOfRPlayableItem = new EntityDeletionOrUpdateAdapter<RPlayableItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `playable_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPlayableItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRPlayableItem = new EntityDeletionOrUpdateAdapter<RPlayableItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `playable_items` SET `id` = ?,`title` = ?,`token` = ?,`url` = ?,`bookmarkPosition` = ?,`playerType` = ?,`channelId` = ?,`adBannerURL` = ?,`reloadItem` = ?,`pinRequested` = ?,`mediaUid` = ?,`videoId` = ?,`expiresIn` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPlayableItem value) {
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
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getBookmarkPosition());
        if (value.getPlayerType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __PlayerMediaType_enumToString(value.getPlayerType()));
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelId());
        }
        if (value.getAdBannerURL() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdBannerURL());
        }
        final int _tmp = value.getReloadItem() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.getPinRequested() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getMediaUid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMediaUid());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoId());
        }
        stmt.bindLong(13, value.getExpiresIn());
        // The id is bound twice from the same getter: position 1 sets the new value and position
        // 14 picks the row in WHERE. As a result, an update cannot move a row to another id.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playable_items";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RPlayableItem obj) {
    // Any exception from the insert skips setTransactionSuccessful, so endTransaction in finally
    // rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRPlayableItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RPlayableItem... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction. A failure on any element rolls back the
      // elements already written, and an empty array commits an empty transaction.
      __insertionAdapterOfRPlayableItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RPlayableItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id matches no row deletes nothing and raises no error.
      __deletionAdapterOfRPlayableItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RPlayableItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id matches no row updates nothing and raises no error, because UPDATE just
      // affects zero rows.
      __updateAdapterOfRPlayableItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RPlayableItem getPlayableItem(final String id, final long timeToExpire) {
    // The expiry comparison is strict. A row with id "a" and expiresIn 1000 is returned for
    // timeToExpire 999, but not for 1000 or anything higher.
    final String _sql = "SELECT * FROM playable_items where id= ? and ? < expiresIn order by id desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, "id = NULL" is never true, so the query finds no row and
    // the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeToExpire);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction opened by this method. The cursor must be closed in
    // the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once before reading. A cursor that lacks any of
      // these columns throws here instead of returning a partly filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookmarkPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkPosition");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerType");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfAdBannerURL = CursorUtil.getColumnIndexOrThrow(_cursor, "adBannerURL");
      final int _cursorIndexOfReloadItem = CursorUtil.getColumnIndexOrThrow(_cursor, "reloadItem");
      final int _cursorIndexOfPinRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "pinRequested");
      final int _cursorIndexOfMediaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUid");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final RPlayableItem _result;
      // Only the first row is read, and the SQL already limits the result to one. With no matching
      // row the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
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
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpBookmarkPosition;
        _tmpBookmarkPosition = _cursor.getInt(_cursorIndexOfBookmarkPosition);
        final PlayerMediaType _tmpPlayerType;
        // The stored text goes through __PlayerMediaType_stringToEnum. A name that matches no
        // constant makes valueOf throw IllegalArgumentException, and that exception leaves this
        // method after the finally cleanup.
        _tmpPlayerType = __PlayerMediaType_stringToEnum(_cursor.getString(_cursorIndexOfPlayerType));
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpAdBannerURL;
        if (_cursor.isNull(_cursorIndexOfAdBannerURL)) {
          _tmpAdBannerURL = null;
        } else {
          _tmpAdBannerURL = _cursor.getString(_cursorIndexOfAdBannerURL);
        }
        final boolean _tmpReloadItem;
        final int _tmpReloadItemInt;
        _tmpReloadItemInt = _cursor.getInt(_cursorIndexOfReloadItem);
        // Any non-zero value counts as true, matching the 1 or 0 the adapters write.
        _tmpReloadItem = _tmpReloadItemInt != 0;
        final boolean _tmpPinRequested;
        final int _tmpPinRequestedInt;
        _tmpPinRequestedInt = _cursor.getInt(_cursorIndexOfPinRequested);
        _tmpPinRequested = _tmpPinRequestedInt != 0;
        final String _tmpMediaUid;
        if (_cursor.isNull(_cursorIndexOfMediaUid)) {
          _tmpMediaUid = null;
        } else {
          _tmpMediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        }
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final long _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        _result = new RPlayableItem(_tmpId,_tmpTitle,_tmpToken,_tmpUrl,_tmpBookmarkPosition,_tmpPlayerType,_tmpChannelId,_tmpAdBannerURL,_tmpReloadItem,_tmpPinRequested,_tmpMediaUid,_tmpVideoId,_tmpExpiresIn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object goes back to Room's pool whether mapping
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction starts and returned in finally, so
    // it goes back even if the delete throws.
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

  // Lists no type converter classes, because the enum mapping is done by the two private methods
  // below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Uses name() rather than ordinal(). Reordering constants therefore keeps stored rows readable,
  // while renaming one does not.
  private String __PlayerMediaType_enumToString(final PlayerMediaType _value) {
    return _value.name();
  }

  // valueOf needs an exact, case-sensitive match with a constant name and throws
  // IllegalArgumentException otherwise.
  private PlayerMediaType __PlayerMediaType_stringToEnum(final String _value) {
    return PlayerMediaType.valueOf(_value);
  }
}
