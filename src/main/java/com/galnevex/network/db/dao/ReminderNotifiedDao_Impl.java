/*
 * Maps RReminderNotified objects to and from the reminder_notified table through Room, where each
 * row pairs a programId and profileId with the program's start time. The constructor builds one
 * prepared-statement adapter per write kind (insert, delete, update, delete-by-profile), and the
 * write methods run each adapter inside its own transaction on the shared database. The two read
 * methods bind their arguments once and return a Flow that re-runs the query whenever
 * reminder_notified changes, rebuilding the whole list each time. Every column is read and written
 * by name, so the SQL strings, bind positions and cursor column names must change together.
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

import com.galnevex.network.db.model.RReminderNotified;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderNotifiedDao_Impl implements ReminderNotifiedDao {
  // Single database handle shared by all adapters and queries; every write method opens and closes
  // its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RReminderNotified> __insertionAdapterOfRReminderNotified;

  private final EntityDeletionOrUpdateAdapter<RReminderNotified> __deletionAdapterOfRReminderNotified;

  private final EntityDeletionOrUpdateAdapter<RReminderNotified> __updateAdapterOfRReminderNotified;

  // One compiled statement reused across removeAll calls; it must be acquired before binding and
  // released after use.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public ReminderNotifiedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Inserts use OR REPLACE, so writing a reminder whose profileId and programId match an
    // existing row overwrites that row rather than failing.
    this.__insertionAdapterOfRReminderNotified = new EntityInsertionAdapter<RReminderNotified>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `reminder_notified` (`programId`,`programStart`,`profileId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RReminderNotified value) {
        // Bind positions follow the column list in the query text: 1 is programId, 2 is
        // programStart, 3 is profileId.
        if (value.getProgramId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProgramId());
        }
        stmt.bindLong(2, value.getProgramStart());
        if (value.getProfileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileId());
        }
      }
    };
    // Deletes match on profileId and programId only; programStart in the passed object is ignored.
    this.__deletionAdapterOfRReminderNotified = new EntityDeletionOrUpdateAdapter<RReminderNotified>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminder_notified` WHERE `profileId` = ? AND `programId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RReminderNotified value) {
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
    // The update rewrites all three columns but finds the row through the old key taken from the
    // same object, so it can only change programStart; a key change would match no row.
    this.__updateAdapterOfRReminderNotified = new EntityDeletionOrUpdateAdapter<RReminderNotified>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `reminder_notified` SET `programId` = ?,`programStart` = ?,`profileId` = ? WHERE `profileId` = ? AND `programId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RReminderNotified value) {
        if (value.getProgramId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProgramId());
        }
        stmt.bindLong(2, value.getProgramStart());
        if (value.getProfileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileId());
        }
        // Parameters 4 and 5 fill the WHERE clause, in profileId-then-programId order, the reverse
        // of the SET order.
        if (value.getProfileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileId());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProgramId());
        }
      }
    };
    // Deletes every reminder of one profile, whatever its start time.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminder_notified WHERE profileId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RReminderNotified reminder) {
    // Throws if called from inside a coroutine-based Room transaction on this thread, where a
    // blocking transaction could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRReminderNotified.insert(reminder);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RReminderNotified... reminders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any row fails, none of them are kept.
      __insertionAdapterOfRReminderNotified.insert(reminders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RReminderNotified reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's key and runs the DELETE; a reminder with no matching row changes
      // nothing.
      __deletionAdapterOfRReminderNotified.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RReminderNotified reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, a constraint conflict aborts this statement and the exception skips
      // setTransactionSuccessful, so the transaction rolls back.
      __updateAdapterOfRReminderNotified.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll(final String profileId, final long now) {
    __db.assertNotSuspendingTransaction();
    // The profile is bound before the transaction starts; a null profileId binds SQL NULL, which
    // `profileId = ?` never matches, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    int _argIndex = 1;
    if (profileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back only after the transaction ends, even when the delete throws.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<RReminderNotified>> getRemindersNotified(final String profileId) {
    final String _sql = "Select * from reminder_notified where profileId = ? order by programStart asc";
    // Acquires a pooled query sized for one argument; it stays bound for the life of the returned
    // Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // False means the query is not wrapped in a transaction; the table array lists what the Flow
    // watches for invalidation.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"reminder_notified"}, new Callable<List<RReminderNotified>>() {
      @Override
      public List<RReminderNotified> call() throws Exception {
        // The same bound statement is run again on each emission, so the arguments fixed at call
        // time apply to every later list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfProgramStart = CursorUtil.getColumnIndexOrThrow(_cursor, "programStart");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          // The list is pre-sized to the row count; an empty table yields an empty list, not null.
          final List<RReminderNotified> _result = new ArrayList<RReminderNotified>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RReminderNotified _item;
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final long _tmpProgramStart;
            _tmpProgramStart = _cursor.getLong(_cursorIndexOfProgramStart);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            // Rows arrive ordered by programStart ascending, so the earliest program comes first.
            _item = new RReminderNotified(_tmpProgramId,_tmpProgramStart,_tmpProfileId);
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
  public Flow<List<RReminderNotified>> getFutureRemindersNotified(final String profileId,
      final long now) {
    // The comparison is strict: with now = 1000, a reminder starting at 1000 is left out and one
    // at 1001 is included.
    final String _sql = "Select * from reminder_notified where profileId = ? and programStart > ? order by programStart asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // The second placeholder takes the cutoff time as a long, matching how programStart is stored.
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"reminder_notified"}, new Callable<List<RReminderNotified>>() {
      @Override
      public List<RReminderNotified> call() throws Exception {
        // Like getRemindersNotified, this re-runs on every change to reminder_notified and
        // rebuilds the whole list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfProgramStart = CursorUtil.getColumnIndexOrThrow(_cursor, "programStart");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final List<RReminderNotified> _result = new ArrayList<RReminderNotified>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RReminderNotified _item;
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final long _tmpProgramStart;
            _tmpProgramStart = _cursor.getLong(_cursorIndexOfProgramStart);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            _item = new RReminderNotified(_tmpProgramId,_tmpProgramStart,_tmpProfileId);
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

  // This DAO binds only strings and longs, so Room needs no type converters for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
