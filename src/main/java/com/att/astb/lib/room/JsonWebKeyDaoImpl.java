/*
 * Implements JsonWebKeyDao on a Room database by pairing SQL text with positional parameter
 * bindings. Writes go through two Room adapters. One binds nine columns into an INSERT OR REPLACE.
 * The other binds the same nine columns plus kid again into an UPDATE matched by kid. Both writes
 * run inside a transaction begun and ended on the shared database. Reads acquire a pooled query,
 * resolve each column index by name, and copy each row into a new JsonWebKeySet, turning SQL NULL
 * into Java null; the cursor and query are always released in finally blocks.
 */
package com.att.astb.lib.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JsonWebKeyDaoImpl implements JsonWebKeyDao {
  // Database that supplies the transactions and connections every method uses; the same instance
  // is handed to both adapters below.
  private final RoomDatabase __db;

  // Reusable insert writer; its statement text comes from createQuery and its values from bind.
  private final EntityInsertionAdapter<JsonWebKeySet> __insertionAdapterOfJsonWebKeySet;

  // Reusable update writer that targets the row whose kid equals the entity's kid.
  private final EntityDeletionOrUpdateAdapter<JsonWebKeySet> __deletionOrUpdateAdapterOfJsonWebKeySet;

  public JsonWebKeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJsonWebKeySet = new EntityInsertionAdapter<JsonWebKeySet>(__db) {
      @Override
      public String createQuery() {
        // Because kid is the table's primary key, OR REPLACE makes an insert with an existing kid
        // overwrite that row instead of failing, so insert acts as an upsert by kid.
        return "INSERT OR REPLACE INTO `jsonwebkeyset` (`kid`,`key_use`,`key_algorithm`,`family_algorithm`,`modulus`,`exponent`,`key_cert`,`cert_thumbprint`,`cert_s256`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JsonWebKeySet value) {
        // Parameter positions are 1-based and follow the column order in the INSERT text, so
        // reordering either side breaks the mapping. A null field binds SQL NULL; for kid, the
        // table declares NOT NULL, so a null kid makes the statement fail rather than store a row.
        if (value.kid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.kid);
        }
        if (value.keyUse == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyUse);
        }
        if (value.keyAlgorithm == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.keyAlgorithm);
        }
        if (value.familyAlgorithm == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.familyAlgorithm);
        }
        if (value.modulus == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.modulus);
        }
        if (value.exponent == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.exponent);
        }
        if (value.keyCert == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.keyCert);
        }
        if (value.certThumbprint == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.certThumbprint);
        }
        if (value.certS256 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.certS256);
        }
      }
    };
    this.__deletionOrUpdateAdapterOfJsonWebKeySet = new EntityDeletionOrUpdateAdapter<JsonWebKeySet>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation. The WHERE kid = ? clause selects
        // the row by its current key. If no row has that kid, nothing changes and no row is added.
        return "UPDATE OR ABORT `jsonwebkeyset` SET `kid` = ?,`key_use` = ?,`key_algorithm` = ?,`family_algorithm` = ?,`modulus` = ?,`exponent` = ?,`key_cert` = ?,`cert_thumbprint` = ?,`cert_s256` = ? WHERE `kid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JsonWebKeySet value) {
        // Parameters 1 to 9 set the columns in the same order as the SET clause; kid is rewritten
        // with its own value, so this path never changes a row's key.
        if (value.kid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.kid);
        }
        if (value.keyUse == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyUse);
        }
        if (value.keyAlgorithm == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.keyAlgorithm);
        }
        if (value.familyAlgorithm == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.familyAlgorithm);
        }
        if (value.modulus == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.modulus);
        }
        if (value.exponent == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.exponent);
        }
        if (value.keyCert == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.keyCert);
        }
        if (value.certThumbprint == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.certThumbprint);
        }
        if (value.certS256 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.certS256);
        }
        // Parameter 10 fills the WHERE clause; binding kid a second time is what ties the update
        // to the row with the same key.
        if (value.kid == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.kid);
        }
      }
    };
  }

  @Override
  public void insert(final JsonWebKeySet jsonWebKeySet) {
    // Throws if called from inside a suspending Room transaction, where this blocking call would
    // not belong.
    __db.assertNotSuspendingTransaction();
    // Only setTransactionSuccessful before endTransaction commits; if insert throws, that call is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJsonWebKeySet.insert(jsonWebKeySet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final JsonWebKeySet jsonWebKeySet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this one entity inside the transaction opened just above.
      __deletionOrUpdateAdapterOfJsonWebKeySet.handle(jsonWebKeySet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<JsonWebKeySet> getAll() {
    final String _sql = "SELECT * FROM jsonwebkeyset";
    // Takes a statement from Room's pool with zero arguments; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as-is rather than a copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once before the loop, so SELECT * column order does not
      // matter; a missing column throws here instead of misreading data.
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfKeyUse = CursorUtil.getColumnIndexOrThrow(_cursor, "key_use");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfFamilyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "family_algorithm");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "exponent");
      final int _cursorIndexOfKeyCert = CursorUtil.getColumnIndexOrThrow(_cursor, "key_cert");
      final int _cursorIndexOfCertThumbprint = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_thumbprint");
      final int _cursorIndexOfCertS256 = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_s256");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<JsonWebKeySet> _result = new ArrayList<JsonWebKeySet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JsonWebKeySet _item;
        _item = new JsonWebKeySet();
        // Each nullable column is checked before reading so a SQL NULL becomes a Java null
        // explicitly.
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _item.kid = null;
        } else {
          _item.kid = _cursor.getString(_cursorIndexOfKid);
        }
        if (_cursor.isNull(_cursorIndexOfKeyUse)) {
          _item.keyUse = null;
        } else {
          _item.keyUse = _cursor.getString(_cursorIndexOfKeyUse);
        }
        if (_cursor.isNull(_cursorIndexOfKeyAlgorithm)) {
          _item.keyAlgorithm = null;
        } else {
          _item.keyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        }
        if (_cursor.isNull(_cursorIndexOfFamilyAlgorithm)) {
          _item.familyAlgorithm = null;
        } else {
          _item.familyAlgorithm = _cursor.getString(_cursorIndexOfFamilyAlgorithm);
        }
        if (_cursor.isNull(_cursorIndexOfModulus)) {
          _item.modulus = null;
        } else {
          _item.modulus = _cursor.getString(_cursorIndexOfModulus);
        }
        if (_cursor.isNull(_cursorIndexOfExponent)) {
          _item.exponent = null;
        } else {
          _item.exponent = _cursor.getString(_cursorIndexOfExponent);
        }
        if (_cursor.isNull(_cursorIndexOfKeyCert)) {
          _item.keyCert = null;
        } else {
          _item.keyCert = _cursor.getString(_cursorIndexOfKeyCert);
        }
        if (_cursor.isNull(_cursorIndexOfCertThumbprint)) {
          _item.certThumbprint = null;
        } else {
          _item.certThumbprint = _cursor.getString(_cursorIndexOfCertThumbprint);
        }
        if (_cursor.isNull(_cursorIndexOfCertS256)) {
          _item.certS256 = null;
        } else {
          _item.certS256 = _cursor.getString(_cursorIndexOfCertS256);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the pooled statement is released; both run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JsonWebKeySet findByKid(final String kid) {
    final String _sql = "SELECT * FROM jsonwebkeyset WHERE kid = ?";
    // One argument slot, filled by the kid bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null kid binds NULL, and kid = NULL is never true in SQL, so a null argument finds no row
    // and the method returns null.
    if (kid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfKeyUse = CursorUtil.getColumnIndexOrThrow(_cursor, "key_use");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfFamilyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "family_algorithm");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "exponent");
      final int _cursorIndexOfKeyCert = CursorUtil.getColumnIndexOrThrow(_cursor, "key_cert");
      final int _cursorIndexOfCertThumbprint = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_thumbprint");
      final int _cursorIndexOfCertS256 = CursorUtil.getColumnIndexOrThrow(_cursor, "cert_s256");
      final JsonWebKeySet _result;
      // Only the first row is read; since kid is the primary key, at most one row can match
      // anyway.
      if(_cursor.moveToFirst()) {
        _result = new JsonWebKeySet();
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _result.kid = null;
        } else {
          _result.kid = _cursor.getString(_cursorIndexOfKid);
        }
        if (_cursor.isNull(_cursorIndexOfKeyUse)) {
          _result.keyUse = null;
        } else {
          _result.keyUse = _cursor.getString(_cursorIndexOfKeyUse);
        }
        if (_cursor.isNull(_cursorIndexOfKeyAlgorithm)) {
          _result.keyAlgorithm = null;
        } else {
          _result.keyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        }
        if (_cursor.isNull(_cursorIndexOfFamilyAlgorithm)) {
          _result.familyAlgorithm = null;
        } else {
          _result.familyAlgorithm = _cursor.getString(_cursorIndexOfFamilyAlgorithm);
        }
        if (_cursor.isNull(_cursorIndexOfModulus)) {
          _result.modulus = null;
        } else {
          _result.modulus = _cursor.getString(_cursorIndexOfModulus);
        }
        if (_cursor.isNull(_cursorIndexOfExponent)) {
          _result.exponent = null;
        } else {
          _result.exponent = _cursor.getString(_cursorIndexOfExponent);
        }
        if (_cursor.isNull(_cursorIndexOfKeyCert)) {
          _result.keyCert = null;
        } else {
          _result.keyCert = _cursor.getString(_cursorIndexOfKeyCert);
        }
        if (_cursor.isNull(_cursorIndexOfCertThumbprint)) {
          _result.certThumbprint = null;
        } else {
          _result.certThumbprint = _cursor.getString(_cursorIndexOfCertThumbprint);
        }
        if (_cursor.isNull(_cursorIndexOfCertS256)) {
          _result.certS256 = null;
        } else {
          _result.certS256 = _cursor.getString(_cursorIndexOfCertS256);
        }
      } else {
        // No matching kid gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list used by SdkRoomDatabase_Impl.getRequiredTypeConverters to record that this DAO
  // needs no type converters.
  public static List<Class<?>> getEmptyConverters() {
    return Collections.emptyList();
  }
}
