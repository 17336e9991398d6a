/*
 * Maps RSettingItem objects to rows of the setting_item table and back through Room. The
 * constructor builds three statement adapters that bind columns in one fixed order. The RLanguage
 * title is spread over the seven columns por through fr, and the kids flag is stored as 0 or 1.
 * insert, insertAll, delete and update each run one adapter inside a transaction of their own.
 * getSettingItems returns a Flow that reruns its query whenever Room sees setting_item change.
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

import com.galnevex.network.db.model.RLanguage;
import com.galnevex.network.db.model.RSettingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the setting_item table: the items of each setting.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingItemDao_Impl implements SettingItemDao {
  // Shared by the three adapters and by getSettingItems, so their transactions and change tracking
  // all go through one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RSettingItem> __insertionAdapterOfRSettingItem;

  private final EntityDeletionOrUpdateAdapter<RSettingItem> __deletionAdapterOfRSettingItem;

  private final EntityDeletionOrUpdateAdapter<RSettingItem> __updateAdapterOfRSettingItem;

  public SettingItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a new row that clashes with an existing row on a uniqueness
    // constraint replaces that row instead of raising an error.
    this.__insertionAdapterOfRSettingItem = new EntityInsertionAdapter<RSettingItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `setting_item` (`id`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`,`value`,`settingId`,`name`,`kids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSettingItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // A null title writes NULL into all seven language columns through the else branch. A
        // present title binds each language on its own, so a title with only en set stores NULL in
        // the other six.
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
        if (value.getValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getValue());
        }
        if (value.getSettingId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSettingId());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        // SQLite has no boolean type, so true binds 1 and false binds 0, which getSettingItems
        // turns back with a non-zero test.
        final int _tmp = value.getKids() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    // Deletes by id alone; the object's other fields play no part, so a stale copy with the right
    // id still removes the row.
    this.__deletionAdapterOfRSettingItem = new EntityDeletionOrUpdateAdapter<RSettingItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `setting_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSettingItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT stops this statement and throws if the new values break a constraint; an id
    // with no matching row changes nothing and raises no error.
    this.__updateAdapterOfRSettingItem = new EntityDeletionOrUpdateAdapter<RSettingItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `setting_item` SET `id` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ?,`value` = ?,`settingId` = ?,`name` = ?,`kids` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSettingItem value) {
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
        if (value.getValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getValue());
        }
        if (value.getSettingId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSettingId());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        final int _tmp = value.getKids() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The 13th placeholder is the WHERE id, so the row is found by the object's own id and
        // column 1 rewrites it to the same value. A null id matches no row, since id = NULL is
        // never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final RSettingItem obj) {
    // Room's guard against running this blocking call inside a suspending transaction. The
    // transaction commits only if the adapter returns normally; if it throws, endTransaction in
    // finally rolls back and the exception reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRSettingItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RSettingItem... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go into one transaction, so a failure on any of them also rolls back the ones
      // written before it.
      __insertionAdapterOfRSettingItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RSettingItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRSettingItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RSettingItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRSettingItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RSettingItem>> getSettingItems(final String id) {
    // The id is bound once and reused by every rerun of the query. A null id binds NULL, and since
    // settingId = NULL is never true in SQL, that Flow emits only empty lists.
    final String _sql = "SELECT * FROM setting_item where settingId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createFlow runs the Callable when collected and again after each write Room tracks on
    // setting_item, emitting a fresh list each time; true runs each read in a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"setting_item"}, new Callable<List<RSettingItem>>() {
      @Override
      public List<RSettingItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * fixes no order in this code; a missing
          // column makes getColumnIndexOrThrow throw rather than read wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "settingId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfKids = CursorUtil.getColumnIndexOrThrow(_cursor, "kids");
          final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          final List<RSettingItem> _result = new ArrayList<RSettingItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RSettingItem _item;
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
            // The title is built for every row even when all seven columns are NULL, so an item
            // saved with a null title reads back with an RLanguage whose fields are all null.
            final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpSettingId;
            if (_cursor.isNull(_cursorIndexOfSettingId)) {
              _tmpSettingId = null;
            } else {
              _tmpSettingId = _cursor.getString(_cursorIndexOfSettingId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpKids;
            final int _tmpKidsInt;
            _tmpKidsInt = _cursor.getInt(_cursorIndexOfKids);
            // Any non-zero integer reads as true: 1 gives true and 0 gives false, matching what
            // the adapters bind.
            _tmpKids = _tmpKidsInt != 0;
            _item = new RSettingItem(_tmpId,_tmpTitle,_tmpValue,_tmpSettingId,_tmpName,_tmpKids);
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

  // Empty because the title is flattened into plain columns and kids is converted by hand.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
