/*
 * Builds the concrete SdkRoomDatabase with one table, jsonwebkeyset, and hands out its DAO.
 * createOpenHelper wires a RoomOpenHelper delegate. On first open it creates the table and Room's
 * master table. It checks the live schema against the expected column set and forwards create,
 * open and destructive-migration events to registered callbacks. The invalidation tracker watches
 * jsonwebkeyset, clearAllTables empties it, and getJsonWebKeyDao lazily builds a single
 * JsonWebKeyDaoImpl shared by all callers.
 */
package com.att.astb.lib.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SdkRoomDatabase_Impl extends SdkRoomDatabase {
  // Volatile so that the double-checked lazy setup in getJsonWebKeyDao publishes a fully built DAO
  // to other threads.
  private volatile JsonWebKeyDao _jsonWebKeyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash passed at the end must match the one stored in the master
    // table, or Room treats the file as a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // kid is the NOT NULL primary key, which is what makes the DAO's INSERT OR REPLACE an
        // upsert by kid; IF NOT EXISTS keeps a repeated create harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jsonwebkeyset` (`kid` TEXT NOT NULL, `key_use` TEXT, `key_algorithm` TEXT, `family_algorithm` TEXT, `modulus` TEXT, `exponent` TEXT, `key_cert` TEXT, `cert_thumbprint` TEXT, `cert_s256` TEXT, PRIMARY KEY(`kid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash given to RoomOpenHelper below, so later opens can confirm
        // the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '631f2b2866ede9a2dad19f80c84c2f1b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before callbacks hear about the destructive migration, so they see
        // the emptied database.
        _db.execSQL("DROP TABLE IF EXISTS `jsonwebkeyset`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker initialised before user
        // callbacks run, so callbacks can already query through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: nine TEXT columns. kid is not-null with primary-key position 1; the
        // others are nullable with position 0, meaning they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsJsonwebkeyset = new HashMap<String, TableInfo.Column>(9);
        _columnsJsonwebkeyset.put("kid", new TableInfo.Column("kid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("key_use", new TableInfo.Column("key_use", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("key_algorithm", new TableInfo.Column("key_algorithm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("family_algorithm", new TableInfo.Column("family_algorithm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("modulus", new TableInfo.Column("modulus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("exponent", new TableInfo.Column("exponent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("key_cert", new TableInfo.Column("key_cert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("cert_thumbprint", new TableInfo.Column("cert_thumbprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonwebkeyset.put("cert_s256", new TableInfo.Column("cert_s256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJsonwebkeyset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJsonwebkeyset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJsonwebkeyset = new TableInfo("jsonwebkeyset", _columnsJsonwebkeyset, _foreignKeysJsonwebkeyset, _indicesJsonwebkeyset);
        final TableInfo _existingJsonwebkeyset = TableInfo.read(_db, "jsonwebkeyset");
        // Any difference from what TableInfo.read finds, such as a missing column or a changed
        // type, fails validation with both descriptions in the message.
        if (!_infoJsonwebkeyset.equals(_existingJsonwebkeyset)) {
          return new RoomOpenHelper.ValidationResult(false, "jsonwebkeyset(com.att.astb.lib.room.JsonWebKeySet).\n"
                  + " Expected:\n" + _infoJsonwebkeyset + "\n"
                  + " Found:\n" + _existingJsonwebkeyset);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "631f2b2866ede9a2dad19f80c84c2f1b", "6ba764258a2ee43ab675aa0defe1f9c0");
    // The helper is configured with the app context, database name and the callback above, then
    // built by whichever factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so jsonwebkeyset is the only table whose changes are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jsonwebkeyset");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting inside a transaction means a failure leaves the table unchanged.
      _db.execSQL("DELETE FROM `jsonwebkeyset`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only when no
      // outer transaction is open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared for this schema.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO against its empty converter list so Room knows no type converters need to
    // be supplied.
    _typeConvertersMap.put(JsonWebKeyDao.class, JsonWebKeyDaoImpl.getEmptyConverters());
    return _typeConvertersMap;
  }

  @Override
  public JsonWebKeyDao getJsonWebKeyDao() {
    // Fast path reads the volatile field without locking; the second null check inside
    // synchronized stops two threads from each creating a DAO.
    if (_jsonWebKeyDao != null) {
      return _jsonWebKeyDao;
    } else {
      synchronized(this) {
        if(_jsonWebKeyDao == null) {
          _jsonWebKeyDao = new JsonWebKeyDaoImpl(this);
        }
        return _jsonWebKeyDao;
      }
    }
  }
}
