/*
 * Persists pay-per-view plan rows through Room and looks up one plan by id while its expiresIn is
 * above a given bound. Inserts, deletes and updates each use an adapter built once in the
 * constructor and run in their own transaction on the shared RoomDatabase, rolling back if the
 * adapter throws. The single read blocks: findPPVPlan binds two arguments, reads at most one row
 * inside a transaction, and returns null when nothing matches. The nullable purchaseEndDate and
 * price are stored either as SQL NULL or as integer and real values.
 */
package com.galnevex.network.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnevex.network.db.model.RPPVPlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the ppvPlan table: pay-per-view plans by id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PPVPlanDao_Impl implements PPVPlanDao {
  // Shared database handle. Every method begins and ends its transaction here.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a plan that conflicts with a stored one, such as one with the same
  // id, overwrites the old row.
  private final EntityInsertionAdapter<RPPVPlan> __insertionAdapterOfRPPVPlan;

  private final EntityDeletionOrUpdateAdapter<RPPVPlan> __deletionAdapterOfRPPVPlan;

  private final EntityDeletionOrUpdateAdapter<RPPVPlan> __updateAdapterOfRPPVPlan;

  // Clears the table in one statement, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PPVPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRPPVPlan = new EntityInsertionAdapter<RPPVPlan>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ppvPlan` (`id`,`externalId`,`title`,`description`,`purchaseEndDate`,`price`,`expiresIn`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPPVPlan value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // purchaseEndDate is a boxed Long: null is stored as SQL NULL and any other value as an
        // integer. The getter is called twice, once to test and once to bind.
        if (value.getPurchaseEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPurchaseEndDate());
        }
        // price is a boxed Double bound as REAL. A null price stays NULL instead of becoming 0.
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getPrice());
        }
        // expiresIn is primitive, so it is always bound. findPPVPlan filters on this column.
        stmt.bindLong(7, value.getExpiresIn());
      }
    };
    this.__deletionAdapterOfRPPVPlan = new EntityDeletionOrUpdateAdapter<RPPVPlan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ppvPlan` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPPVPlan value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRPPVPlan = new EntityDeletionOrUpdateAdapter<RPPVPlan>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders: seven SET values plus the WHERE id at position 8. Position 8 gets
        // the same id as position 1, so the plan is rewritten in place; if no stored plan has that
        // id, nothing changes.
        return "UPDATE OR ABORT `ppvPlan` SET `id` = ?,`externalId` = ?,`title` = ?,`description` = ?,`purchaseEndDate` = ?,`price` = ?,`expiresIn` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPPVPlan value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPurchaseEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPurchaseEndDate());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getPrice());
        }
        stmt.bindLong(7, value.getExpiresIn());
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ppvPlan";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RPPVPlan obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRPPVPlan.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final RPPVPlan... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs array is written in one transaction, so if any plan fails, none of them is
      // stored.
      __insertionAdapterOfRPPVPlan.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RPPVPlan obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the id is bound. A plan that is not in the table is a no-op.
      __deletionAdapterOfRPPVPlan.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RPPVPlan obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRPPVPlan.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RPPVPlan findPPVPlan(final String ppvId, final long expiresIn) {
    // Example: with ppvId "a" and expiresIn 500, a row with id "a" and expiresIn 501 is found, but
    // one with expiresIn 500 is not. limit 1 caps the cursor at one row.
    final String _sql = "SELECT * FROM ppvPlan WHERE id = ? AND expiresIn > ? limit 1";
    // Two argument slots, filled in order: index 1 takes the id and index 2 the expiresIn bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null ppvId binds NULL. Since id = NULL matches no row, the method then returns null.
    if (ppvId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ppvId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, expiresIn);
    // The read runs in an explicit transaction and returns its result directly, so it is called as
    // a blocking call outside any coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPurchaseEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseEndDate");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
        final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
        final RPPVPlan _result;
        // moveToFirst is false on an empty result, which leads to the null branch.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpExternalId;
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmpExternalId = null;
          } else {
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          // Read back as boxed types, so a stored NULL comes back as null rather than 0.
          final Long _tmpPurchaseEndDate;
          if (_cursor.isNull(_cursorIndexOfPurchaseEndDate)) {
            _tmpPurchaseEndDate = null;
          } else {
            _tmpPurchaseEndDate = _cursor.getLong(_cursorIndexOfPurchaseEndDate);
          }
          final Double _tmpPrice;
          if (_cursor.isNull(_cursorIndexOfPrice)) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
          }
          final long _tmpExpiresIn;
          _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
          _result = new RPPVPlan(_tmpId,_tmpExternalId,_tmpTitle,_tmpDescription,_tmpPurchaseEndDate,_tmpPrice,_tmpExpiresIn);
        } else {
          _result = null;
        }
        // Marked successful just before return so that endTransaction commits. If mapping throws
        // first, the transaction ends without this call.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and returns the pooled query before the outer
        // finally ends the transaction, whether a plan was found or not.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empty because String, Long, Double and long columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
