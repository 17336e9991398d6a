/*
 * Stores RChannelSubscribed objects, each holding only a channelId, in the channels_subscribed
 * table. It follows the same pattern as the player table: the constructor builds reusable
 * insert-or-replace, delete and update statements, and each write runs in its own transaction that
 * commits only if it returns normally. Unlike the player query, the read query builds each object
 * with a no-argument constructor and fills it through setChannelId.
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

import com.galnevex.network.db.model.RChannelSubscribed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelSubscribedDao_Impl implements ChannelSubscribedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RChannelSubscribed> __insertionAdapterOfRChannelSubscribed;

  private final EntityDeletionOrUpdateAdapter<RChannelSubscribed> __deletionAdapterOfRChannelSubscribed;

  private final EntityDeletionOrUpdateAdapter<RChannelSubscribed> __updateAdapterOfRChannelSubscribed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelSubscribedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRChannelSubscribed = new EntityInsertionAdapter<RChannelSubscribed>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces a row that clashes on a uniqueness constraint instead of throwing.
        return "INSERT OR REPLACE INTO `channels_subscribed` (`channelId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannelSubscribed value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
      }
    };
    this.__deletionAdapterOfRChannelSubscribed = new EntityDeletionOrUpdateAdapter<RChannelSubscribed>(__db) {
      @Override
      public String createQuery() {
        // A null channelId binds NULL, which matches no row, because = NULL is never true in SQL.
        return "DELETE FROM `channels_subscribed` WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannelSubscribed value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
      }
    };
    this.__updateAdapterOfRChannelSubscribed = new EntityDeletionOrUpdateAdapter<RChannelSubscribed>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `channels_subscribed` SET `channelId` = ? WHERE `channelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RChannelSubscribed value) {
        // Both slots take the same channelId, so the matched row gets its own key written back.
        // This call cannot move a row to a different key.
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and removes every subscribed row; SQL keywords are case-insensitive,
        // so "Delete" works like "DELETE".
        final String _query = "Delete FROM channels_subscribed";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RChannelSubscribed obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRChannelSubscribed.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RChannelSubscribed... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is inserted under one transaction, so a failure partway through keeps none
      // of it.
      __insertionAdapterOfRChannelSubscribed.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RChannelSubscribed obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRChannelSubscribed.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RChannelSubscribed obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRChannelSubscribed.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction begins and returned in finally after it ends, even if the
    // delete throws.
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
  public List<RChannelSubscribed> getChannelsSubscribed() {
    final String _sql = "SELECT * FROM channels_subscribed";
    // The query has no placeholders, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      // An empty table gives an empty list, not null.
      final List<RChannelSubscribed> _result = new ArrayList<RChannelSubscribed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RChannelSubscribed _item;
        _item = new RChannelSubscribed();
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        // The object is created first and its value set afterwards, so RChannelSubscribed needs a
        // no-argument constructor and a setter.
        _item.setChannelId(_tmpChannelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are both released even if mapping a row throws.
      _statement.release();
    }
  }

  // Returns an empty list because the only column is a String, which needs no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
