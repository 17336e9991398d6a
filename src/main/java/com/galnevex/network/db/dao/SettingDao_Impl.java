/*
 * Maps RSetting objects to rows of the setting table and back, and joins each setting to its
 * setting_item rows. Three statement adapters built in the constructor hold the SQL and the
 * field-to-placeholder binding for insert, delete and update. The write methods run those adapters
 * inside a transaction on the shared RoomDatabase. Reads either return a Flow that reruns the
 * query when the watched tables change, or run once and return. The two joined reads walk the
 * setting cursor twice: first to collect setting ids, then, after a private helper has loaded the
 * matching setting_item rows into per-id lists, to build each RSettingSettingItem with its list.
 */
package com.galnevex.network.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnevex.network.db.model.RLanguage;
import com.galnevex.network.db.model.RSetting;
import com.galnevex.network.db.model.RSettingItem;
import com.galnevex.network.db.model.RSettingSettingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SettingDao; every query and write goes through the RoomDatabase held in __db, so the
 * connection, its transactions and its change tracking are shared by all methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingDao_Impl implements SettingDao {
  private final RoomDatabase __db;

  // Writes all fifteen setting columns. Because its SQL is INSERT OR REPLACE, inserting an object
  // that conflicts with a stored row on a unique constraint replaces that row instead of throwing.
  private final EntityInsertionAdapter<RSetting> __insertionAdapterOfRSetting;

  // Deletes by id alone; the other fields of the passed object are not bound, so they play no part
  // in which row is removed.
  private final EntityDeletionOrUpdateAdapter<RSetting> __deletionAdapterOfRSetting;

  // Rewrites every column of the row whose id matches; UPDATE OR ABORT makes a constraint conflict
  // fail the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<RSetting> __updateAdapterOfRSetting;

  // Builds the three adapters once; each keeps the SQL and binding for its statement and is reused
  // on every call to the write methods below.
  public SettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRSetting = new EntityInsertionAdapter<RSetting>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the bind indexes: 1 id, 2 name, 3 profile, 4 expiresIn, 5
        // deeplinkUri, 6 resourceUri, 7 kids, 8 uri, then 9 to 15 for the seven title columns por
        // to fr. Changing the column list means renumbering every bind below.
        return "INSERT OR REPLACE INTO `setting` (`id`,`name`,`profile`,`expiresIn`,`deeplinkUri`,`resourceUri`,`kids`,`uri`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSetting value) {
        // Each nullable string is checked first and bound with bindNull when it is null, so the
        // column receives SQL NULL instead of a string.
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
        // profile and expiresIn are primitives with no null case; both go in as SQLite integers
        // through bindLong.
        stmt.bindLong(3, value.getProfile());
        stmt.bindLong(4, value.getExpiresIn());
        if (value.getDeeplinkUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeeplinkUri());
        }
        if (value.getResourceUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceUri());
        }
        // The boolean kids is stored as 1 or 0; the readers turn any non-zero value back into
        // true.
        final int _tmp = value.getKids() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUri());
        }
        // The title object is flattened into columns 9 to 15 of the same row rather than stored in
        // a separate table.
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpTitle.getFr());
          }
        } else {
          // A null title writes NULL into all seven title columns. The readers always rebuild an
          // RLanguage, so such a row comes back with a title whose seven fields are all null, not
          // with a null title.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfRSetting = new EntityDeletionOrUpdateAdapter<RSetting>(__db) {
      @Override
      public String createQuery() {
        // If the object's id is null the clause becomes `id` = NULL, which SQL never treats as
        // true, so no row is deleted.
        return "DELETE FROM `setting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSetting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRSetting = new EntityDeletionOrUpdateAdapter<RSetting>(__db) {
      @Override
      public String createQuery() {
        // The SET list binds 1 to 15 in the same order as the insert, and the WHERE id uses
        // placeholder 16. Writing the same id back leaves the key unchanged, and when no row has
        // that id nothing is written.
        return "UPDATE OR ABORT `setting` SET `id` = ?,`name` = ?,`profile` = ?,`expiresIn` = ?,`deeplinkUri` = ?,`resourceUri` = ?,`kids` = ?,`uri` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RSetting value) {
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
        stmt.bindLong(3, value.getProfile());
        stmt.bindLong(4, value.getExpiresIn());
        if (value.getDeeplinkUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeeplinkUri());
        }
        if (value.getResourceUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceUri());
        }
        final int _tmp = value.getKids() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUri());
        }
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpTitle.getFr());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // The id is bound a second time for the WHERE clause; with a null id no row matches, as in
        // the delete.
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final RSetting obj) {
    // Fails fast if this blocking call is made while a suspending transaction is active on the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRSetting.insert(obj);
      // Reached only if the insert returns normally; if it throws, endTransaction in the finally
      // block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RSetting... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects go in one transaction, so a failure on any of them leaves none of the batch
      // stored; an empty array commits an empty transaction.
      __insertionAdapterOfRSetting.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RSetting obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's id and executes the delete; the count of removed rows it yields
      // is not passed back to the caller.
      __deletionAdapterOfRSetting.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RSetting obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs in its own transaction like the other writes. The affected-row count from
      // handle is dropped, so callers cannot tell whether a row matched.
      __updateAdapterOfRSetting.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<RSetting>> getSettings() {
    // Selects every setting row with no filter or ordering, so the list order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM setting";
    // The statement is acquired once and kept for the life of the Flow because the callable reruns
    // it on every emission; it is released in finalize rather than after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches only the setting table, so changes to setting_item do not trigger a new
    // emission here; false means the callable is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"setting"}, new Callable<List<RSetting>>() {
      @Override
      public List<RSetting> call() throws Exception {
        // Each emission opens a fresh cursor on the same statement and closes it in the finally
        // block, even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name; getColumnIndexOrThrow throws if any of the fifteen is
          // missing, which fails the emission instead of yielding partial objects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfDeeplinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUri");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfKids = CursorUtil.getColumnIndexOrThrow(_cursor, "kids");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          // Sized from the row count so the list does not grow during the loop; zero rows produce
          // an empty list, never null.
          final List<RSetting> _result = new ArrayList<RSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RLanguage _tmpTitle;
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
            // The title is built before the setting and is always non-null, even when all seven
            // columns hold NULL.
            _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
            // A new RSetting is created per row and filled through setters, so no two list entries
            // share an object.
            final RSetting _item = new RSetting();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            // profile is read back as int while expiresIn keeps its full long range, matching how
            // the two fields were bound.
            _item.setProfile(_cursor.getInt(_cursorIndexOfProfile));
            _item.setExpiresIn(_cursor.getLong(_cursorIndexOfExpiresIn));
            final String _tmpDeeplinkUri;
            if (_cursor.isNull(_cursorIndexOfDeeplinkUri)) {
              _tmpDeeplinkUri = null;
            } else {
              _tmpDeeplinkUri = _cursor.getString(_cursorIndexOfDeeplinkUri);
            }
            _item.setDeeplinkUri(_tmpDeeplinkUri);
            final String _tmpResourceUri;
            if (_cursor.isNull(_cursorIndexOfResourceUri)) {
              _tmpResourceUri = null;
            } else {
              _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            }
            _item.setResourceUri(_tmpResourceUri);
            final boolean _tmpKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfKids);
            // Any non-zero stored value, not just 1, yields true.
            _tmpKids = _tmp != 0;
            _item.setKids(_tmpKids);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            _item.setUri(_tmpUri);
            _item.setTitle(_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when the callable is garbage-collected, which happens only
      // once the Flow no longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<RSettingSettingItem>> getSettingsAndItems(final int profile, final long expiresIn) {
    // Keeps rows whose profile equals the argument or equals 2, and whose expiresIn is at least
    // the given bound. For example, arguments 1 and 1000 keep rows with (profile, expiresIn) of
    // (1, 1500) and (2, 1000) but drop (3, 5000) and (1, 999).
    final String _sql = "SELECT * FROM setting Where (profile= ? OR profile = 2) AND expiresIn >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound once here, so every re-emission of the Flow reuses the same profile and
    // expiresIn values.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    _argIndex = 2;
    _statement.bindLong(_argIndex, expiresIn);
    // Both setting_item and setting are watched, so a change to either table reruns the query;
    // true marks the callable as transactional.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"setting_item","setting"}, new Callable<List<RSettingSettingItem>>() {
      @Override
      public List<RSettingSettingItem> call() throws Exception {
        // The callable opens its own transaction so the setting query and the setting_item lookup
        // see the same database state; success is marked only after the whole list is built.
        __db.beginTransaction();
        try {
          // true is passed here and in the by-name read, the two places where the cursor is walked
          // twice; the single-pass reads pass false.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
            final int _cursorIndexOfDeeplinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUri");
            final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
            final int _cursorIndexOfKids = CursorUtil.getColumnIndexOrThrow(_cursor, "kids");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
            final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
            final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
            final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
            final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
            final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
            final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
            // Keyed by setting id; each value is the list the helper will fill with that setting's
            // items.
            final ArrayMap<String, ArrayList<RSettingItem>> _collectionSettingItem = new ArrayMap<String, ArrayList<RSettingItem>>();
            // First pass: one empty list per distinct id. Duplicate ids share one list, so items
            // are fetched once per id, not once per row.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<RSettingItem> _tmpRelation = _collectionSettingItem.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<RSettingItem>();
                _collectionSettingItem.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row; without this the second loop would start at the end
            // and return an empty result.
            _cursor.moveToPosition(-1);
            // Fills the lists in place, so after this call each map value holds the items whose
            // settingId matches its key.
            __fetchRelationshipsettingItemAscomGalnevexNetworkDbModelRSettingItem(_collectionSettingItem);
            // Sized to the row count; with no matching settings the Flow emits an empty list.
            final List<RSettingSettingItem> _result = new ArrayList<RSettingSettingItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RSettingSettingItem _item;
              final RLanguage _tmpTitle;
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
              _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
              final RSetting _tmpSetting;
              _tmpSetting = new RSetting();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _tmpSetting.setId(_tmpId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpSetting.setName(_tmpName);
              _tmpSetting.setProfile(_cursor.getInt(_cursorIndexOfProfile));
              _tmpSetting.setExpiresIn(_cursor.getLong(_cursorIndexOfExpiresIn));
              final String _tmpDeeplinkUri;
              if (_cursor.isNull(_cursorIndexOfDeeplinkUri)) {
                _tmpDeeplinkUri = null;
              } else {
                _tmpDeeplinkUri = _cursor.getString(_cursorIndexOfDeeplinkUri);
              }
              _tmpSetting.setDeeplinkUri(_tmpDeeplinkUri);
              final String _tmpResourceUri;
              if (_cursor.isNull(_cursorIndexOfResourceUri)) {
                _tmpResourceUri = null;
              } else {
                _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
              }
              _tmpSetting.setResourceUri(_tmpResourceUri);
              final boolean _tmpKids;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfKids);
              _tmpKids = _tmp != 0;
              _tmpSetting.setKids(_tmpKids);
              final String _tmpUri;
              if (_cursor.isNull(_cursorIndexOfUri)) {
                _tmpUri = null;
              } else {
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
              }
              _tmpSetting.setUri(_tmpUri);
              _tmpSetting.setTitle(_tmpTitle);
              ArrayList<RSettingItem> _tmpSettingItemCollection = null;
              final String _tmpKey_1;
              // The key is read from the id column the same way as in the first pass, so both
              // passes agree on the map key.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpSettingItemCollection = _collectionSettingItem.get(_tmpKey_1);
              // The fallback keeps the child list non-null for a key the map does not hold.
              if (_tmpSettingItemCollection == null) {
                _tmpSettingItemCollection = new ArrayList<RSettingItem>();
              }
              // Pairs the setting with its list; a setting without items gets an empty list rather
              // than null.
              _item = new RSettingSettingItem(_tmpSetting,_tmpSettingItemCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Runs after the inner finally has closed the cursor, so the cursor never outlives the
          // transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public RSettingSettingItem getSettingItemsBySettingName(final String nameSetting) {
    // Matches on name by plain equality. A null argument binds NULL, and name = NULL matches no
    // row, so the method then returns null.
    final String _sql = "SELECT * FROM setting Where name= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nameSetting == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameSetting);
    }
    // Unlike the Flow reads, this runs once on the caller's thread, with no transaction around its
    // two queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final int _cursorIndexOfDeeplinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUri");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
      final int _cursorIndexOfKids = CursorUtil.getColumnIndexOrThrow(_cursor, "kids");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
      final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
      final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
      final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
      final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
      // Items are fetched for the id of every matching row, even though only the first row is
      // turned into the result below.
      final ArrayMap<String, ArrayList<RSettingItem>> _collectionSettingItem = new ArrayMap<String, ArrayList<RSettingItem>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfId);
        ArrayList<RSettingItem> _tmpRelation = _collectionSettingItem.get(_tmpKey);
        if (_tmpRelation == null) {
          _tmpRelation = new ArrayList<RSettingItem>();
          _collectionSettingItem.put(_tmpKey, _tmpRelation);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipsettingItemAscomGalnevexNetworkDbModelRSettingItem(_collectionSettingItem);
      final RSettingSettingItem _result;
      // Only the first row is mapped: when several settings share the name the rest are ignored,
      // and when none match the method returns null.
      if (_cursor.moveToFirst()) {
        final RLanguage _tmpTitle;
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
        _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
        final RSetting _tmpSetting;
        _tmpSetting = new RSetting();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpSetting.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpSetting.setName(_tmpName);
        _tmpSetting.setProfile(_cursor.getInt(_cursorIndexOfProfile));
        _tmpSetting.setExpiresIn(_cursor.getLong(_cursorIndexOfExpiresIn));
        final String _tmpDeeplinkUri;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUri)) {
          _tmpDeeplinkUri = null;
        } else {
          _tmpDeeplinkUri = _cursor.getString(_cursorIndexOfDeeplinkUri);
        }
        _tmpSetting.setDeeplinkUri(_tmpDeeplinkUri);
        final String _tmpResourceUri;
        if (_cursor.isNull(_cursorIndexOfResourceUri)) {
          _tmpResourceUri = null;
        } else {
          _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        }
        _tmpSetting.setResourceUri(_tmpResourceUri);
        final boolean _tmpKids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKids);
        _tmpKids = _tmp != 0;
        _tmpSetting.setKids(_tmpKids);
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _tmpSetting.setUri(_tmpUri);
        _tmpSetting.setTitle(_tmpTitle);
        ArrayList<RSettingItem> _tmpSettingItemCollection = null;
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        _tmpSettingItemCollection = _collectionSettingItem.get(_tmpKey_1);
        if (_tmpSettingItemCollection == null) {
          _tmpSettingItemCollection = new ArrayList<RSettingItem>();
        }
        _result = new RSettingSettingItem(_tmpSetting,_tmpSettingItemCollection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The statement is released right after its single use because no Flow keeps it for reruns;
      // closing the cursor first ends its use of the statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column is bound and read with plain string, long and int calls,
  // so no converter class is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads setting_item rows for the keys of _map and appends each to the list stored under its
  // settingId. It returns nothing; results reach the caller only through those shared lists.
  private void __fetchRelationshipsettingItemAscomGalnevexNetworkDbModelRSettingItem(
      final ArrayMap<String, ArrayList<RSettingItem>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query, which also covers a parent query that returned no rows.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits large key sets because each key becomes one bind parameter and SQLite caps their
    // number. With the limit at 999, 2,500 keys run as recursive calls on chunks of 999, 999 and
    // 502.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<RSettingItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<RSettingItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the same list objects as _map, so items added during a recursive call
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsettingItemAscomGalnevexNetworkDbModelRSettingItem(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<RSettingItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; a key count that is an exact multiple of the limit leaves
      // _tmpIndex at 0 and skips this.
      if (_tmpIndex > 0) {
        __fetchRelationshipsettingItemAscomGalnevexNetworkDbModelRSettingItem(_tmpInnerMap);
      }
      // Returns after the chunks so the full key set is not queried again in one statement.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`value`,`settingId`,`name`,`kids`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr` FROM `setting_item` WHERE `settingId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, separated by commas, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the key-set iteration order; a null key binds NULL, which the IN test never
    // matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up by name, with -1 instead of an exception when absent; in that case the lists are
      // left as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "settingId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the order of the SELECT list above, so reordering that list
      // requires changing these numbers too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfValue = 1;
      final int _cursorIndexOfSettingId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfKids = 4;
      final int _cursorIndexOfPor = 5;
      final int _cursorIndexOfEs = 6;
      final int _cursorIndexOfEn = 7;
      final int _cursorIndexOfMn = 8;
      final int _cursorIndexOfCa = 9;
      final int _cursorIndexOfAr = 10;
      final int _cursorIndexOfFr = 11;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose settingId has no list in _map is skipped rather than given a new list.
        final ArrayList<RSettingItem> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RSettingItem _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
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
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfKids);
          _tmpKids = _tmp != 0;
          final RLanguage _tmpLabel;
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
          _tmpLabel = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
          // The child's RLanguage is built from the setting_item row's own por to fr columns,
          // independent of the parent setting's title.
          _item_1 = new RSettingItem(_tmpId,_tmpLabel,_tmpValue,_tmpSettingId,_tmpName,_tmpKids);
          // Appending to the shared list is what delivers the item to its parent row in the
          // caller.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closing here also covers the early return taken when the settingId column is missing.
      _cursor.close();
    }
  }
}
