/*
 * Stores and reads notification history rows in SQLite through Room, one row per notification with
 * nullable text fields and a timeStamp. The constructor builds reusable insert, delete and update
 * adapters and two shared delete statements, all tied to the RoomDatabase passed in. Each write
 * checks that it is not inside a coroutine transaction, opens a transaction, runs one adapter or
 * statement, and marks success before the transaction ends, so a failure rolls back. The one read
 * returns a Flow that runs the SELECT again whenever the table changes, and it keeps its bound
 * query until the callable is finalized.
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

import com.galnevex.network.db.model.RNotificationHistoryElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the notification_history_elements table: the notifications received, by time stamp.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationHistoryElementsDao_Impl implements NotificationHistoryElementsDao {
  // Every adapter and statement runs against this database, and every method opens and ends its
  // transaction here.
  private final RoomDatabase __db;

  // Built once and reused by insert and insertAll. Because it uses INSERT OR REPLACE, a row that
  // conflicts with a stored one overwrites it instead of failing.
  private final EntityInsertionAdapter<RNotificationHistoryElement> __insertionAdapterOfRNotificationHistoryElement;

  // Deletes by id only, so the element's other fields play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<RNotificationHistoryElement> __deletionAdapterOfRNotificationHistoryElement;

  private final EntityDeletionOrUpdateAdapter<RNotificationHistoryElement> __updateAdapterOfRNotificationHistoryElement;

  // One compiled statement that deletes by a bare id string. It is acquired and released on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationHistoryElement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationHistoryElementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRNotificationHistoryElement = new EntityInsertionAdapter<RNotificationHistoryElement>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_history_elements` (`id`,`title`,`text`,`imageUrl`,`action`,`timeStamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RNotificationHistoryElement value) {
        // Placeholders 1 to 6 follow the column list in the query above. Each nullable String
        // takes the null branch so that a missing value is stored as SQL NULL.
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
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getAction() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAction());
        }
        // timeStamp is a primitive long, so it is always bound and needs no null branch.
        stmt.bindLong(6, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfRNotificationHistoryElement = new EntityDeletionOrUpdateAdapter<RNotificationHistoryElement>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notification_history_elements` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RNotificationHistoryElement value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRNotificationHistoryElement = new EntityDeletionOrUpdateAdapter<RNotificationHistoryElement>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement and raises an error instead
        // of skipping the row.
        return "UPDATE OR ABORT `notification_history_elements` SET `id` = ?,`title` = ?,`text` = ?,`imageUrl` = ?,`action` = ?,`timeStamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RNotificationHistoryElement value) {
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
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getAction() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAction());
        }
        stmt.bindLong(6, value.getTimeStamp());
        // Placeholder 7 is the WHERE id and gets the same id as placeholder 1, so the row keeps
        // its id. An element whose id is not stored changes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteNotificationHistoryElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the deletion adapter, this takes a plain id, so a caller can delete a row without
        // building an element.
        final String _query = "DELETE FROM notification_history_elements where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification_history_elements";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RNotificationHistoryElement obj) {
    // Fails fast when the thread is inside a coroutine-based Room transaction, where a blocking
    // call like this one must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRNotificationHistoryElement.insert(obj);
      // Reached only if the insert did not throw. Without it, endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RNotificationHistoryElement... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction, so either every row is stored or none is. An
      // empty array writes nothing and still commits.
      __insertionAdapterOfRNotificationHistoryElement.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RNotificationHistoryElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the element's id. If no row has that id, nothing is deleted and no error is
      // raised.
      __deletionAdapterOfRNotificationHistoryElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RNotificationHistoryElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRNotificationHistoryElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RNotificationHistoryElement>> getNotificationHistoryElements(final long expiresIn) {
    // The comparison is strict: with expiresIn = 1000, a row stamped 1001 is returned and a row
    // stamped 1000 is not.
    final String _sql = "SELECT * FROM notification_history_elements WHERE timeStamp > ?";
    // Borrows a pooled query with one argument slot. It goes back to the pool only in finalize
    // below, because the flow runs call() again on each table change and needs the bound argument
    // each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    // Passing true runs each query inside a transaction. Room watches the named table to decide
    // when to emit a fresh list.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"notification_history_elements"}, new Callable<List<RNotificationHistoryElement>>() {
      @Override
      public List<RNotificationHistoryElement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, because SELECT * fixes no order
          // in this code. A missing column throws here instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          // getCount sizes the list up front. An empty table yields an empty list, not null.
          final List<RNotificationHistoryElement> _result = new ArrayList<RNotificationHistoryElement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RNotificationHistoryElement _item;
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
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new RNotificationHistoryElement(_tmpId,_tmpTitle,_tmpText,_tmpImageUrl,_tmpAction,_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping throws, before the
          // exception reaches the flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteNotificationHistoryElement(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The release in the finally below must
    // always follow, or the statement stays held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationHistoryElement.acquire();
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Since id = NULL is never true in SQL, no row is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is freed whether the delete succeeded or
      // threw.
      __preparedStmtOfDeleteNotificationHistoryElement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // A DELETE with no WHERE clause removes every row in a single statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empty because every column maps straight to String or long, so Room needs no type converters
  // here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
