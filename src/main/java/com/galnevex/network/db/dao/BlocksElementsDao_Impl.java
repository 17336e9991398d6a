/*
 * Maps `RBlockElement` objects to rows of the `blocks_elements` SQLite table and back through the
 * Room library, for both blocking writes and two kinds of reads. The constructor compiles one
 * statement object per write kind (insert, keyed delete, keyed update, delete-all), and the public
 * methods run them inside a transaction on the shared `RoomDatabase`. Writes flatten the nested
 * `RLanguage` title into seven text columns and turn each channel-id list into one string through
 * a shared `StringListConverter`. Reads reverse both mappings row by row. One read returns a list
 * at once. The other returns a `Flow` that runs the query again whenever the table changes.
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
import com.galnevex.network.db.model.RBlockElement;
import com.galnevex.network.db.model.RLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BlocksElementsDao_Impl implements BlocksElementsDao {
  // The database handle used by every method, both to open and close transactions and to run
  // queries. The adapters and the shared statement below are tied to this same instance.
  private final RoomDatabase __db;

  // Writes a whole entity with `INSERT OR REPLACE`. Callers go through `insert` and `insertAll`,
  // which wrap it in a transaction.
  private final EntityInsertionAdapter<RBlockElement> __insertionAdapterOfRBlockElement;

  // Deletes by the three columns `id`, `name` and `menuSectionType`. It matches the row only when
  // all three equal the entity's values.
  private final EntityDeletionOrUpdateAdapter<RBlockElement> __deletionAdapterOfRBlockElement;

  // Rewrites every column of the row found by the same three-column key that the deletion adapter
  // uses.
  private final EntityDeletionOrUpdateAdapter<RBlockElement> __updateAdapterOfRBlockElement;

  // One reusable compiled `DELETE` with no arguments. `deleteAll` borrows it and must hand it back
  // with `release`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance, shared by both insert-side binders and both readers, so a list is
  // written and read back with the same string format.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Only builds the statement objects. No SQL runs until one of the methods below is called, and
  // each adapter compiles its query the first time it is used.
  public BlocksElementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRBlockElement = new EntityInsertionAdapter<RBlockElement>(__db) {
      @Override
      public String createQuery() {
        // The 26 placeholders follow this column order exactly, and each `bind` below must use the
        // same positions. With `OR REPLACE`, a row that clashes on a unique or primary key is
        // deleted and the new one is written in its place, so inserting twice does not throw.
        return "INSERT OR REPLACE INTO `blocks_elements` (`id`,`uri`,`resourceUri`,`type`,`name`,`includeChannelIds`,`excludeChannelIds`,`expiresIn`,`blockElementType`,`menuSectionType`,`extraFieldType`,`template`,`externalId`,`description`,`cache`,`kidsAllowed`,`aosp`,`layout`,`filterId`,`por`,`es`,`en`,`mn`,`ca`,`ar`,`fr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RBlockElement value) {
        // Each nullable string is bound as SQL NULL instead of an empty string, so the reader can
        // tell the two apart. The reader gets null back for NULL.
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
        if (value.getResourceUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceUri());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // The include list becomes one string column. If the converter returns null, for example
        // for a null list, the column is stored as NULL.
        final String _tmp = __stringListConverter.fromStringList(value.getIncludeChannelIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = __stringListConverter.fromStringList(value.getExcludeChannelIds());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // `expiresIn` is a primitive `long`, so it is bound with no null check. It is the value
        // the two queries below compare against.
        stmt.bindLong(8, value.getExpiresIn());
        if (value.getBlockElementType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlockElementType());
        }
        if (value.getMenuSectionType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMenuSectionType());
        }
        if (value.getExtraFieldType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtraFieldType());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTemplate());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExternalId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDescription());
        }
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The reader turns any
        // nonzero value back into `true`.
        final int _tmp_2 = value.getCache() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3 = value.getKidsAllowed() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4 = value.getAosp() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        if (value.getLayout() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLayout());
        }
        if (value.getFilterId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFilterId());
        }
        // The nested title has no table of its own. Its seven language strings go into columns 20
        // to 26 of the same row, one per language code.
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpTitle.getFr());
          }
        } else {
          // A null title still has to fill all seven placeholders, so each is bound as NULL. On
          // read, such a row comes back with a non-null `RLanguage` whose seven fields are all
          // null, not with a null title.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    this.__deletionAdapterOfRBlockElement = new EntityDeletionOrUpdateAdapter<RBlockElement>(__db) {
      @Override
      public String createQuery() {
        // Only the three key columns take part. If any of them is null, `= NULL` is never true in
        // SQL, so no row matches and nothing is deleted.
        return "DELETE FROM `blocks_elements` WHERE `id` = ? AND `name` = ? AND `menuSectionType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RBlockElement value) {
        // Positions 1 to 3 here match the three `?` of the delete query, not the column positions
        // used by the insert.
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
        if (value.getMenuSectionType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMenuSectionType());
        }
      }
    };
    this.__updateAdapterOfRBlockElement = new EntityDeletionOrUpdateAdapter<RBlockElement>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint clash, such as setting the key to one that another row
        // already holds, abort this statement with an error instead of replacing the other row.
        // Placeholders 1 to 26 are the new values and 27 to 29 are the key.
        return "UPDATE OR ABORT `blocks_elements` SET `id` = ?,`uri` = ?,`resourceUri` = ?,`type` = ?,`name` = ?,`includeChannelIds` = ?,`excludeChannelIds` = ?,`expiresIn` = ?,`blockElementType` = ?,`menuSectionType` = ?,`extraFieldType` = ?,`template` = ?,`externalId` = ?,`description` = ?,`cache` = ?,`kidsAllowed` = ?,`aosp` = ?,`layout` = ?,`filterId` = ?,`por` = ?,`es` = ?,`en` = ?,`mn` = ?,`ca` = ?,`ar` = ?,`fr` = ? WHERE `id` = ? AND `name` = ? AND `menuSectionType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RBlockElement value) {
        // Positions 1 to 26 repeat the insert binding exactly, so any column added to the insert
        // needs the same change here and a shift of the three key positions that follow.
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
        if (value.getResourceUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceUri());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        final String _tmp = __stringListConverter.fromStringList(value.getIncludeChannelIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = __stringListConverter.fromStringList(value.getExcludeChannelIds());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getExpiresIn());
        if (value.getBlockElementType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlockElementType());
        }
        if (value.getMenuSectionType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMenuSectionType());
        }
        if (value.getExtraFieldType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtraFieldType());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTemplate());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExternalId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDescription());
        }
        final int _tmp_2 = value.getCache() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3 = value.getKidsAllowed() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4 = value.getAosp() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        if (value.getLayout() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLayout());
        }
        if (value.getFilterId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFilterId());
        }
        final RLanguage _tmpTitle = value.getTitle();
        if (_tmpTitle != null) {
          if (_tmpTitle.getPor() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpTitle.getPor());
          }
          if (_tmpTitle.getEs() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpTitle.getEs());
          }
          if (_tmpTitle.getEn() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpTitle.getEn());
          }
          if (_tmpTitle.getMn() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpTitle.getMn());
          }
          if (_tmpTitle.getCa() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpTitle.getCa());
          }
          if (_tmpTitle.getAr() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpTitle.getAr());
          }
          if (_tmpTitle.getFr() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpTitle.getFr());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // The WHERE key is taken from the same object as the new values. If a caller changes `id`,
        // `name` or `menuSectionType` on the object, the update looks for a row with the new key,
        // not the old one, and may change nothing.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getName());
        }
        if (value.getMenuSectionType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMenuSectionType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes. Any `Flow` from the one-argument `getBlocksElements`
        // then gets a new, empty list.
        final String _query = "DELETE FROM blocks_elements";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RBlockElement obj) {
    // Room's check that this blocking call is not running inside a suspending transaction. The
    // check comes before the transaction opens, so a misuse fails before any write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the bind or the write throws, `setTransactionSuccessful` is skipped and
      // `endTransaction` in the `finally` rolls the write back.
      __insertionAdapterOfRBlockElement.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RBlockElement... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRBlockElement.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RBlockElement obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRBlockElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RBlockElement obj) {
    // As with delete, the number of updated rows is discarded. An entity whose key matches no row
    // leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRBlockElement.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The check comes before `acquire`, so a misuse never borrows the shared statement.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. Calls that overlap may get a new one instead, so the
    // borrowed one must not be kept past this method.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in the `finally` after `endTransaction`, so the statement goes back even
      // when the delete throws. Skipping it would stop the statement from being reused.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RBlockElement> getBlocksElements(long expiresIn, String menuSectionType) {
    // A blocking, one-time read. For example, with `expiresIn` 1000, rows holding 1000 or 1500 are
    // returned, but a row holding 999 is not.
    final String _sql = "SELECT * FROM blocks_elements where expiresIn >= ? and menuSectionType = ?";
    // Borrows a pooled query object sized for two arguments. The `finally` at the end returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    _argIndex = 2;
    // A null section type binds NULL. Since `menuSectionType = NULL` is never true, the result is
    // then an empty list, not the rows whose section type is NULL.
    if (menuSectionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuSectionType);
    }
    __db.assertNotSuspendingTransaction();
    // The `false` asks for the live cursor without an in-memory copy, and `null` means no
    // cancellation signal. The caller's thread blocks until the query runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, and reused for every row. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIncludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "includeChannelIds");
      final int _cursorIndexOfExcludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "excludeChannelIds");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
      final int _cursorIndexOfBlockElementType = CursorUtil.getColumnIndexOrThrow(_cursor, "blockElementType");
      final int _cursorIndexOfMenuSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuSectionType");
      final int _cursorIndexOfExtraFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFieldType");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cache");
      final int _cursorIndexOfKidsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "kidsAllowed");
      final int _cursorIndexOfAosp = CursorUtil.getColumnIndexOrThrow(_cursor, "aosp");
      final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
      final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
      final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
      final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
      final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
      final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
      final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
      // `getCount` only pre-sizes the list. No rows gives an empty list, never null.
      final List<RBlockElement> _result = new ArrayList<RBlockElement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RBlockElement _item;
        final String _tmpId;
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
        final String _tmpResourceUri;
        if (_cursor.isNull(_cursorIndexOfResourceUri)) {
          _tmpResourceUri = null;
        } else {
          _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<String> _tmpIncludeChannelIds;
        // The stored string, or null for a NULL column, goes back through the same converter that
        // wrote it, so the list's shape depends only on that converter.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfIncludeChannelIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfIncludeChannelIds);
        }
        _tmpIncludeChannelIds = __stringListConverter.toStringList(_tmp);
        final List<String> _tmpExcludeChannelIds;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExcludeChannelIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExcludeChannelIds);
        }
        _tmpExcludeChannelIds = __stringListConverter.toStringList(_tmp_1);
        final long _tmpExpiresIn;
        // Read with no null check, because the binder always writes a number. An Android cursor
        // would return 0 for NULL here.
        _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
        final String _tmpBlockElementType;
        if (_cursor.isNull(_cursorIndexOfBlockElementType)) {
          _tmpBlockElementType = null;
        } else {
          _tmpBlockElementType = _cursor.getString(_cursorIndexOfBlockElementType);
        }
        final String _tmpMenuSectionType;
        if (_cursor.isNull(_cursorIndexOfMenuSectionType)) {
          _tmpMenuSectionType = null;
        } else {
          _tmpMenuSectionType = _cursor.getString(_cursorIndexOfMenuSectionType);
        }
        final String _tmpExtraFieldType;
        if (_cursor.isNull(_cursorIndexOfExtraFieldType)) {
          _tmpExtraFieldType = null;
        } else {
          _tmpExtraFieldType = _cursor.getString(_cursorIndexOfExtraFieldType);
        }
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpCache;
        final int _tmp_2;
        // Reverses the 1/0 encoding. Any nonzero integer, such as 2, counts as true, and NULL
        // reads as 0 and so as false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfCache);
        _tmpCache = _tmp_2 != 0;
        final boolean _tmpKidsAllowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfKidsAllowed);
        _tmpKidsAllowed = _tmp_3 != 0;
        final boolean _tmpAosp;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAosp);
        _tmpAosp = _tmp_4 != 0;
        final String _tmpLayout;
        if (_cursor.isNull(_cursorIndexOfLayout)) {
          _tmpLayout = null;
        } else {
          _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
        }
        final String _tmpFilterId;
        if (_cursor.isNull(_cursorIndexOfFilterId)) {
          _tmpFilterId = null;
        } else {
          _tmpFilterId = _cursor.getString(_cursorIndexOfFilterId);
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
        // The title is always rebuilt from the seven language columns, even when all are NULL.
        // Code reading `getTitle()` therefore never gets null from this path.
        final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
        // The constructor takes its arguments in a different order from the table columns, with
        // the title second, so a change to `RBlockElement`'s constructor must be matched here and
        // in the copy inside the `Flow` reader.
        _item = new RBlockElement(_tmpId,_tmpTitle,_tmpUri,_tmpResourceUri,_tmpType,_tmpName,_tmpIncludeChannelIds,_tmpExcludeChannelIds,_tmpExpiresIn,_tmpBlockElementType,_tmpMenuSectionType,_tmpExtraFieldType,_tmpTemplate,_tmpExternalId,_tmpDescription,_tmpCache,_tmpKidsAllowed,_tmpAosp,_tmpLayout,_tmpFilterId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the pooled statement, and does both even when building
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<RBlockElement>> getBlocksElements(long expiresIn) {
    // An observed read with no section filter. Its `expiresIn` is bound once here, so every later
    // emission uses the value from this call, not a fresh one.
    final String _sql = "SELECT * FROM blocks_elements where expiresIn >= ?";
    // Unlike the blocking read, this statement is not released in a `finally`. It has to outlive
    // this method, because the callable below runs it again on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expiresIn);
    // Room runs the callable once when collection starts, and again each time a write marks
    // `blocks_elements` as changed. That includes the insert, update, delete and delete-all
    // methods of this class. The `false` means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"blocks_elements"}, new Callable<List<RBlockElement>>() {
      @Override
      @SuppressWarnings("LossyConversionFromLong")
      public List<RBlockElement> call() throws Exception {
        // The same bound statement is run again on every change, and each run opens and fills a
        // new cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIncludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "includeChannelIds");
          final int _cursorIndexOfExcludeChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "excludeChannelIds");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
          final int _cursorIndexOfBlockElementType = CursorUtil.getColumnIndexOrThrow(_cursor, "blockElementType");
          final int _cursorIndexOfMenuSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuSectionType");
          final int _cursorIndexOfExtraFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFieldType");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cache");
          final int _cursorIndexOfKidsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "kidsAllowed");
          final int _cursorIndexOfAosp = CursorUtil.getColumnIndexOrThrow(_cursor, "aosp");
          final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final int _cursorIndexOfPor = CursorUtil.getColumnIndexOrThrow(_cursor, "por");
          final int _cursorIndexOfEs = CursorUtil.getColumnIndexOrThrow(_cursor, "es");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfMn = CursorUtil.getColumnIndexOrThrow(_cursor, "mn");
          final int _cursorIndexOfCa = CursorUtil.getColumnIndexOrThrow(_cursor, "ca");
          final int _cursorIndexOfAr = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          final List<RBlockElement> _result = new ArrayList<RBlockElement>(_cursor.getCount());
          // The row mapping below is the same as in the blocking read, so both readers give the
          // same objects for the same rows.
          while(_cursor.moveToNext()) {
            final RBlockElement _item;
            final String _tmpId;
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
            final String _tmpResourceUri;
            if (_cursor.isNull(_cursorIndexOfResourceUri)) {
              _tmpResourceUri = null;
            } else {
              _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpIncludeChannelIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfIncludeChannelIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfIncludeChannelIds);
            }
            _tmpIncludeChannelIds = __stringListConverter.toStringList(_tmp);
            final List<String> _tmpExcludeChannelIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExcludeChannelIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExcludeChannelIds);
            }
            _tmpExcludeChannelIds = __stringListConverter.toStringList(_tmp_1);
            final long _tmpExpiresIn;
            _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            final String _tmpBlockElementType;
            if (_cursor.isNull(_cursorIndexOfBlockElementType)) {
              _tmpBlockElementType = null;
            } else {
              _tmpBlockElementType = _cursor.getString(_cursorIndexOfBlockElementType);
            }
            final String _tmpMenuSectionType;
            if (_cursor.isNull(_cursorIndexOfMenuSectionType)) {
              _tmpMenuSectionType = null;
            } else {
              _tmpMenuSectionType = _cursor.getString(_cursorIndexOfMenuSectionType);
            }
            final String _tmpExtraFieldType;
            if (_cursor.isNull(_cursorIndexOfExtraFieldType)) {
              _tmpExtraFieldType = null;
            } else {
              _tmpExtraFieldType = _cursor.getString(_cursorIndexOfExtraFieldType);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpCache;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCache);
            _tmpCache = _tmp_2 != 0;
            final boolean _tmpKidsAllowed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfKidsAllowed);
            _tmpKidsAllowed = _tmp_3 != 0;
            final boolean _tmpAosp;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAosp);
            _tmpAosp = _tmp_4 != 0;
            final String _tmpLayout;
            if (_cursor.isNull(_cursorIndexOfLayout)) {
              _tmpLayout = null;
            } else {
              _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
            }
            final String _tmpFilterId;
            if (_cursor.isNull(_cursorIndexOfFilterId)) {
              _tmpFilterId = null;
            } else {
              _tmpFilterId = _cursor.getString(_cursorIndexOfFilterId);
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
            // As in the blocking read, a non-null `RLanguage` is always built, so emitted elements
            // never carry a null title.
            final RLanguage _tmpTitle = new RLanguage(_tmpPor,_tmpEs,_tmpEn,_tmpMn,_tmpCa,_tmpAr,_tmpFr);
            _item = new RBlockElement(_tmpId,_tmpTitle,_tmpUri,_tmpResourceUri,_tmpType,_tmpName,_tmpIncludeChannelIds,_tmpExcludeChannelIds,_tmpExpiresIn,_tmpBlockElementType,_tmpMenuSectionType,_tmpExtraFieldType,_tmpTemplate,_tmpExternalId,_tmpDescription,_tmpCache,_tmpKidsAllowed,_tmpAosp,_tmpLayout,_tmpFilterId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement stays bound for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the garbage collector finalizes this callable,
        // which can be some time after the `Flow` stops being collected.
        _statement.release();
      }
    });
  }

  // Reports an empty list of converter classes to be supplied from outside. The string list
  // converter used here is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
