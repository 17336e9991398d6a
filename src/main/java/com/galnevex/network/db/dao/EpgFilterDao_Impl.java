/*
 * Stores and reads REpgFilter rows in the epg_filter table through Room. The constructor builds an
 * insert, a delete and an update adapter bound to one RoomDatabase, and each write method runs one
 * adapter call inside its own transaction. The one read, getFilters, returns a Flow that re-runs a
 * fixed query whenever epg_filter changes. Writes flatten a filter's title into seven language
 * columns, its values list into one string through StringListConverter and its selected flag into
 * 1 or 0; the read reverses each of these.
 */
package com.galnevex.network.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnevex.network.db.converters.StringListConverter;
import com.galnevex.network.db.model.REpgFilter;
import com.galnevex.network.db.model.RLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the epg_filter table: the guide's filters, cached with an expiry time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgFilterDao_Impl implements EpgFilterDao {
  // Database that every adapter and the flow query run against, and whose transaction calls frame
  // each write.
  private final RoomDatabase __db;

  // Writes whole REpgFilter rows; INSERT OR REPLACE means an existing id is overwritten, selected
  // flag included.
  private final EntityInsertionAdapter<REpgFilter> __insertionAdapterOfREpgFilter;

  // Shared by insert, update and getFilters, so its string format must stay stable for rows
  // already stored.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Deletes by id alone; no other field of the passed object is used.
  private final EntityDeletionOrUpdateAdapter<REpgFilter> __deletionAdapterOfREpgFilter;

  // Rewrites every column of the row whose id matches the object's id.
  private final EntityDeletionOrUpdateAdapter<REpgFilter> __updateAdapterOfREpgFilter;

  public EpgFilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfREpgFilter = new EntityInsertionAdapter<REpgFilter>(__db) {
      @Override
      public String createQuery() {
        // values is quoted with backticks because VALUES is an SQL keyword; the same quoting is
        // needed in any new SQL that names this column.
        return "INSERT OR REPLACE INTO `epg_filter` (`id`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`,`name`,`values`,`selected`,`expiresIn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, REpgFilter value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Every placeholder must be bound, so a null title stores NULL in all seven language
        // columns.
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getFr());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        final String _tmp = __stringListConverter.fromStringList(value.getValues());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read treats any
        // non-zero value as true.
        final int _tmp_1 = value.getSelected() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getExpiresIn());
      }
    };
    this.__deletionAdapterOfREpgFilter = new EntityDeletionOrUpdateAdapter<REpgFilter>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; a filter with no matching row deletes nothing and raises no error.
        return "DELETE FROM `epg_filter` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, REpgFilter value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfREpgFilter = new EntityDeletionOrUpdateAdapter<REpgFilter>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 12 bind as in the insert and position 13 is the WHERE id, so only an
        // existing row is changed.
        return "UPDATE OR ABORT `epg_filter` SET `id` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ?,`name` = ?,`values` = ?,`selected` = ?,`expiresIn` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, REpgFilter value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getFr());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        final String _tmp = __stringListConverter.fromStringList(value.getValues());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final int _tmp_1 = value.getSelected() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getExpiresIn());
        // A null id binds NULL, and id = NULL is never true in SQL, so such an update changes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final REpgFilter obj) {
    // Checks that no coroutine-based transaction is active before the blocking transaction below
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfREpgFilter.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final REpgFilter... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All filters go in under one transaction, so if any row fails none is stored; a repeated id
      // leaves the later entry in place.
      __insertionAdapterOfREpgFilter.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final REpgFilter obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is ignored here.
      __deletionAdapterOfREpgFilter.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final REpgFilter obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id has no row changes nothing and raises no error.
      __updateAdapterOfREpgFilter.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<REpgFilter>> getFilters(final long expiresIn) {
    final String _sql = "SELECT * FROM epg_filter WHERE expiresIn > ? order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    // The query runs inside a transaction and the flow watches only epg_filter, re-running after
    // each write to it. The threshold was bound once above, so it stays fixed for the life of this
    // flow.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"epg_filter"}, new Callable<List<REpgFilter>>() {
      @Override
      public List<REpgFilter> call() throws Exception {
        // Runs on every re-emission with the same bound statement; the cursor is closed in finally
        // even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the column order of SELECT * does not matter;
          // a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          final List<REpgFilter> _result = new ArrayList<REpgFilter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final REpgFilter _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            // The title is always built, so a filter written with a null title comes back with a
            // non-null RLanguage of nulls.
            final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpValues;
            final String _tmpValuesColumn;
            if (_cursor.isNull(_cursorIndexOfValues)) {
              _tmpValuesColumn = null;
            } else {
              _tmpValuesColumn = _cursor.getString(_cursorIndexOfValues);
            }
            // The converter gets null for a NULL column; the list it returns then is up to
            // StringListConverter.
            _tmpValues = __stringListConverter.toStringList(_tmpValuesColumn);
            final boolean _tmpSelected;
            final int _tmpSelectedInt;
            _tmpSelectedInt = _cursor.getInt(_cursorIndexOfSelected);
            // Reverses the 1/0 encoding of the write: a stored 1 gives true and 0 gives false.
            _tmpSelected = _tmpSelectedInt != 0;
            final long _tmpExpiresIn;
            _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            // Argument order must match the REpgFilter constructor.
            _item = new REpgFilter(_tmpId,_tmpTitle,_tmpName,_tmpValues,_tmpSelected,_tmpExpiresIn);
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

  // Returns an empty list: StringListConverter is created by this class itself, so no converter
  // instance needs to be supplied to it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
