/*
 * Stores and reads RCategory rows in the categories table through Room. The constructor builds an
 * insert, a delete and an update adapter plus a reusable delete-all statement, all bound to the
 * same RoomDatabase and kept for the life of this object. Each write method opens its own
 * transaction, runs one adapter or statement, and commits only if that step returns without
 * throwing. There are two reads with the same filter: getCategories returns a Flow that re-runs
 * whenever the categories table changes, while getCategoriesFactory runs once on the calling
 * thread. Each read rebuilds what the writes flatten: the title from seven language columns, and
 * the two channel-id lists from single strings via StringListConverter.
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

import com.galnevex.network.db.converters.StringListConverter;
import com.galnevex.network.db.model.RCategory;
import com.galnevex.network.db.model.RLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the categories table: the categories of each menu section, cached with an expiry time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Database that every adapter, statement and query here runs against; its
  // begin/setSuccessful/end calls frame every write.
  private final RoomDatabase __db;

  // Writes whole RCategory rows; because the SQL is INSERT OR REPLACE, inserting an id that
  // already exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<RCategory> __insertionAdapterOfRCategory;

  // Turns a List<String> into one column string and back. Writes, updates and both reads share it,
  // so changing its format changes how rows already on disk are read.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Deletes by id alone; no other field of the passed object is used.
  private final EntityDeletionOrUpdateAdapter<RCategory> __deletionAdapterOfRCategory;

  // Rewrites every column of the row whose id matches the object's id.
  private final EntityDeletionOrUpdateAdapter<RCategory> __updateAdapterOfRCategory;

  // One compiled DELETE statement handed out by acquire and returned by release, so deleteAll must
  // always pair the two.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the adapters and the shared statement to the database; no SQL runs here.
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCategory = new EntityInsertionAdapter<RCategory>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key (the id, which delete and update also match on) is
        // removed and the new one inserted in its place, so re-caching a section overwrites stale
        // rows.
        return "INSERT OR REPLACE INTO `categories` (`id`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`,`name`,`url`,`includeChannelIds`,`excludeChannelIds`,`expiresIn`,`menuSectionType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCategory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Every placeholder must be bound, so a null title stores NULL in all seven language
        // columns rather than leaving them out.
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
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        // The list is passed to the converter as is, even when null; if the converter returns null
        // the column becomes NULL.
        final String _tmp = __stringListConverter.fromStringList(value.getIncludeChannelIds());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1 = __stringListConverter.fromStringList(value.getExcludeChannelIds());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        // expiresIn is a primitive long, so it is always bound and never stored as NULL; both
        // reads compare it against the caller's threshold.
        stmt.bindLong(13, value.getExpiresIn());
        if (value.getMenuSectionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMenuSectionType());
        }
      }
    };
    this.__deletionAdapterOfRCategory = new EntityDeletionOrUpdateAdapter<RCategory>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; a category with no matching row deletes nothing and raises no error.
        return "DELETE FROM `categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCategory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRCategory = new EntityDeletionOrUpdateAdapter<RCategory>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 14 bind the same way as the insert; position 15 is the WHERE id. Only a
        // row that already exists changes, and a missing id updates nothing.
        return "UPDATE OR ABORT `categories` SET `id` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ?,`name` = ?,`url` = ?,`includeChannelIds` = ?,`excludeChannelIds` = ?,`expiresIn` = ?,`menuSectionType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCategory value) {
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
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        final String _tmp = __stringListConverter.fromStringList(value.getIncludeChannelIds());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1 = __stringListConverter.fromStringList(value.getExcludeChannelIds());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        stmt.bindLong(13, value.getExpiresIn());
        if (value.getMenuSectionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMenuSectionType());
        }
        // The WHERE id comes from the same getId as position 1, so the row keeps its key. A null
        // id binds NULL, and id = NULL is never true in SQL, so such an update touches no row.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the categories of every menu section, expired or not.
        final String _query = "DELETE FROM categories";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RCategory obj) {
    // Checks that no coroutine-based transaction is active before the blocking transaction below
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCategory.insert(obj);
      // Reached only if the insert returned; if it throws, endTransaction in finally rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RCategory... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCategory.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCategory obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is ignored here.
      __deletionAdapterOfRCategory.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RCategory obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id has no row changes nothing and raises no error.
      __updateAdapterOfRCategory.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RCategory>> getCategories(final long expiresIn, final String menuSectionType) {
    final String _sql = "SELECT * FROM categories WHERE expiresIn > ? and menuSectionType = ? order by rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    _argIndex = 2;
    // A null menuSectionType binds NULL; menuSectionType = NULL is never true, so the flow then
    // emits only empty lists.
    if (menuSectionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuSectionType);
    }
    // The query runs inside a transaction and the flow watches only the categories table,
    // re-running after each write to it. The arguments were bound once above, so they stay fixed
    // for the life of this flow.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"categories"}, new Callable<List<RCategory>>() {
      @Override
      public List<RCategory> call() throws Exception {
        // Runs on every re-emission with the same bound statement; the cursor is closed in finally
        // even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the column order of SELECT * does not matter;
          // a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIncludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "includeChannelIds");
          final int _cursorIndexOfExcludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "excludeChannelIds");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfMenuSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuSectionType");
          final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          // Presized to the row count so the list does not grow while rows are added.
          final List<RCategory> _result = new ArrayList<RCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RCategory _item;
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
            // The title is always built, even when all seven columns are NULL, so a category
            // written with a null title comes back with a non-null RLanguage holding nulls.
            final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final List<String> _tmpIncludeChannelIds;
            final String _tmpIncludeChannelIdsColumn;
            if (_cursor.isNull(_cursorIndexOfIncludeChannelIds)) {
              _tmpIncludeChannelIdsColumn = null;
            } else {
              _tmpIncludeChannelIdsColumn = _cursor.getString(_cursorIndexOfIncludeChannelIds);
            }
            // The converter gets null for a NULL column; what list, if any, it returns for that is
            // up to StringListConverter.
            _tmpIncludeChannelIds = __stringListConverter.toStringList(_tmpIncludeChannelIdsColumn);
            final List<String> _tmpExcludeChannelIds;
            final String _tmpExcludeChannelIdsColumn;
            if (_cursor.isNull(_cursorIndexOfExcludeChannelIds)) {
              _tmpExcludeChannelIdsColumn = null;
            } else {
              _tmpExcludeChannelIdsColumn = _cursor.getString(_cursorIndexOfExcludeChannelIds);
            }
            _tmpExcludeChannelIds = __stringListConverter.toStringList(_tmpExcludeChannelIdsColumn);
            final long _tmpExpiresIn;
            _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            final String _tmpMenuSectionType;
            if (_cursor.isNull(_cursorIndexOfMenuSectionType)) {
              _tmpMenuSectionType = null;
            } else {
              _tmpMenuSectionType = _cursor.getString(_cursorIndexOfMenuSectionType);
            }
            // Argument order must match the RCategory constructor; the two lists sit next to each
            // other and have the same type, so swapping them would still compile.
            _item = new RCategory(_tmpId,_tmpTitle,_tmpName,_tmpUrl,_tmpIncludeChannelIds,_tmpExcludeChannelIds,_tmpExpiresIn,_tmpMenuSectionType);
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
  public List<RCategory> getCategoriesFactory(final long expiresIn, final String menuSectionType) {
    final String _sql = "SELECT * FROM categories WHERE expiresIn > ? and menuSectionType = ? order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    _argIndex = 2;
    if (menuSectionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuSectionType);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfIncludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "includeChannelIds");
        final int _cursorIndexOfExcludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "excludeChannelIds");
        final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
        final int _cursorIndexOfMenuSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuSectionType");
        final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
        final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
        final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
        final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
        final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
        final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
        final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
        final List<RCategory> _result = new ArrayList<RCategory>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RCategory _item;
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
          final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final List<String> _tmpIncludeChannelIds;
          final String _tmpIncludeChannelIdsColumn;
          if (_cursor.isNull(_cursorIndexOfIncludeChannelIds)) {
            _tmpIncludeChannelIdsColumn = null;
          } else {
            _tmpIncludeChannelIdsColumn = _cursor.getString(_cursorIndexOfIncludeChannelIds);
          }
          _tmpIncludeChannelIds = __stringListConverter.toStringList(_tmpIncludeChannelIdsColumn);
          final List<String> _tmpExcludeChannelIds;
          final String _tmpExcludeChannelIdsColumn;
          if (_cursor.isNull(_cursorIndexOfExcludeChannelIds)) {
            _tmpExcludeChannelIdsColumn = null;
          } else {
            _tmpExcludeChannelIdsColumn = _cursor.getString(_cursorIndexOfExcludeChannelIds);
          }
          _tmpExcludeChannelIds = __stringListConverter.toStringList(_tmpExcludeChannelIdsColumn);
          final long _tmpExpiresIn;
          _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
          final String _tmpMenuSectionType;
          if (_cursor.isNull(_cursorIndexOfMenuSectionType)) {
            _tmpMenuSectionType = null;
          } else {
            _tmpMenuSectionType = _cursor.getString(_cursorIndexOfMenuSectionType);
          }
          _item = new RCategory(_tmpId,_tmpTitle,_tmpName,_tmpUrl,_tmpIncludeChannelIds,_tmpExcludeChannelIds,_tmpExpiresIn,_tmpMenuSectionType);
          _result.add(_item);
        }
        // Marked successful only after every row is mapped; any exception while reading skips it
        // and the transaction ends without commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Released here, unlike the Flow version, because nothing reuses this statement after the
        // single run.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns an empty list: the only converter used, StringListConverter, is created by this class
  // itself, so no converter instance needs to be supplied to it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
