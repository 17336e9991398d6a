/*
 * Stores search history rows (a name, an isoCode and a timestamp) in the search_history_elements
 * table through Room and streams the most recent ones per isoCode. The constructor prepares an
 * insert, delete, update and delete-by-isoCode statement, and each write method runs one of them
 * inside its own transaction on the shared database. getSearchHistoryElements binds the isoCode
 * once and returns a Flow that re-queries whenever the table changes, giving at most 20 rows,
 * newest first. Rows are matched for delete and update by name alone, so name acts as the row key
 * across all isoCodes.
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

import com.galnevex.network.db.model.RSearchHistoryElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryElementsDao_Impl implements SearchHistoryElementsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RSearchHistoryElement> __insertionAdapterOfRSearchHistoryElement;

  private final EntityDeletionOrUpdateAdapter<RSearchHistoryElement> __deletionAdapterOfRSearchHistoryElement;

  private final EntityDeletionOrUpdateAdapter<RSearchHistoryElement> __updateAdapterOfRSearchHistoryElement;

  // Compiled once and reused by every removeAll call through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public SearchHistoryElementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means searching the same name again replaces the old row, so its new timestamp
    // moves it to the top of the history; this holds even when the isoCode differs, since the
    // earlier row under the other code is removed.
    this.__insertionAdapterOfRSearchHistoryElement = new EntityInsertionAdapter<RSearchHistoryElement>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history_elements` (`name`,`isoCode`,`timeStamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSearchHistoryElement value) {
        // Bind order is name, isoCode, timeStamp, matching the column list in the query text.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getIsoCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIsoCode());
        }
        stmt.bindLong(3, value.getTimeStamp());
      }
    };
    // Only the name is bound, so the isoCode and timestamp of the passed element play no part in
    // which row is deleted.
    this.__deletionAdapterOfRSearchHistoryElement = new EntityDeletionOrUpdateAdapter<RSearchHistoryElement>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_history_elements` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSearchHistoryElement value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    // The fourth parameter reuses the element's own name for the WHERE clause, so an update can
    // change isoCode and timeStamp but never the name.
    this.__updateAdapterOfRSearchHistoryElement = new EntityDeletionOrUpdateAdapter<RSearchHistoryElement>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `search_history_elements` SET `name` = ?,`isoCode` = ?,`timeStamp` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSearchHistoryElement value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getIsoCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIsoCode());
        }
        stmt.bindLong(3, value.getTimeStamp());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    // Clears the whole history for one isoCode, leaving rows of other codes untouched.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_history_elements where isoCode = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RSearchHistoryElement element) {
    // Throws if called inside a coroutine-based Room transaction, where opening a blocking one
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRSearchHistoryElement.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RSearchHistoryElement... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction; one failing row rolls back the rest.
      __insertionAdapterOfRSearchHistoryElement.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RSearchHistoryElement element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by name; no matching row means no change and no error.
      __deletionAdapterOfRSearchHistoryElement.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RSearchHistoryElement element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An abort from OR ABORT skips setTransactionSuccessful, so endTransaction rolls the update
      // back.
      __updateAdapterOfRSearchHistoryElement.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll(final String languageCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    int _argIndex = 1;
    // A null languageCode binds SQL NULL, which the equality test never matches, so no rows are
    // removed.
    if (languageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the statement is returned on both success and
      // failure.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<RSearchHistoryElement>> getSearchHistoryElements(final String languageCode) {
    // The limit keeps only the newest 20: with 25 rows for a code, the 5 oldest by timeStamp are
    // left out of the list but stay in the table.
    final String _sql = "SELECT * FROM search_history_elements where isoCode = ? ORDER BY timeStamp DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    // Not run in a transaction; any write to search_history_elements triggers a fresh query and a
    // new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"search_history_elements"}, new Callable<List<RSearchHistoryElement>>() {
      @Override
      public List<RSearchHistoryElement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCode");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          // An isoCode with no history yields an empty list.
          final List<RSearchHistoryElement> _result = new ArrayList<RSearchHistoryElement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RSearchHistoryElement _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIsoCode;
            if (_cursor.isNull(_cursorIndexOfIsoCode)) {
              _tmpIsoCode = null;
            } else {
              _tmpIsoCode = _cursor.getString(_cursorIndexOfIsoCode);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new RSearchHistoryElement(_tmpName,_tmpIsoCode,_tmpTimeStamp);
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

  // Only strings and longs are bound, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
