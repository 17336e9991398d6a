/*
 * Stores RRating rows, holding an id, name, level and type, in the rating table. The constructor
 * builds insert-or-replace, delete-by-id and update-by-id adapters, and each write method wraps
 * one adapter call in its own transaction on the shared RoomDatabase. getRatings reads the whole
 * table inside a transaction, maps each row into an RRating and returns an empty list when the
 * table is empty. The SQL has no filter and no ordering.
 */
package com.galnevex.network.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnevex.network.db.model.RRating;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the rating table: the parental ratings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RatingDao_Impl implements RatingDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter: a row that conflicts on a unique key, such as the id used by delete
  // and update, replaces the stored rating.
  private final EntityInsertionAdapter<RRating> __insertionAdapterOfRRating;

  private final EntityDeletionOrUpdateAdapter<RRating> __deletionAdapterOfRRating;

  private final EntityDeletionOrUpdateAdapter<RRating> __updateAdapterOfRRating;

  public RatingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRRating = new EntityInsertionAdapter<RRating>(__db) {
      @Override
      public String createQuery() {
        // The four column names fix the order in which bind fills placeholders 1 to 4.
        return "INSERT OR REPLACE INTO `rating` (`id`,`name`,`level`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RRating value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // level is bound as an integer with no null check, and getRatings reads it back with
        // getInt.
        stmt.bindLong(3, value.getLevel());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
      }
    };
    this.__deletionAdapterOfRRating = new EntityDeletionOrUpdateAdapter<RRating>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the object passed to delete is used.
        return "DELETE FROM `rating` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RRating value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRRating = new EntityDeletionOrUpdateAdapter<RRating>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `rating` SET `id` = ?,`name` = ?,`level` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RRating value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getLevel());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        // The id is bound at position 1 as the new value and again at position 5 as the WHERE key,
        // so an update never moves a rating to another id.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final RRating obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRRating.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RRating... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array goes in under one transaction, so any failing element rolls back the
      // batch.
      __insertionAdapterOfRRating.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RRating obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRRating.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RRating obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRRating.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RRating> getRatings() {
    // The query has no WHERE or ORDER BY, so every row comes back, in an order SQLite does not
    // guarantee.
    final String _sql = "SELECT * FROM rating";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The whole read, from query to mapping, happens inside one transaction on this database.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // Sized from the row count, an empty table yields an empty list rather than null.
        final List<RRating> _result = new ArrayList<RRating>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RRating _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item = new RRating(_tmpId,_tmpName,_tmpLevel,_tmpType);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row has been mapped. An exception
        // while mapping skips this line, and the transaction then ends without commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and releases the query before the outer finally ends
        // the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
