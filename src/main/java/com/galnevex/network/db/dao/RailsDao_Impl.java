/*
 * Caches RRailModel rows in rail_models keyed by url, each holding an AssetResponse stored as text
 * and a ttl time. The insert and update adapters turn the response into text with
 * AssetResponseConverter.fromAssetResource, and getRail turns it back with toAssetResource, all
 * using one shared converter. getRail returns the rows for a url whose ttl is above a given time,
 * highest ttl first. deleteExpired removes rows with ttl below a given time, and deleteAll empties
 * the table. Each write runs in its own transaction on the shared RoomDatabase.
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

import com.galnevex.common.domain.asset.AssetResponse;
import com.galnevex.network.db.converters.AssetResponseConverter;
import com.galnevex.network.db.model.RRailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the rail_models table: each rail's response by URL, kept until its ttl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RailsDao_Impl implements RailsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RRailModel> __insertionAdapterOfRRailModel;

  // One converter instance is shared by the insert and update adapters and by getRail. Any change
  // to its text format affects reads of rows written earlier.
  private final AssetResponseConverter __assetResponseConverter = new AssetResponseConverter();

  private final EntityDeletionOrUpdateAdapter<RRailModel> __deletionAdapterOfRRailModel;

  private final EntityDeletionOrUpdateAdapter<RRailModel> __updateAdapterOfRRailModel;

  // A compiled DELETE with one placeholder for the cutoff time. It is reused across deleteExpired
  // calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRRailModel = new EntityInsertionAdapter<RRailModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a row that conflicts on a unique key, such as the url matched by
        // delete and update, replace the stored one. A re-fetched rail therefore overwrites its
        // old response and ttl.
        return "INSERT OR REPLACE INTO `rail_models` (`url`,`response`,`ttl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RRailModel value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        // The response is converted to text before binding. If the converter returns null, the
        // column is stored as NULL, and on read toAssetResource is handed that null.
        final String _tmp = __assetResponseConverter.fromAssetResource(value.getResponse());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // ttl is the time that getRail and deleteExpired compare their argument against.
        stmt.bindLong(3, value.getTtl());
      }
    };
    this.__deletionAdapterOfRRailModel = new EntityDeletionOrUpdateAdapter<RRailModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rail_models` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RRailModel value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfRRailModel = new EntityDeletionOrUpdateAdapter<RRailModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `rail_models` SET `url` = ?,`response` = ?,`ttl` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RRailModel value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        final String _tmp = __assetResponseConverter.fromAssetResource(value.getResponse());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getTtl());
        // The url is bound at position 1 as the new value and at position 4 as the WHERE key. Both
        // come from the same getter, so an update cannot change a row's url.
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rail_models WHERE ttl < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rail_models";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RRailModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRRailModel.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RRailModel... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted in one transaction, so a failure on any one of them rolls back
      // the whole batch.
      __insertionAdapterOfRRailModel.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RRailModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRRailModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RRailModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRRailModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RRailModel> getRail(final String url, final long now) {
    // Both comparisons are strict. With now 100, a row with ttl 150 is returned but one with ttl
    // 100 is not, and deleteExpired(100) also keeps the ttl 100 row because it needs ttl < 100.
    final String _sql = "SELECT * FROM rail_models where url= ? and ? < ttl order by ttl desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null url binds NULL. "url = NULL" matches nothing in SQL, so the result is an empty list.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      // The list is sized from the row count, and no rows gives an empty list rather than null.
      final List<RRailModel> _result = new ArrayList<RRailModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RRailModel _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final AssetResponse _tmpResponse;
        final String _tmpResponseColumn;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmpResponseColumn = null;
        } else {
          _tmpResponseColumn = _cursor.getString(_cursorIndexOfResponse);
        }
        // toAssetResource is called for every row, including rows whose response column is NULL,
        // where it receives null.
        _tmpResponse = __assetResponseConverter.toAssetResource(_tmpResponseColumn);
        final long _tmpTtl;
        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
        _item = new RRailModel(_tmpUrl,_tmpResponse,_tmpTtl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteExpired(final long now) {
    __db.assertNotSuspendingTransaction();
    // The cutoff is bound before the transaction opens. The statement is returned to the shared
    // holder in finally, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, now);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
