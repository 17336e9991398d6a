/*
 * Stores and loads RMenuElement objects in the menu_elements table through Room, using a single
 * RoomDatabase shared by every adapter and query. On writes, each object is flattened into ten
 * columns: id, type, kidsAllowed as 0 or 1, and the seven RLanguage title strings. Reads go the
 * other way, rebuilding an RLanguage and an RMenuElement from each cursor row. Every write runs
 * inside its own transaction on the calling thread. Reads come either as a Flow that runs the
 * query again whenever menu_elements changes, or as a one-shot blocking list.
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

import com.galnevex.network.db.model.RLanguage;
import com.galnevex.network.db.model.RMenuElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The constructor must finish before any DAO method is used, because every method relies on the
 * adapters and the shared statement it builds.
 */
@SuppressWarnings("unchecked")
public final class MenuElementsDao_Impl implements MenuElementsDao {
  /**
   * This one database handle is shared by all adapters, the nuke statement and both queries, so
   * they all act on the same connection pool and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an insert that hits a uniqueness conflict replaces the existing row
   * instead of failing; insert and insertAll therefore act as upserts.
   */
  private final EntityInsertionAdapter<RMenuElement> __insertionAdapterOfRMenuElement;

  /**
   * Deletes by id alone; the other fields of the passed object play no part in which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<RMenuElement> __deletionAdapterOfRMenuElement;

  /**
   * Uses UPDATE OR ABORT, so a constraint violation aborts the statement, and the exception leaves
   * the caller's transaction unsuccessful.
   */
  private final EntityDeletionOrUpdateAdapter<RMenuElement> __updateAdapterOfRMenuElement;

  /**
   * A statement that is compiled once and then lent out with acquire and returned with release on
   * each nukeTable call.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public MenuElementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRMenuElement = new EntityInsertionAdapter<RMenuElement>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here sets the bind indexes used below: 1 is id, 2 is type, 3 is
        // kidsAllowed, and 4 to 10 are por, es, en, mn, ca, ar, fr.
        return "INSERT OR REPLACE INTO `menu_elements` (`id`,`type`,`kidsAllowed`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RMenuElement value) {
        // A null id is bound as SQL NULL rather than throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0; the readers
        // turn any non-zero value back into true.
        final int _tmp = value.getKidsAllowed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The nested title has no table of its own. Its seven strings fill columns 4 to 10 of this
        // same row.
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTitle.getFr());
          }
        } else {
          // With a null title all seven language columns are written as NULL. On a read, the same
          // row comes back as a non-null RLanguage whose seven fields are all null, so a null
          // title does not survive a round trip.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__deletionAdapterOfRMenuElement = new EntityDeletionOrUpdateAdapter<RMenuElement>(__db) {
      @Override
      public String createQuery() {
        // If the id is null, the filter becomes id = NULL, which SQL never treats as true, so
        // nothing is deleted.
        return "DELETE FROM `menu_elements` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RMenuElement value) {
        // Only parameter 1 exists in this query, so only the id is bound.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRMenuElement = new EntityDeletionOrUpdateAdapter<RMenuElement>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id too. The WHERE clause takes the same id again as parameter 11,
        // so the matched row keeps its key. A null id matches no row, so nothing is updated.
        return "UPDATE OR ABORT `menu_elements` SET `id` = ?,`type` = ?,`kidsAllowed` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RMenuElement value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // Same 1/0 encoding as the insert adapter, so both write paths store kidsAllowed
        // identically.
        final int _tmp = value.getKidsAllowed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTitle.getFr());
          }
        } else {
          // As on insert, a missing title clears all seven language columns.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        // Parameter 11 is the WHERE key. It is bound from the same getId value as parameter 1.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in menu_elements is removed.
        final String _query = "DELETE FROM menu_elements";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RMenuElement obj) {
    // Room throws here if this blocking call is made inside a coroutine-based transaction, where a
    // blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds one object and runs a single INSERT OR REPLACE.
      __insertionAdapterOfRMenuElement.insert(obj);
      // Marks the transaction to commit. If the insert throws, this line is skipped, and
      // endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RMenuElement... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements of the array are inserted in one transaction, so a failure partway rolls back
      // every row. An empty array commits with nothing inserted.
      __insertionAdapterOfRMenuElement.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RMenuElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here, so deleting an id that
      // is not stored passes silently.
      __deletionAdapterOfRMenuElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RMenuElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded here as well, so updating an object whose id is not
      // stored changes nothing and does not report it.
      __updateAdapterOfRMenuElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and returned in the finally block,
    // so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not lent out again while this
      // transaction still uses it.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Flow<List<RMenuElement>> getMenuElements() {
    final String _sql = "SELECT * FROM menu_elements";
    // The query has no placeholders, so zero bind arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches the table name menu_elements, runs the Callable on collection and again
    // after each invalidation of that table, and emits a fresh list each time. The false flag
    // means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"menu_elements"}, new Callable<List<RMenuElement>>() {
      @Override
      public List<RMenuElement> call() throws Exception {
        // A new cursor is opened on every run of the Flow, and it is closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfKidsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "kidsAllowed");
          final int _cursorIndexOfPOR = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfES = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEN = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMN = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCA = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAR = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFR = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          // Sized to the row count, so filling the list does not grow it. No rows gives an empty
          // list, not null.
          final List<RMenuElement> _result = new ArrayList<RMenuElement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RMenuElement _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpKidsAllowed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfKidsAllowed);
            // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives
            // false.
            _tmpKidsAllowed = _tmp != 0;
            final RLanguage _tmpTitle;
            final String _tmpPOR;
            if (_cursor.isNull(_cursorIndexOfPOR)) {
              _tmpPOR = null;
            } else {
              _tmpPOR = _cursor.getString(_cursorIndexOfPOR);
            }
            final String _tmpES;
            if (_cursor.isNull(_cursorIndexOfES)) {
              _tmpES = null;
            } else {
              _tmpES = _cursor.getString(_cursorIndexOfES);
            }
            final String _tmpEN;
            if (_cursor.isNull(_cursorIndexOfEN)) {
              _tmpEN = null;
            } else {
              _tmpEN = _cursor.getString(_cursorIndexOfEN);
            }
            final String _tmpMN;
            if (_cursor.isNull(_cursorIndexOfMN)) {
              _tmpMN = null;
            } else {
              _tmpMN = _cursor.getString(_cursorIndexOfMN);
            }
            final String _tmpCA;
            if (_cursor.isNull(_cursorIndexOfCA)) {
              _tmpCA = null;
            } else {
              _tmpCA = _cursor.getString(_cursorIndexOfCA);
            }
            final String _tmpAR;
            if (_cursor.isNull(_cursorIndexOfAR)) {
              _tmpAR = null;
            } else {
              _tmpAR = _cursor.getString(_cursorIndexOfAR);
            }
            final String _tmpFR;
            if (_cursor.isNull(_cursorIndexOfFR)) {
              _tmpFR = null;
            } else {
              _tmpFR = _cursor.getString(_cursorIndexOfFR);
            }
            // An RLanguage is always built, even when all seven columns are NULL, so getTitle on a
            // loaded element is never null.
            _tmpTitle = new RLanguage(_tmpPOR,_tmpES,_tmpEN,_tmpMN,_tmpCA,_tmpAR,_tmpFR);
            _item = new RMenuElement(_tmpId,_tmpTitle,_tmpType,_tmpKidsAllowed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every run of the Flow, so it cannot be released after each
      // call. It is returned only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same query as getMenuElements once and blocks the calling thread, returning a
   * snapshot that is not updated when the table changes.
   */
  @Override
  public List<RMenuElement> getMenuElementsNoFlow() {
    final String _sql = "SELECT * FROM menu_elements";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after the statement is acquired but before the cursor is opened, and it throws
    // inside a coroutine-based transaction just like the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKidsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "kidsAllowed");
      final int _cursorIndexOfPOR = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
      final int _cursorIndexOfES = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
      final int _cursorIndexOfEN = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfMN = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
      final int _cursorIndexOfCA = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
      final int _cursorIndexOfAR = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfFR = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
      // An empty table returns an empty list.
      final List<RMenuElement> _result = new ArrayList<RMenuElement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RMenuElement _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpKidsAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKidsAllowed);
        _tmpKidsAllowed = _tmp != 0;
        final RLanguage _tmpTitle;
        final String _tmpPOR;
        if (_cursor.isNull(_cursorIndexOfPOR)) {
          _tmpPOR = null;
        } else {
          _tmpPOR = _cursor.getString(_cursorIndexOfPOR);
        }
        final String _tmpES;
        if (_cursor.isNull(_cursorIndexOfES)) {
          _tmpES = null;
        } else {
          _tmpES = _cursor.getString(_cursorIndexOfES);
        }
        final String _tmpEN;
        if (_cursor.isNull(_cursorIndexOfEN)) {
          _tmpEN = null;
        } else {
          _tmpEN = _cursor.getString(_cursorIndexOfEN);
        }
        final String _tmpMN;
        if (_cursor.isNull(_cursorIndexOfMN)) {
          _tmpMN = null;
        } else {
          _tmpMN = _cursor.getString(_cursorIndexOfMN);
        }
        final String _tmpCA;
        if (_cursor.isNull(_cursorIndexOfCA)) {
          _tmpCA = null;
        } else {
          _tmpCA = _cursor.getString(_cursorIndexOfCA);
        }
        final String _tmpAR;
        if (_cursor.isNull(_cursorIndexOfAR)) {
          _tmpAR = null;
        } else {
          _tmpAR = _cursor.getString(_cursorIndexOfAR);
        }
        final String _tmpFR;
        if (_cursor.isNull(_cursorIndexOfFR)) {
          _tmpFR = null;
        } else {
          _tmpFR = _cursor.getString(_cursorIndexOfFR);
        }
        _tmpTitle = new RLanguage(_tmpPOR,_tmpES,_tmpEN,_tmpMN,_tmpCA,_tmpAR,_tmpFR);
        _item = new RMenuElement(_tmpId,_tmpTitle,_tmpType,_tmpKidsAllowed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column maps straight to a String, int or boolean, so no type converters are needed and
   * the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
