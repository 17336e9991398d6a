/*
 * Stores and reads RCarouselElement rows through Room. Each element's RLanguage title is spread
 * over seven text columns (por, es, en, mn, ca, ar, fr) beside id, uri and expiresIn, and is
 * rebuilt on read. The constructor prepares one adapter per kind of write plus a shared delete-all
 * statement. insert, insertAll, delete, update and deleteAll each run blocking in their own
 * transaction, while getCarouselElements returns a Flow that re-runs its query whenever the table
 * changes.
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

import com.galnevex.network.db.model.RCarouselElement;
import com.galnevex.network.db.model.RLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the carousel_elements table: home carousel entries cached with an expiry time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CarouselElementsDao_Impl implements CarouselElementsDao {
  // Owning database; every method opens its transactions and runs its queries on it.
  private final RoomDatabase __db;

  // Used by both insert and insertAll to bind and execute the INSERT OR REPLACE statement.
  private final EntityInsertionAdapter<RCarouselElement> __insertionAdapterOfRCarouselElement;

  // Binds only the id, since deletion is keyed on it alone.
  private final EntityDeletionOrUpdateAdapter<RCarouselElement> __deletionAdapterOfRCarouselElement;

  // Binds all ten columns plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<RCarouselElement> __updateAdapterOfRCarouselElement;

  // Reusable statement for deleteAll: acquire hands out the cached statement and release returns
  // it for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CarouselElementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCarouselElement = new EntityInsertionAdapter<RCarouselElement>(__db) {
      @Override
      public String createQuery() {
        // An insert that conflicts with a stored row on a uniqueness constraint replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `carousel_elements` (`id`,`uri`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`,`expiresIn`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCarouselElement value) {
        // Placeholders are 1-based and follow the column list: id is 1, uri is 2, the seven title
        // languages are 3 to 9, and expiresIn is 10.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        // The title has no column of its own; its seven language strings fill placeholders 3 to 9.
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpTitle.getFr());
          }
        } else {
          // A null title writes NULL into all seven language columns, which is stored exactly like
          // a title whose languages are all null.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // expiresIn is bound as a number with no null branch, so every written row carries a
        // value.
        stmt.bindLong(10, value.getExpiresIn());
      }
    };
    this.__deletionAdapterOfRCarouselElement = new EntityDeletionOrUpdateAdapter<RCarouselElement>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting an element with a
        // null id removes no row.
        return "DELETE FROM `carousel_elements` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCarouselElement value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRCarouselElement = new EntityDeletionOrUpdateAdapter<RCarouselElement>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, leaving the surrounding transaction
        // unmarked so it rolls back. The id is bound twice: at placeholder 1 as the new value and
        // at 11 as the match key.
        return "UPDATE OR ABORT `carousel_elements` SET `id` = ?,`uri` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ?,`expiresIn` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCarouselElement value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpTitle.getFr());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        stmt.bindLong(10, value.getExpiresIn());
        // Placeholder 11 takes the same getId() as placeholder 1, so an update can never move a
        // row to a new id. A null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM carousel_elements";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RCarouselElement obj) {
    // Room's check that this blocking call is not made inside a coroutine-based transaction; it
    // throws there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCarouselElement.insert(obj);
      // Marked successful only after the insert returns. If the insert throws, this step is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing or rolling back depending on whether the transaction was
      // marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RCarouselElement... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction, so if one fails none of the batch is kept. An
      // empty array commits nothing.
      __insertionAdapterOfRCarouselElement.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCarouselElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-keyed DELETE for obj; an element with no matching row leaves the table
      // unchanged.
      __deletionAdapterOfRCarouselElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RCarouselElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row whose id equals obj's id; if no such row exists, nothing changes.
      __updateAdapterOfRCarouselElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RCarouselElement>> getCarouselElements(final long expiresIn) {
    // The comparison is strictly greater: with expiresIn = 1000, a row stored with 1001 is
    // returned and one stored with exactly 1000 is not.
    final String _sql = "SELECT * FROM carousel_elements WHERE expiresIn > ?";
    // The statement is acquired and bound once here, then reused by every re-run of the query
    // below until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    // Room calls call() again after each write that invalidates carousel_elements and emits the
    // new list; true runs each read inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"carousel_elements"}, new Callable<List<RCarouselElement>>() {
      @Override
      public List<RCarouselElement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, so the mapping does not depend on
          // column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          // The list is sized from the row count, so an empty result is an empty list, never null.
          final List<RCarouselElement> _result = new ArrayList<RCarouselElement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RCarouselElement _item;
            final String _tmpId;
            // Each text column is checked for NULL first, so a stored NULL comes back as null
            // rather than a string.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpPor;
            if (_cursor.isNull(_cursorIndexOfPor)) {
              _tmpPor = null;
            } else {
              _tmpPor = _cursor.getString(_cursorIndexOfPor);
            }
            final String _tmpEs;
            if (_cursor.isNull(_cursorIndexOfEs)) {
              _tmpEs = null;
            } else {
              _tmpEs = _cursor.getString(_cursorIndexOfEs);
            }
            final String _tmpEn;
            if (_cursor.isNull(_cursorIndexOfEn)) {
              _tmpEn = null;
            } else {
              _tmpEn = _cursor.getString(_cursorIndexOfEn);
            }
            final String _tmpMn;
            if (_cursor.isNull(_cursorIndexOfMn)) {
              _tmpMn = null;
            } else {
              _tmpMn = _cursor.getString(_cursorIndexOfMn);
            }
            final String _tmpCa;
            if (_cursor.isNull(_cursorIndexOfCa)) {
              _tmpCa = null;
            } else {
              _tmpCa = _cursor.getString(_cursorIndexOfCa);
            }
            final String _tmpAr;
            if (_cursor.isNull(_cursorIndexOfAr)) {
              _tmpAr = null;
            } else {
              _tmpAr = _cursor.getString(_cursorIndexOfAr);
            }
            final String _tmpFr;
            if (_cursor.isNull(_cursorIndexOfFr)) {
              _tmpFr = null;
            } else {
              _tmpFr = _cursor.getString(_cursorIndexOfFr);
            }
            // A RLanguage is always built, even when all seven columns are NULL, so read elements
            // never have a null title. An element written with a null title comes back with an
            // all-null RLanguage.
            final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
            final long _tmpExpiresIn;
            // Read without a NULL check, matching the write side, which always binds expiresIn.
            _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            _item = new RCarouselElement(_tmpId,_tmpUri,_tmpTitle,_tmpExpiresIn);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query statement is released only when the callable is garbage-collected,
        // because the Flow may re-run the query at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after it ends, so the
    // shared statement is not handed out again while in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row regardless of expiresIn; collectors of getCarouselElements are then
      // re-queried against an empty table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No type converters are needed, because every column maps to a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
