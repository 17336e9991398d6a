/*
 * Creates and versions the local SQLite cache database through Android's SQLiteOpenHelper. On a
 * fresh file the framework calls onCreate, which builds ten tables and then runs
 * CacheDatabase.Migration entries in enum order. onUpgrade runs the entries between the stored and
 * requested versions, and onOpen only logs. Every migration goes through migrate, which builds the
 * migration class reflectively around the SQLiteDatabase, calls up or down, and turns any
 * exception into false. onCreateDatabase is the only state shared between callbacks, and it serves
 * logging alone.
 */
package com.att.android.uverse.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.att.android.uverse.database.cursor.factory.LoggedCursorFactory;
import com.att.android.uverse.database.description.CacheDatabase;
import com.att.android.uverse.database.migration.Migration;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented public class CacheOpenHelper extends SQLiteOpenHelper {
    
    /**
     * SQL for callers that empties the recordings table; rows in recordingsDelete are left as they
     * are.
     */
    public static final String DELETE_ALL_RECORDINGS = "delete from recordings";
    
    public static final String DATABASE_NAME = "CACHEDB_cache.s3db";
    /**
     * Passed to the superclass, which compares it with the version stored in the file to choose
     * between onCreate and onUpgrade; it also caps how far onCreate migrates.
     */
    public static final int DB_VERSION = 5;
    /**
     * Held only so delete() can reach Context.deleteDatabase.
     */
    private final Context context;
    
    private static final String TAG = "CacheOpenHelper";
    
    /**
     * Set by onCreate to the database it built and read only by onOpen, so it stays null when this
     * helper opened a file that already existed.
     */
    private SQLiteDatabase onCreateDatabase = null;
    
    public CacheOpenHelper(Context ctx) {
        // Queries through this helper's database get their cursors from LoggedCursorFactory.
        super(ctx, DATABASE_NAME, new LoggedCursorFactory(), DB_VERSION);
        this.context = ctx;
    }
    
    public void delete() {
        // Removes the file named DATABASE_NAME through the Context and ignores the boolean that
        // reports whether anything was deleted.
        context.deleteDatabase(DATABASE_NAME);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Stored before any table is built so that onOpen can compare it with the instance it
        // receives.
        onCreateDatabase = db;
        
        String sql = "CREATE TABLE channels (channelnumber integer PRIMARY KEY, channelid integer,favorite integer,callletters varchar(16),channelname varchar(32),iconversion integer,channellogoid integer)";
        Log.i(TAG, "creating channels table: \n" + sql);

        // db is typed SQLiteDatabase, so for any non-null db this test is false and the statement
        // goes through SQLiteInstrumentation; the same pattern repeats for every table below.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
        
        sql = "CREATE TABLE recordings (recprogguid varchar(36) NOT NULL PRIMARY KEY,recdefguid varchar(36) NOT NULL,showid integer,seriesid integer,title varchar(48),subtitle varchar(48),channelnumber integer,channelcallletters varchar(8),showflags integer,broadcastflags integer,dvrruntimeflags integer,starttime integer,endtime integer,description varchar(255),lastupdate integer,paddingminutes integer,keepuntil integer,preferredtime integer,recordfrequency integer,recordstarttime integer,recordendtime integer,receventguid varchar(36),recstatus integer, firstrun integer, channelID integer, extShowID integer, episodeNumber integer, seasonNumber integer )";
        Log.i(TAG, "creating recordings table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = "CREATE TABLE searchhistory (_id INTEGER AUTO PRIMARY KEY,query varchar(255))";
        Log.i(TAG, "creating searchhistory table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        // Same columns as recordings, except that episodeNumber and seasonNumber are absent.
        sql = "CREATE TABLE recordingsDelete (recprogguid varchar(36) NOT NULL PRIMARY KEY,recdefguid varchar(36) NOT NULL,showid integer,seriesid integer,title varchar(48),subtitle varchar(48),channelnumber integer,channelcallletters varchar(8),showflags integer,broadcastflags integer,dvrruntimeflags integer,starttime integer,endtime integer,description varchar(255),lastupdate integer,paddingminutes integer,keepuntil integer,preferredtime integer,recordfrequency integer,recordstarttime integer,recordendtime integer,receventguid varchar(36),recstatus integer, firstrun integer, channelID integer,extShowID integer)";
        Log.i(TAG, "creating recordingsDelete table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
        // The three-column primary key allows one row per seriesId, networkId and vodSeriesId
        // combination; inserting a duplicate triple fails.
        sql = "CREATE TABLE favoriteSeries (seriesId INTEGER NOT NULL, vodSeriesId TEXT NOT NULL, networkId INTEGER NOT NULL," +
                "showTitle TEXT NULL, seriesName TEXT NULL, showCardUrl TEXT NULL, sortOrder INTEGER NOT NULL, rating TEXT, PRIMARY KEY (seriesId, networkId, vodSeriesId))";
        Log.i(TAG, "creating favoriteSeries table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        // There is no primary key or unique constraint, so identical channel rows can be stored
        // more than once.
        sql = "CREATE TABLE favoriteChannels (tuner_position integer  NULL, id integer   NULL, name varchar(32) NOT  NULL, " +
                "call_sign varchar(16) NOT NULL)";
        Log.i(TAG, "creating favoriteChannels table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = "CREATE TABLE favoriteCastMembers (id integer PRIMARY KEY NOT NULL, name varchar(32) NOT NULL, " +
                "celebrity_image_url varchar(50) NOT NULL, image_credit varchar(50) NOT NULL)";
        Log.i(TAG, "creating favoriteCastMembers table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = "CREATE TABLE favoriteShows (showId INTEGER NOT NULL, vodShowId TEXT NOT NULL, networkId INTEGER NOT NULL, " +
                "showTitle TEXT NULL, showCardUrl TEXT NULL, sortOrder INTEGER NOT NULL, rating TEXT, PRIMARY KEY (showId, networkId, vodShowId))";
        Log.i(TAG, "creating favoriteShows table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        // PercentageWatched defaults to 0 when an insert omits it; VODSeriesID, SeriesTitle and
        // PercentageWatched are the only columns without NOT NULL.
        sql ="CREATE TABLE VODWatched (NetworkID INTEGER(10) NOT NULL, NetworkName VARCHAR(50) NOT NULL, " +
                "ProviderFlags INTEGER(8) NOT NULL, VODShowID VARCHAR(50) NOT NULL,ShowTitle VARCHAR(128) NOT NULL, " +
                "VODSeriesID VARCHAR(50), SeriesTitle VARCHAR(128), ShowFlags INTEGER(12) NOT NULL," +
                "ShowFlags2 INTEGER(12) NOT NULL, ShowCardURL VARCHAR(128) NOT NULL, PercentageWatched INTEGER(3) DEFAULT 0, LastWatched INTEGER(10) " +
                "NOT NULL, PRIMARY KEY (NetworkID,VODShowID,VODSeriesID))";
        Log.i(TAG, "creating VODWatched table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        // With no key and no NOT NULL column, any row is accepted, including duplicates and rows
        // that are entirely null.
        sql ="CREATE TABLE NotificationSettings (seriesId INTEGER , vodSeriesId TEXT , networkId INTEGER  ,title TEXT NULL )";
        Log.i(TAG, "creating NotificationSettings table: \n" + sql);

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        //Run the migrations to bring the new database up to the current version
        CacheDatabase.Migration[] migrations = CacheDatabase.Migration.values();
        
        Log.d(TAG, "onCreate: running migrations up to index " + DB_VERSION + " to make version " + DB_VERSION);
        
        int index = 0;
        // Runs indices 0 through DB_VERSION inclusive, so with DB_VERSION 5 at most six
        // migrations, stopping at the first one that fails.
        while (index < migrations.length // Don't migrate any higher than we have
                && index <= DB_VERSION // Don't run any newer than the current DB version.
                && migrate(migrations[index], db, true)) { // Only run up and increment if the very last migration succeeds
            index++;
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading cache database from version " + oldVersion + " to " + newVersion);

        if (newVersion > oldVersion) {
            CacheDatabase.Migration[] migrations = CacheDatabase.Migration.values();
            
            // The migration at index i moves the schema from version i+1 to i+2. Example:
            // oldVersion 3 and newVersion 5 give newVersionIndex 4, so the loop runs indices 2 and
            // 3.
            int newVersionIndex = newVersion - 1;
            Log.d(TAG, "There are " + migrations.length + " migration versions. ");
            // An index past the end of the enum throws ArrayIndexOutOfBoundsException, which
            // nothing here catches.
            for (int i = oldVersion-1; i < newVersionIndex; i++) {
                Log.d(TAG, "Inside of the migration loop currently at index " + i);
                if (!migrate(migrations[i], db, true)) {
                    android.util.Log.d(TAG, "Migration failed using " + migrations[i]);
                    // Throwing rolls back the upgrade transaction, so SQLiteOpenHelper does not
                    // record newVersion and the upgrade is retried on the next open.
                    throw new IllegalStateException("Migration failed using " + migrations[i]);
                } else {
                    android.util.Log.d(TAG, "Migration was successful using " + migrations[i]);
                }
            }
        } else if (newVersion < oldVersion) {
            CacheDatabase.Migration[] migrations = CacheDatabase.Migration.values();
            
            // Down migrations run from index oldVersion-2 toward 0 while oldVersion - reverseIndex
            // exceeds newVersion. Example: oldVersion 5 and newVersion 1 run indices 3, 2, 1 and 0
            // down.
            int oldVersionIndex = oldVersion - 1;
            for (int reverseIndex = oldVersionIndex - 1; reverseIndex >= 0 && oldVersion - reverseIndex > newVersion; reverseIndex--) {
                if (!migrate(migrations[reverseIndex], db, false)) {
                    // A failed down migration returns quietly instead of throwing, so the
                    // lower-index migrations are left unrun.
                    return;
                }
            }
        }
    }
    
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Only logs; true means this helper's own onCreate produced the instance now being opened.
        Log.i(TAG, "onOpen: db == onCreateDatabase? " + (db == onCreateDatabase) + "");
        
        if (onCreateDatabase == null) {
            Log.i(TAG, "onCreateDatabase == null");
        } else {
            Log.i(TAG, "onCreateDatabase not null - open? " + onCreateDatabase.isOpen());
        }
    }
    
    /**
     * Run the appropriate (defined as part of the migration) method on a migration 
     * @param migration The migration action to run
     * @param up True when migrating up, False when migrating down
     * @return true if migration successful, false otherwise
     */
    private boolean migrate(CacheDatabase.Migration migration, SQLiteDatabase database, boolean up) {
        Migration migrationInstance;
        
        try {
            // getConstructor finds only a public constructor taking exactly one SQLiteDatabase; a
            // missing constructor, or an exception thrown inside it, lands in the catch below.
            migrationInstance = (Migration) migration.klass.getConstructor(SQLiteDatabase.class).newInstance(database);
        } catch (Exception e) {
            Log.e(TAG, "Could not find/run appropriate migration constructor for class " + migration.klass, e);
            return false;
        }
        
        // Exceptions from up or down are logged and reported as false, which stops the loop in
        // onCreate and makes onUpgrade throw.
        try {
            if (up) {
                Log.d(TAG, "Migrating up with Migration " + migration.name() + " (" + migrationInstance.getClass().getSimpleName() + ")");
                migrationInstance.up();
            } else {
                Log.d(TAG, "Migrating down with Migration " + migration.name() + " (" + migrationInstance.getClass().getSimpleName() + ")");
                migrationInstance.down();
            }
            
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not run migration " + migration, e);
            return false;
        }
       
    }
    
}
