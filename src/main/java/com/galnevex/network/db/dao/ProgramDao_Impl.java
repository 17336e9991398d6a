/*
 * Implements the ProgramDao interface over a Room database: it writes RProgram objects into the
 * program table and reads them back by channel id and time range. The constructor builds five
 * statement holders. Three are adapters: an insert-or-replace adapter, and delete and update
 * adapters that match rows on id, startDate and endDate together. The other two are shared delete
 * statements. Each write method runs one of these inside its own begin/mark-successful/end
 * transaction. Each read method binds its arguments into a pooled query, walks the cursor and
 * rebuilds RProgram objects column by column, turning 0/1 integers into booleans and stored text
 * into string lists through one shared StringListConverter. Cursors, pooled queries and shared
 * statements are closed or released in finally blocks.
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

import com.galnevex.network.db.converters.StringListConverter;
import com.galnevex.network.db.model.RProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one RoomDatabase and the statement objects built from it. Every field is final and
 * assigned either at its declaration or in the constructor, so nothing here changes after
 * construction.
 */
public final class ProgramDao_Impl implements ProgramDao {
  /**
   * Database that every statement and query in this class runs against; it also owns the
   * transactions that the write methods begin and end.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many programs with the INSERT OR REPLACE statement defined in the constructor.
   */
  private final EntityInsertionAdapter<RProgram> __insertionAdapterOfRProgram;

  /**
   * The one converter instance shared by the insert and update binders and by every read method.
   * It turns the imageResources, categories and actors lists into single column values and back
   * again.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  /**
   * Deletes a program by matching id, startDate and endDate together, as defined in the
   * constructor.
   */
  private final EntityDeletionOrUpdateAdapter<RProgram> __deletionAdapterOfRProgram;

  /**
   * Rewrites all columns of the program found by the same three-column match as the delete
   * adapter.
   */
  private final EntityDeletionOrUpdateAdapter<RProgram> __updateAdapterOfRProgram;

  /**
   * Shared compiled statement that removes one channel's programs; it is acquired before each use
   * and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeChannel;

  /**
   * Shared compiled statement that clears the table, used with the same acquire and release
   * pattern.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every statement holder up front from the given database. Nothing is executed until one
   * of the DAO methods runs.
   */
  public ProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binder for the insert statement: the adapter takes its SQL from createQuery and calls bind
    // for each object before executing it.
    this.__insertionAdapterOfRProgram = new EntityInsertionAdapter<RProgram>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 22 placeholders line up one to one with the bind indexes below,
        // from id at 1 to glfProgramId at 22. Adding a column means changing the list, the
        // placeholder count and every later index together. OR REPLACE means an insert that
        // collides with an existing row's unique key removes that row and writes the new one,
        // instead of failing.
        return "INSERT OR REPLACE INTO `program` (`id`,`title`,`shortDescription`,`startDate`,`endDate`,`channelId`,`imageResources`,`showCatchUp`,`showStartOver`,`reference`,`year`,`prLevel`,`isnPvr`,`categories`,`actors`,`seriesRef`,`ppvId`,`referenceProgramId`,`promotionType`,`promotionLink`,`prName`,`glfProgramId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 22 slots from one program, in column-list order, checking each nullable value
      // before binding it.
      @Override
      public void bind(SupportSQLiteStatement stmt, RProgram value) {
        // Nullable string fields bind SQL NULL explicitly, so a null value never reaches
        // bindString. The same check-then-bind shape repeats for every String column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortDescription());
        }
        // startDate and endDate are primitive longs, so they are bound with no null check. They
        // are also two of the three values that identify a row in the delete and update
        // statements.
        stmt.bindLong(4, value.getStartDate());
        stmt.bindLong(5, value.getEndDate());
        if (value.getChannelId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelId());
        }
        // The image list is flattened to one string by the shared converter. If the converter
        // returns null the column stores NULL; otherwise it stores the text the converter
        // produced.
        final String _tmp = __stringListConverter.fromStringList(value.getImageResources());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false. The read
        // methods turn any non-zero value back into true.
        final int _tmp_1 = value.getShowCatchUp() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.getShowStartOver() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getReference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReference());
        }
        // year and prLevel are ints widened to long for binding; no range check is applied here.
        stmt.bindLong(11, value.getYear());
        stmt.bindLong(12, value.getPrLevel());
        final int _tmp_3 = value.getIsnPvr() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        // Categories, and actors just below, go through the same list-to-string conversion as the
        // image list, into columns 14 and 15.
        final String _tmp_4 = __stringListConverter.fromStringList(value.getCategories());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        final String _tmp_5 = __stringListConverter.fromStringList(value.getActors());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        if (value.getSeriesRef() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeriesRef());
        }
        if (value.getPpvId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPpvId());
        }
        if (value.getReferenceProgramId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getReferenceProgramId());
        }
        if (value.getPromotionType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPromotionType());
        }
        if (value.getPromotionLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPromotionLink());
        }
        if (value.getPrName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPrName());
        }
        // glfProgramId fills the last of the 22 slots; its bind index must stay equal to its
        // position in the column list above.
        if (value.getGlfProgramId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGlfProgramId());
        }
      }
    };
    // Deletes by matching three columns at once, so a program is identified by its id together
    // with its exact start and end times. Two rows with the same id but different times are
    // separate targets.
    this.__deletionAdapterOfRProgram = new EntityDeletionOrUpdateAdapter<RProgram>(__db) {
      @Override
      public String createQuery() {
        // Because all three columns must be equal, a stored row is removed only if the object's
        // startDate and endDate match it exactly. A row with the same id but an end time one unit
        // off is left untouched.
        return "DELETE FROM `program` WHERE `id` = ? AND `startDate` = ? AND `endDate` = ?";
      }

      // Binds only the three key values, in the order they appear in the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, RProgram value) {
        // With a null id the test id = NULL is never true in SQL, so the delete affects no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getStartDate());
        stmt.bindLong(3, value.getEndDate());
      }
    };
    // Rewrites every column of the row whose id, startDate and endDate equal the object's. The
    // statement has 25 placeholders: the 22 new values, then the three key values.
    this.__updateAdapterOfRProgram = new EntityDeletionOrUpdateAdapter<RProgram>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement, where the insert's
        // OR REPLACE would replace the conflicting row instead.
        return "UPDATE OR ABORT `program` SET `id` = ?,`title` = ?,`shortDescription` = ?,`startDate` = ?,`endDate` = ?,`channelId` = ?,`imageResources` = ?,`showCatchUp` = ?,`showStartOver` = ?,`reference` = ?,`year` = ?,`prLevel` = ?,`isnPvr` = ?,`categories` = ?,`actors` = ?,`seriesRef` = ?,`ppvId` = ?,`referenceProgramId` = ?,`promotionType` = ?,`promotionLink` = ?,`prName` = ?,`glfProgramId` = ? WHERE `id` = ? AND `startDate` = ? AND `endDate` = ?";
      }

      // Binds the new values first and the WHERE key last, both taken from the same object.
      @Override
      public void bind(SupportSQLiteStatement stmt, RProgram value) {
        // Indexes 1 to 22 carry the new values, in the same order and with the same null, list and
        // boolean handling as the insert binder.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortDescription());
        }
        stmt.bindLong(4, value.getStartDate());
        stmt.bindLong(5, value.getEndDate());
        if (value.getChannelId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelId());
        }
        final String _tmp = __stringListConverter.fromStringList(value.getImageResources());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final int _tmp_1 = value.getShowCatchUp() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.getShowStartOver() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getReference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReference());
        }
        stmt.bindLong(11, value.getYear());
        stmt.bindLong(12, value.getPrLevel());
        final int _tmp_3 = value.getIsnPvr() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final String _tmp_4 = __stringListConverter.fromStringList(value.getCategories());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        final String _tmp_5 = __stringListConverter.fromStringList(value.getActors());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        if (value.getSeriesRef() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeriesRef());
        }
        if (value.getPpvId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPpvId());
        }
        if (value.getReferenceProgramId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getReferenceProgramId());
        }
        if (value.getPromotionType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPromotionType());
        }
        if (value.getPromotionLink() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPromotionLink());
        }
        if (value.getPrName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPrName());
        }
        if (value.getGlfProgramId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGlfProgramId());
        }
        // Indexes 23 to 25 bind the WHERE clause from the same object. The row found is therefore
        // the one whose key already equals the object's current id, startDate and endDate. For
        // example, an object whose startDate is 200 updates only a stored row that starts at 200,
        // and the SET part writes those same key values back.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
        // The two time values close the WHERE clause. If no row has these exact values, the update
        // changes nothing and raises no error.
        stmt.bindLong(24, value.getStartDate());
        stmt.bindLong(25, value.getEndDate());
      }
    };
    // Reusable compiled statement that removes every program of one channel; nukeChannel acquires
    // and releases it around each use.
    this.__preparedStmtOfNukeChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A single placeholder for the channel id. Rows whose channelId is NULL can never match
        // it.
        final String _query = "DELETE FROM program where channelId = ?";
        return _query;
      }
    };
    // Reusable statement that empties the program table; in this class only deleteAll uses it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so one execution removes every row in the table.
        final String _query = "DELETE FROM program";
        return _query;
      }
    };
  }

  /**
   * Inserts one program, or replaces the row with the same key, in its own transaction, through
   * the 22-column insert statement.
   */
  @Override
  public void insert(final RProgram obj) {
    // Throws if called while a suspending transaction is active, so this blocking write is not
    // mixed into one.
    __db.assertNotSuspendingTransaction();
    // The transaction is begun before the write so that the write and the success flag form one
    // unit; it is paired with endTransaction in the finally block.
    __db.beginTransaction();
    try {
      // Binds and executes the insert. If it throws, setTransactionSuccessful is skipped, so the
      // transaction ends without being marked successful and the write is rolled back.
      __insertionAdapterOfRProgram.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path. It commits only when the success flag was set;
      // otherwise it rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Inserts any number of programs under one transaction, so if any write throws, none of the rows
   * from this call are kept. An empty argument array writes nothing and still ends the transaction
   * as successful.
   */
  @Override
  public void insertAll(final RProgram... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array form of the adapter walks the elements in order, reusing one compiled statement.
      // Because of OR REPLACE, two elements with the same key leave only the later one stored.
      __insertionAdapterOfRProgram.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the single row matching the program's id, startDate and endDate. If none matches, the
   * adapter's affected-row count is ignored and nothing signals the miss.
   */
  @Override
  public void delete(final RProgram obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the three key values and runs the delete inside the transaction begun above.
      __deletionAdapterOfRProgram.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row with the object's values in a transaction. The row is matched
   * through the object's own key fields, as bound at indexes 23 to 25.
   */
  @Override
  public void update(final RProgram obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws from handle and skips setTransactionSuccessful, so
      // endTransaction rolls the change back.
      __updateAdapterOfRProgram.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every program of one channel in a transaction, using the shared statement acquired for
   * this call.
   */
  @Override
  public void nukeChannel(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after it
    // ends, so this call holds it throughout.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeChannel.acquire();
    int _argIndex = 1;
    // A null channel id binds NULL, and channelId = NULL matches nothing, so the call then deletes
    // no rows.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    __db.beginTransaction();
    try {
      // Executes the delete; the number of removed rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the statement is handed back
      // even when the delete throws.
      __preparedStmtOfNukeChannel.release(_stmt);
    }
  }

  /**
   * Empties the whole program table in one transaction through the shared delete-all statement.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Nothing is bound; the same compiled statement is reused on each call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back to the shared holder even if the delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Looks up at most one program on a channel whose time span covers the whole range from
   * startDate to endDate. The result is a list with zero or one element.
   */
  @Override
  public List<RProgram> getCurrentPrograms(long startDate, long endDate, String id) {
    // Both bounds are inclusive: the row must start at or before the startDate argument and end at
    // or after the endDate argument. For arguments 150 and 160, a row from 100 to 200 matches, but
    // one from 155 to 200 does not, because 155 > 150. There is no ORDER BY, so when several rows
    // cover the range, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM program where channelId = ? and startDate <= ? and endDate >= ? LIMIT 1";
    // Takes a pooled query object with room for three arguments; release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null id binds NULL, and channelId = NULL is never true, so the result is then empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // Argument indexes follow placeholder order: index 2 is the bound compared with the startDate
    // column, index 3 the bound compared with the endDate column.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    // The check runs after binding but before the cursor is opened, so a call from a suspending
    // transaction throws without touching the database.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor without asking for an in-memory copy and with no cancellation signal; the
    // finally block below closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query uses SELECT *, so the mapping does not
      // depend on the table's column order. A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // The list is sized from the cursor's row count, which is at most one here because of LIMIT
      // 1.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      // Each pass reads one row. An empty cursor skips the loop entirely, and an empty list is
      // returned.
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        // The two time columns are primitives and are read without a null check; on an Android
        // SQLite cursor a NULL there reads as 0.
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // The stored text goes back through the same converter used for writing. A NULL column
        // passes null to it, and what comes back for null is up to the converter.
        _tmpImageResources = __stringListConverter.toStringList(_tmp);
        final boolean _tmpShowCatchUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        // Any non-zero integer becomes true, mirroring the 1 and 0 that the binders write.
        _tmpShowCatchUp = _tmp_1 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_2 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_3 != 0;
        final List<String> _tmpCategories;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_4);
        final List<String> _tmpActors;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_5);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Constructor arguments follow the table's 22 columns in the same order as the insert
        // statement. Swapping two arguments of the same type, such as the two longs, would still
        // compile but put values into the wrong fields.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // The list is returned only after every row has been copied out, because the cursor is
      // closed right afterwards.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen in finally, so a mapping
      // exception still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every program on a channel that overlaps the range from startDate to endDate, ordered
   * by start time, earliest first.
   */
  @Override
  public List<RProgram> getProgramsByStartEndId(long startDate, long endDate, String id) {
    // An overlap test with inclusive bounds: a row qualifies when it ends at or after the range
    // start and starts at or before the range end. For the range 100 to 200, rows from 50 to 120
    // and from 200 to 300 qualify; a row from 20 to 99 does not, because 99 < 100.
    final String _sql = "SELECT * FROM program where channelId = ? and endDate >= ? and startDate <= ? ORDER BY startDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // The startDate argument is compared with the endDate column, and the endDate argument with
    // the startDate column. That crossing is what turns the two conditions into an overlap test.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    __db.assertNotSuspendingTransaction();
    // Unlike getCurrentPrograms, there is no LIMIT, so the cursor may hold many rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Capacity comes from the cursor's count, which for this unbounded query is every
      // overlapping row of the channel.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // Image, category and actor lists are each rebuilt from their own column by the shared
        // converter, once per row.
        _tmpImageResources = __stringListConverter.toStringList(_tmp);
        final boolean _tmpShowCatchUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_1 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_2 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_3 != 0;
        final List<String> _tmpCategories;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_4);
        final List<String> _tmpActors;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_5);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Each row becomes a new RProgram appended in cursor order, which keeps the query's
        // ascending startDate order.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // When no row overlaps the range, an empty list is returned, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs exactly the same SQL and row mapping as getProgramsByStartEndId, so for equal arguments
   * both return the same rows in the same order; here the two differ only in name.
   */
  @Override
  public List<RProgram> getProgramsByStartEndIdNoFlow(long startDate, long endDate, String id) {
    // The same inclusive overlap condition and startDate ordering as the method above.
    final String _sql = "SELECT * FROM program where channelId = ? and endDate >= ? and startDate <= ? ORDER BY startDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    __db.assertNotSuspendingTransaction();
    // A blocking query on the calling thread. Like the other read methods, it returns a plain list
    // that does not follow later changes to the table.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Capacity equals the number of overlapping rows found.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // When the image column is NULL, the converter receives null rather than any stored text.
        _tmpImageResources = __stringListConverter.toStringList(_tmp);
        final boolean _tmpShowCatchUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_1 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_2 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_3 != 0;
        final List<String> _tmpCategories;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_4);
        final List<String> _tmpActors;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_5);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Uses the same constructor order as the other read methods, so every read path builds
        // RProgram the same way.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // Rows come back ordered by start time, and the list is empty when nothing overlaps.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every program on a channel that starts at or before endDate, earliest start first.
   * There is no lower bound, so programs that ended long before are included.
   */
  @Override
  public List<RProgram> getProgramsByEndId(long endDate, String id) {
    // Only the start column is filtered: with endDate 200, a row from 10 to 20 qualifies, and so
    // does one starting exactly at 200.
    final String _sql = "SELECT * FROM program where channelId = ? and startDate <= ? ORDER BY startDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // There are only two placeholders, the channel and the endDate bound, matching the two slots
    // the pooled query was sized for.
    _statement.bindLong(_argIndex, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Nothing caps this result, so its size is every row of the channel that starts up to
      // endDate.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // Lists are decoded per row, so a large result means one converter call per list column
        // per row.
        _tmpImageResources = __stringListConverter.toStringList(_tmp);
        final boolean _tmpShowCatchUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_1 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_2 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_3 != 0;
        final List<String> _tmpCategories;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_4);
        final List<String> _tmpActors;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_5);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Each row is built in the same field order that the insert binder uses for writing.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // Rows come back in ascending start order, and the list is empty when the channel has no
      // program starting by endDate.
      return _result;
    } finally {
      // The cursor and the pooled query are freed here whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every program on a channel that ends at or after startDate, earliest start first.
   * There is no upper bound, so every later program is included.
   */
  @Override
  public List<RProgram> getProgramsByStartId(long startDate, String id) {
    // Only the end column is filtered: with startDate 100, a row from 90 to 100 qualifies because
    // 100 >= 100, and so does every row starting later.
    final String _sql = "SELECT * FROM program where channelId = ? and endDate >= ? ORDER BY startDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // The startDate argument fills the second and last placeholder, the one compared with the
    // endDate column.
    _statement.bindLong(_argIndex, startDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Capacity is every row of the channel that ends at or after the bound.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        // The image column is decoded by the shared converter, just as it was encoded on insert.
        _tmpImageResources = __stringListConverter.toStringList(_tmp);
        final boolean _tmpShowCatchUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_1 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_2 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_3 != 0;
        final List<String> _tmpCategories;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_4);
        final List<String> _tmpActors;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_5);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Each row is appended in ascending start order.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // The list is empty when nothing on the channel ends at or after startDate, or when the id
      // was null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getProgramsByStartEndId but adds a direction flag and a row cap. With asc true it
   * returns the earliest-starting overlapping programs first; with asc false, the latest-starting
   * first. In both cases it returns at most limit rows.
   */
  @Override
  public List<RProgram> getProgramsByStartEndIdWithLimit(long startDate, long endDate, String id,
      int limit, boolean asc) {
    // SQLite cannot bind ASC or DESC, so the direction is chosen with two CASE terms. The term
    // whose test fails yields NULL for every row and so leaves the order unchanged. With asc true
    // the first term is startDate and the second is NULL; with asc false the first is NULL and the
    // second sorts startDate in descending order. For starts 10, 20, 30 and 40, with limit 3 and
    // asc false, the result is 40, 30, 20.
    final String _sql = "SELECT * FROM program where channelId = ? and endDate >= ? and startDate <= ? ORDER BY \n"
            + "        case when ? = 1 then startDate end asc,\n"
            + "        case when ? = 0 then startDate end desc\n"
            + "        limit ?";
    // Six slots: the channel, the two time bounds, the direction flag twice and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 4;
    // The flag is bound once for each CASE term, at indexes 4 and 5, from the same asc value, so
    // the two terms agree on the direction.
    final int _tmp = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    final int _tmp_1 = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 6;
    // The limit is bound as a number. In SQLite a negative limit means no upper bound, and 0
    // returns no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Capacity follows the number of rows the cursor holds after LIMIT has been applied.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImageResources);
        }
        // Temporaries in this method are numbered from _tmp_2 because _tmp and _tmp_1 already hold
        // the two direction flags; the decoding itself matches the other read methods.
        _tmpImageResources = __stringListConverter.toStringList(_tmp_2);
        final boolean _tmpShowCatchUp;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_3 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_4 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_5 != 0;
        final List<String> _tmpCategories;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_6);
        final List<String> _tmpActors;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_7);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Rows are appended in the order chosen by the CASE sort, so the list is ascending or
        // descending by start time depending on asc.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // The list is empty when nothing overlaps or when limit is 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getProgramsByEndId but adds a direction flag and a row cap: programs starting at or
   * before endDate, sorted by start in the chosen direction, at most limit of them. With asc
   * false, the first element is the latest program starting at or before endDate.
   */
  @Override
  public List<RProgram> getProgramsByEndIdWithLimit(long endDate, String id, int limit,
      boolean asc) {
    // Uses the same CASE-based ordering as the overlap variant; only the start column is filtered.
    final String _sql = "SELECT * FROM program where channelId = ? and startDate <= ? ORDER BY \n"
            + "        case when ? = 1 then startDate end asc,\n"
            + "        case when ? = 0 then startDate end desc\n"
            + "        limit ?";
    // Five slots: the channel, the endDate bound, the flag twice and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    // Placeholders 3 and 4 both receive the flag: 1 for ascending, 0 for descending.
    final int _tmp = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final int _tmp_1 = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    // The limit fills the last placeholder, 5; a negative value removes the cap.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Capacity is at most limit rows when limit is non-negative.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImageResources);
        }
        // List columns use the same converter as every other read method.
        _tmpImageResources = __stringListConverter.toStringList(_tmp_2);
        final boolean _tmpShowCatchUp;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_3 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_4 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_5 != 0;
        final List<String> _tmpCategories;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_6);
        final List<String> _tmpActors;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_7);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Rows are appended in the direction chosen by asc.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // The list is empty when no program starts by endDate or when limit is 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getProgramsByStartId but adds a direction flag and a row cap: programs ending at or
   * after startDate, sorted by start in the chosen direction, at most limit of them. With asc true
   * and limit 1 it returns the earliest such program, which may be one still running at startDate.
   */
  @Override
  public List<RProgram> getProgramsByStartIdWithLimit(long startDate, String id, int limit,
      boolean asc) {
    // SQLite ignores the spaces and line breaks in the string, so the ORDER BY behaves as in the
    // other two capped queries.
    final String _sql = "SELECT * FROM program where channelId = ? and endDate >= ? ORDER BY \n"
            + "        case when ? = 1 then startDate end asc,\n"
            + "        case when ? = 0 then startDate end desc    \n"
            + "        limit ?";
    // Five slots: the channel, the startDate bound, the flag twice and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // The startDate argument is compared with the endDate column.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    final int _tmp = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final int _tmp_1 = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    // The limit goes in the last slot; 0 yields an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // Capacity follows the capped row count.
      final List<RProgram> _result = new ArrayList<RProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RProgram _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImageResources);
        }
        // The image list is rebuilt per row by the shared converter.
        _tmpImageResources = __stringListConverter.toStringList(_tmp_2);
        final boolean _tmpShowCatchUp;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_3 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_4 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_5 != 0;
        final List<String> _tmpCategories;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_6);
        final List<String> _tmpActors;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_7);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Each row is appended in the chosen direction of start time.
        _item = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
        _result.add(_item);
      }
      // The list is empty when nothing on the channel ends at or after startDate.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first program on a channel that starts at or after endDate, by ascending start
   * time, or null when there is none.
   */
  @Override
  public RProgram getNextProgramByEndAndId(long endDate, String id) {
    // The bound is inclusive, so a program starting exactly at the given time is the one returned.
    // After a show ending at 200, a row starting at 200 is picked over one starting at 210.
    final String _sql = "SELECT * FROM program where channelId = ? and startDate >= ? ORDER BY startDate limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // endDate fills the second placeholder, the one compared with the startDate column.
    _statement.bindLong(_argIndex, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResources");
      final int _cursorIndexOfShowCatchUp = CursorUtil.getColumnIndexOrThrow(_cursor, "showCatchUp");
      final int _cursorIndexOfShowStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "showStartOver");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPrLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "prLevel");
      final int _cursorIndexOfIsnPvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isnPvr");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
      final int _cursorIndexOfSeriesRef = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesRef");
      final int _cursorIndexOfPpvId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppvId");
      final int _cursorIndexOfReferenceProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceProgramId");
      final int _cursorIndexOfPromotionType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionType");
      final int _cursorIndexOfPromotionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionLink");
      final int _cursorIndexOfPrName = CursorUtil.getColumnIndexOrThrow(_cursor, "prName");
      final int _cursorIndexOfGlfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "glfProgramId");
      // A single result instead of a list. It is assigned on both branches below, so it is
      // definitely set before the return.
      final RProgram _result;
      // moveToFirst is false on an empty cursor, which leads to the null branch. Otherwise only
      // the first row is read, which, with ORDER BY and limit 1, is the earliest start.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final List<String> _tmpImageResources;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImageResources)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImageResources);
        }
        _tmpImageResources = __stringListConverter.toStringList(_tmp);
        final boolean _tmpShowCatchUp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowCatchUp);
        _tmpShowCatchUp = _tmp_1 != 0;
        final boolean _tmpShowStartOver;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowStartOver);
        _tmpShowStartOver = _tmp_2 != 0;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpPrLevel;
        _tmpPrLevel = _cursor.getInt(_cursorIndexOfPrLevel);
        final boolean _tmpIsnPvr;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsnPvr);
        _tmpIsnPvr = _tmp_3 != 0;
        final List<String> _tmpCategories;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = __stringListConverter.toStringList(_tmp_4);
        final List<String> _tmpActors;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActors)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfActors);
        }
        _tmpActors = __stringListConverter.toStringList(_tmp_5);
        final String _tmpSeriesRef;
        if (_cursor.isNull(_cursorIndexOfSeriesRef)) {
          _tmpSeriesRef = null;
        } else {
          _tmpSeriesRef = _cursor.getString(_cursorIndexOfSeriesRef);
        }
        final String _tmpPpvId;
        if (_cursor.isNull(_cursorIndexOfPpvId)) {
          _tmpPpvId = null;
        } else {
          _tmpPpvId = _cursor.getString(_cursorIndexOfPpvId);
        }
        final String _tmpReferenceProgramId;
        if (_cursor.isNull(_cursorIndexOfReferenceProgramId)) {
          _tmpReferenceProgramId = null;
        } else {
          _tmpReferenceProgramId = _cursor.getString(_cursorIndexOfReferenceProgramId);
        }
        final String _tmpPromotionType;
        if (_cursor.isNull(_cursorIndexOfPromotionType)) {
          _tmpPromotionType = null;
        } else {
          _tmpPromotionType = _cursor.getString(_cursorIndexOfPromotionType);
        }
        final String _tmpPromotionLink;
        if (_cursor.isNull(_cursorIndexOfPromotionLink)) {
          _tmpPromotionLink = null;
        } else {
          _tmpPromotionLink = _cursor.getString(_cursorIndexOfPromotionLink);
        }
        final String _tmpPrName;
        if (_cursor.isNull(_cursorIndexOfPrName)) {
          _tmpPrName = null;
        } else {
          _tmpPrName = _cursor.getString(_cursorIndexOfPrName);
        }
        final String _tmpGlfProgramId;
        if (_cursor.isNull(_cursorIndexOfGlfProgramId)) {
          _tmpGlfProgramId = null;
        } else {
          _tmpGlfProgramId = _cursor.getString(_cursorIndexOfGlfProgramId);
        }
        // Built from the first row in the same field order as the list-returning methods.
        _result = new RProgram(_tmpId,_tmpTitle,_tmpShortDescription,_tmpStartDate,_tmpEndDate,_tmpChannelId,_tmpImageResources,_tmpShowCatchUp,_tmpShowStartOver,_tmpReference,_tmpYear,_tmpPrLevel,_tmpIsnPvr,_tmpCategories,_tmpActors,_tmpSeriesRef,_tmpPpvId,_tmpReferenceProgramId,_tmpPromotionType,_tmpPromotionLink,_tmpPrName,_tmpGlfProgramId);
      } else {
        // Reached when no program on this channel starts at or after the bound, or when the id was
        // null; callers have to handle a null return.
        _result = null;
      }
      // The cursor is closed in finally only after its values have been copied into the object.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter instances that must be supplied from outside; the string-list converter
   * used here is created by this class in its own field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
