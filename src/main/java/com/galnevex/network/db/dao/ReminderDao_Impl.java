/*
 * Keeps programme reminders in the reminder table, one row per profileId and programId pair, with
 * channelId, programStart and a notifiedReminder flag stored as 0 or 1. Insert, update and delete
 * go through adapters keyed by that pair, each inside its own transaction, and removeAll clears
 * one profile's rows with a shared DELETE. The four read methods bind their arguments once and
 * return a Flow built by CoroutinesRoom.createFlow. That Flow re-runs the Callable's query
 * whenever the reminder table changes, and each run yields one profile's rows ordered by
 * programStart. The bound query object is reused by every re-run and released only from the
 * Callable's finalize.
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

import com.galnevex.network.db.model.RReminderProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the reminder table: each profile's programme reminders, ordered by start.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RReminderProgram> __insertionAdapterOfRReminderProgram;

  // Deletes by the pair of profileId and programId, so the same programme reminded under another
  // profile is left alone.
  private final EntityDeletionOrUpdateAdapter<RReminderProgram> __deletionAdapterOfRReminderProgram;

  private final EntityDeletionOrUpdateAdapter<RReminderProgram> __updateAdapterOfRReminderProgram;

  // A compiled DELETE with one placeholder for profileId, shared across removeAll calls through
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRReminderProgram = new EntityInsertionAdapter<RReminderProgram>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that conflicts on a unique key, such as the profile and
        // programme pair used by delete and update, overwrites the stored reminder. Its
        // notifiedReminder is taken from the new object.
        return "INSERT OR REPLACE INTO `reminder` (`programId`,`channelId`,`programStart`,`profileId`,`notifiedReminder`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RReminderProgram value) {
        if (value.getProgramId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProgramId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        // programStart is bound as an integer. Every read query compares and orders by it, so it
        // must use the same time unit as the now arguments.
        stmt.bindLong(3, value.getProgramStart());
        if (value.getProfileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileId());
        }
        // The flag is stored as 1 for true and 0 for false, and readers treat any non-zero value
        // as true.
        final int _tmp = value.getNotifiedReminder() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfRReminderProgram = new EntityDeletionOrUpdateAdapter<RReminderProgram>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminder` WHERE `profileId` = ? AND `programId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RReminderProgram value) {
        if (value.getProfileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileId());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgramId());
        }
      }
    };
    this.__updateAdapterOfRReminderProgram = new EntityDeletionOrUpdateAdapter<RReminderProgram>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes all five columns, while WHERE finds the row by profileId and
        // programId.
        return "UPDATE OR ABORT `reminder` SET `programId` = ?,`channelId` = ?,`programStart` = ?,`profileId` = ?,`notifiedReminder` = ? WHERE `profileId` = ? AND `programId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RReminderProgram value) {
        if (value.getProgramId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProgramId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        stmt.bindLong(3, value.getProgramStart());
        if (value.getProfileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileId());
        }
        final int _tmp = value.getNotifiedReminder() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Positions 6 and 7 repeat the profileId and programId bound at 4 and 1, so an update
        // cannot move a reminder to another profile or programme.
        if (value.getProfileId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfileId());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProgramId());
        }
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder WHERE profileId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RReminderProgram obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRReminderProgram.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RReminderProgram... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction, and a failure on any element rolls back
      // the batch.
      __insertionAdapterOfRReminderProgram.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RReminderProgram obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRReminderProgram.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RReminderProgram obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRReminderProgram.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RReminderProgram>> getFutureReminder(final String profileId, final long now) {
    // The comparison is strict. With now 500, a programme starting at 501 is listed and one
    // starting at 500 is not.
    final String _sql = "SELECT * FROM reminder WHERE programStart > ? AND profileId = ? ORDER BY programStart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // now is bound first and profileId second, matching the order of the placeholders in the SQL.
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    // A null profileId binds NULL, which "profileId = NULL" never matches, so the Flow emits empty
    // lists.
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Passing true runs each query in a transaction, and the table array makes any write to
    // reminder trigger a new query and emission. now stays as it was bound when the Flow was
    // created, so later emissions still compare against that value.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"reminder"}, new Callable<List<RReminderProgram>>() {
      @Override
      public List<RReminderProgram> call() throws Exception {
        // Runs once per emission on the same bound statement. Each run opens and closes its own
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfProgramStart = CursorUtil.getColumnIndexOrThrow(_cursor, "programStart");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfNotifiedReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedReminder");
          // No matching rows gives an empty list, so the Flow emits an empty list rather than
          // null.
          final List<RReminderProgram> _result = new ArrayList<RReminderProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RReminderProgram _item;
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final long _tmpProgramStart;
            _tmpProgramStart = _cursor.getLong(_cursorIndexOfProgramStart);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            final boolean _tmpNotifiedReminder;
            final int _tmpNotifiedReminderInt;
            _tmpNotifiedReminderInt = _cursor.getInt(_cursorIndexOfNotifiedReminder);
            // Any non-zero stored value becomes true.
            _tmpNotifiedReminder = _tmpNotifiedReminderInt != 0;
            _item = new RReminderProgram(_tmpProgramId,_tmpChannelId,_tmpProgramStart,_tmpProfileId,_tmpNotifiedReminder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after one run because the Flow re-runs it. It goes back
      // to Room only when this Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<RReminderProgram>> getFutureReminder2MinutesLeft(final String profileId, final long now, final long minutes2) {
    // Keeps rows where programStart minus now lies strictly between 0 and minutes2, so minutes2
    // must share programStart's unit. With now 1000 and minutes2 120, a start at 1100 (difference
    // 100) is listed, but starts at 1120 (difference 120) and 1000 (difference 0) are not.
    final String _sql = "SELECT * FROM reminder WHERE programStart - ? < ? AND programStart - ? > 0 AND profileId = ? ORDER BY programStart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // now is bound at both positions 1 and 3 because the SQL subtracts it in each of the two
    // comparisons.
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    _statement.bindLong(_argIndex, minutes2);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // As with getFutureReminder, now and minutes2 stay fixed for the life of this Flow, while each
    // change to reminder re-runs the query.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"reminder"}, new Callable<List<RReminderProgram>>() {
      @Override
      public List<RReminderProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfProgramStart = CursorUtil.getColumnIndexOrThrow(_cursor, "programStart");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfNotifiedReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedReminder");
          final List<RReminderProgram> _result = new ArrayList<RReminderProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RReminderProgram _item;
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final long _tmpProgramStart;
            _tmpProgramStart = _cursor.getLong(_cursorIndexOfProgramStart);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            final boolean _tmpNotifiedReminder;
            final int _tmpNotifiedReminderInt;
            _tmpNotifiedReminderInt = _cursor.getInt(_cursorIndexOfNotifiedReminder);
            _tmpNotifiedReminder = _tmpNotifiedReminderInt != 0;
            _item = new RReminderProgram(_tmpProgramId,_tmpChannelId,_tmpProgramStart,_tmpProfileId,_tmpNotifiedReminder);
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

  @Override
  public Flow<List<RReminderProgram>> getFutureReminderWithNotified(final String profileId, final long now) {
    // The SQL and bindings are the same as in getFutureReminder. notifiedReminder is not filtered,
    // so rows with the flag at 0 or 1 both appear.
    final String _sql = "SELECT * FROM reminder WHERE programStart > ? AND profileId = ? ORDER BY programStart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Re-queried on every change to the reminder table, with the now bound at creation.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"reminder"}, new Callable<List<RReminderProgram>>() {
      @Override
      public List<RReminderProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfProgramStart = CursorUtil.getColumnIndexOrThrow(_cursor, "programStart");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfNotifiedReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedReminder");
          final List<RReminderProgram> _result = new ArrayList<RReminderProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RReminderProgram _item;
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final long _tmpProgramStart;
            _tmpProgramStart = _cursor.getLong(_cursorIndexOfProgramStart);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            final boolean _tmpNotifiedReminder;
            final int _tmpNotifiedReminderInt;
            _tmpNotifiedReminderInt = _cursor.getInt(_cursorIndexOfNotifiedReminder);
            _tmpNotifiedReminder = _tmpNotifiedReminderInt != 0;
            _item = new RReminderProgram(_tmpProgramId,_tmpChannelId,_tmpProgramStart,_tmpProfileId,_tmpNotifiedReminder);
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

  @Override
  public Flow<List<RReminderProgram>> getAllReminders(final String profileId) {
    // Returns all of the profile's reminders, past and future, ordered by programStart. There is
    // no time bound here.
    final String _sql = "SELECT * FROM reminder WHERE profileId = ? ORDER BY programStart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Emits the profile's full list again after every write to the reminder table.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"reminder"}, new Callable<List<RReminderProgram>>() {
      @Override
      public List<RReminderProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfProgramStart = CursorUtil.getColumnIndexOrThrow(_cursor, "programStart");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfNotifiedReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedReminder");
          final List<RReminderProgram> _result = new ArrayList<RReminderProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RReminderProgram _item;
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final long _tmpProgramStart;
            _tmpProgramStart = _cursor.getLong(_cursorIndexOfProgramStart);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            final boolean _tmpNotifiedReminder;
            final int _tmpNotifiedReminderInt;
            _tmpNotifiedReminderInt = _cursor.getInt(_cursorIndexOfNotifiedReminder);
            _tmpNotifiedReminder = _tmpNotifiedReminderInt != 0;
            _item = new RReminderProgram(_tmpProgramId,_tmpChannelId,_tmpProgramStart,_tmpProfileId,_tmpNotifiedReminder);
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

  @Override
  public void removeAll(final String profileId, final long now) {
    __db.assertNotSuspendingTransaction();
    // The statement's single placeholder takes profileId only. The now argument is never bound, so
    // every reminder of the profile is removed whatever its programStart.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    int _argIndex = 1;
    if (profileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profileId);
    }
    // The argument is bound before the transaction begins. The shared statement is handed back in
    // finally, even if the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
