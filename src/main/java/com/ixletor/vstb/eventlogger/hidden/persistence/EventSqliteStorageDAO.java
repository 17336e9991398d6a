/*
 * Stores logged event strings as rows in one SQLite table, each tagged with an int status taken
 * from RecordState, and lets callers read them, move them between states, purge them and count
 * them. Each synchronous operation opens the database through one SQLiteOpenHelper, does its work
 * and closes it again. All of these operations are synchronized on this object, so they never
 * overlap. The Async variants post a task to a single background HandlerThread, and that task
 * calls the matching synchronous method. Inserts and state updates notify registered
 * DataSetObservers, and a PENDING count above 10000 queues removal of the oldest row.
 */
package com.ixletor.vstb.eventlogger.hidden.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Sqlite based storage data access object for Event Logger
 *
 */
@Instrumented
public class EventSqliteStorageDAO extends DataSetObservable implements IEventLoggerDAO {

    // database constants
    private static final String DATABASE_NAME = "vstb_plugin_eventslogs.db";
    /**
     * The helper receives this value, and onUpgrade only logs, so raising it leaves the existing
     * table and its rows as they are.
     */
    private static final int DATABASE_VERSION = 1;

    // Events table name
    private static final String EVENTS_TABLE = "logged_events";

    private static final class EventTableColumns {
        public static final String ID = "_id";
        public static final String EVENT = "event";
        public static final String STATUS = "status";
        /**
         * Ids come from AUTOINCREMENT, so ordering by _id ascending returns rows in the order they
         * were inserted, oldest first.
         */
        public static final String DEFAULT_ORDERBY = "_id ASC";

        /**
         * Every query here uses this projection, and the readers look columns up by name, so the
         * order in this array does not matter.
         */
        public static final String[] COLUMNS = { ID, EVENT, STATUS };
    }

    // Database creation sql statement
    @SuppressWarnings("nls")
    @Instrumented
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * AUTOINCREMENT stops SQLite from reusing the id of a deleted row, which keeps _id order
         * equal to insert order even after purges. Both other columns are NOT NULL, so a null
         * event cannot be inserted.
         */
        static final String CREATE_EVENT_TABLE = "CREATE TABLE "
                                                // Table name
                                                + EVENTS_TABLE + " (" + EventTableColumns.ID + " INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT,"
                                                // Column name, type and
                                                // constraint
                                                + EventTableColumns.EVENT + " TEXT NOT NULL," + EventTableColumns.STATUS + " INTEGER NOT NULL)";

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            CoreManager.aLog().d("DatabaseHelper() constructor called with application context");
        }

        /**
         * SQLiteOpenHelper calls this only when the database file has no schema yet, during the
         * first getReadableDatabase or getWritableDatabase call.
         */
        public void onCreate(SQLiteDatabase db) {
            CoreManager.aLog().d("Database created.");
            SQLiteInstrumentation.execSQL(db, CREATE_EVENT_TABLE);

        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            CoreManager.aLog().d("onUpgrade - old version: %d, new version: %d", oldVersion, newVersion);
        }
    }

    private DatabaseHelper mDbHelper;

    /**
     * One background thread serves every Async method, so their tasks run one at a time in the
     * order they were posted.
     */
    private HandlerThread mDispatcherThread = null;
    private Handler mDispatcherHandler = null;

    /**
     * Creating the helper does not open the file, which happens on the first database call. The
     * thread is started first because getLooper waits until the looper exists before the Handler
     * can be built on it.
     */
    public EventSqliteStorageDAO(Context context) {
        super();
        mDbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        mDispatcherThread = new HandlerThread("eventLoggerDAOThread");
        mDispatcherThread.start();
        mDispatcherHandler = new Handler(mDispatcherThread.getLooper());
    }

    /**
     * Inserts one row in PENDING state and returns true only if SQLite returned a row id. A failed
     * insert or an SQLiteException returns false and notifies no observer.
     */
    @SuppressWarnings("nls")
    public synchronized boolean logEvent(String event) {
        boolean result = false;
        SQLiteDatabase database = null;
        try {
            // get handle to the database
            database = mDbHelper.getWritableDatabase();

            final ContentValues values = new ContentValues();
            values.put(EventTableColumns.EVENT, event);
            values.put(EventTableColumns.STATUS, RecordState.PENDING.value);

            final long newID = SQLiteInstrumentation.insert(database, EVENTS_TABLE, null, values);

            // An insert reports failure as -1, for example when event is null and breaks NOT NULL.
            // Ids start at 1, so any positive value means the row exists.
            if (newID > 0) {
                // Calls onChanged on every registered observer, on whatever thread called
                // logEvent.
                this.notifyChanged();
                result = true;
            } else {
                CoreManager.aLog().d("Unable to log event data to datastore.");
                result = false;
            }

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("logEvent(String)", exp);
            result = false;
        } finally {
            // close database
            if (database != null) {
                // The close sits in finally, so it runs on success and failure alike, and the next
                // call reopens the database through the helper.
                database.close();
                database = null;
            }
        }

        return result;
    }

    /**
     * Returns at once, and the insert happens later on the dispatcher thread. Its result is only
     * logged, so the caller never learns whether it succeeded.
     */
    public synchronized void logEventAsync(final String event) {
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {

            @Override
            protected void safeRun(EventSqliteStorageDAO dao) {
                // logEvent is synchronized, so this task waits for any call another thread is
                // making on the DAO.
                boolean result = dao.logEvent(event);
                CoreManager.aLog().d("logEventAsync() - SUCCESS = " + result);
            }

        });
    }

    /**
     * Reads every PENDING row, oldest first, without changing their status.
     */
    public synchronized List<DataRecord> getEvents() {
        return getEventsByCondition(EventTableColumns.STATUS + "=?", new String[] { String.valueOf(RecordState.PENDING.value) }, null);
    }

    public synchronized List<DataRecord> getEvents(int limit) {
        // The limit is passed to SQLite as text, so a limit of 5 returns at most the five oldest
        // PENDING rows.
        return getEventsByCondition(EventTableColumns.STATUS + "=?", new String[] { String.valueOf(RecordState.PENDING.value) }, String.valueOf(limit));
    }

    /**
     * With no selection, rows of every status come back.
     */
    public synchronized List<DataRecord> getAllEvents() {
        return getEventsByCondition(null, null, null);
    }

    /**
     * Shared reader that runs the query ordered by _id ascending and maps each row to a DataRecord
     * of id, event text and the RecordState rebuilt from the stored int. It catches no
     * SQLiteException, so an error reaches the caller after the cursor and database are closed.
     */
    @SuppressWarnings("nls")
    private synchronized List<DataRecord> getEventsByCondition(String selection, String[] selectionArgs, String limit) {
        CoreManager.aLog().d("Selection : " + selection + ", SelArgs: " + Arrays.toString(selectionArgs));
        SQLiteDatabase database = null;
        Cursor cursor = null;
        List<DataRecord> results = null;
        try {
            // get handle to the database
            database = mDbHelper.getReadableDatabase();

            // query database
            cursor = SQLiteInstrumentation.query(database, EVENTS_TABLE,
                    EventTableColumns.COLUMNS,
                    selection,
                    selectionArgs,
                    null, null,
                    EventTableColumns.DEFAULT_ORDERBY, limit);

            if (cursor.getCount() == 0) {
                // Collections.emptyList cannot be modified, so callers must not add to the result
                // when nothing matched. Otherwise they get an ArrayList sized to the row count.
                results = Collections.emptyList();
            } else {
                results = new ArrayList<DataRecord>(cursor.getCount());

                while (cursor.moveToNext()) {
                    results.add(new DataRecord(cursor.getInt(cursor.getColumnIndex(EventTableColumns.ID)), cursor.getString(cursor.getColumnIndex(EventTableColumns.EVENT)),
                            RecordState.fromInt(cursor.getInt(cursor.getColumnIndex(EventTableColumns.STATUS)))));
                }
            }
        } finally {
            // close cursor
            if (cursor != null) {
                // The cursor is closed before the database it was read from.
                cursor.close();
                cursor = null;
            }

            // close database
            if (database != null) {
                database.close();
                database = null;
            }
        }

        return results;
    }

    /**
     * Selects up to limit rows in fromState, oldest first, and moves them to toState, with the
     * select and the update committing or rolling back together. The returned DataRecords keep the
     * status that was read before the update, which is fromState, not toState.
     */
    @SuppressWarnings("nls")
    public synchronized List<DataRecord> getEvents(RecordState fromState, RecordState toState, int limit) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        List<DataRecord> results = null;

        final String selection = EventTableColumns.STATUS + "=?";
        final String[] selectionArgs = new String[] { String.valueOf(fromState.value) };

        final ContentValues values = new ContentValues();
        values.put(EventTableColumns.STATUS, toState.value);

        StringBuffer inClauses = new StringBuffer();
        try {
            // get handle to the database
            database = mDbHelper.getWritableDatabase();

            database.beginTransaction();

            cursor = SQLiteInstrumentation.query(database, EVENTS_TABLE,
                                                EventTableColumns.COLUMNS,
                                                selection,
                                                selectionArgs,
                                                null,
                                                null,
                                                EventTableColumns.DEFAULT_ORDERBY,
                                                String.valueOf(limit));

            if (cursor.getCount() > 0) {
                results = new ArrayList<DataRecord>(cursor.getCount());

                while (cursor.moveToNext()) {
                    results.add(new DataRecord(cursor.getInt(cursor.getColumnIndex(EventTableColumns.ID)), cursor.getString(cursor.getColumnIndex(EventTableColumns.EVENT)),
                            RecordState.fromInt(cursor.getInt(cursor.getColumnIndex(EventTableColumns.STATUS)))));
                    // Collects the ids as a comma list, so for selected ids 3, 5 and 9 the buffer
                    // holds "3,5,9," after the loop.
                    inClauses.append(cursor.getInt(cursor.getColumnIndex(EventTableColumns.ID)));
                    inClauses.append(',');
                }

                // Drops the trailing comma, giving "_id IN ( 3,5,9 )". This branch runs only when
                // at least one row was read, so the buffer is never empty here.
                inClauses.deleteCharAt(inClauses.length() - 1);
                final String updateSelection = new StringBuilder(EventTableColumns.ID).append(" IN ( ").append(inClauses).append(" )").toString();

                // whereArgs is null because the ids are written straight into the clause.
                int updatedRecord = SQLiteInstrumentation.update(database, EVENTS_TABLE, values, updateSelection, null);

                // Marks the transaction to commit at endTransaction. If an SQLiteException is
                // thrown before this line, endTransaction rolls the update back and the caller
                // gets an empty list.
                database.setTransactionSuccessful();

                CoreManager.aLog().d("getEvents(FROM, TO, LIMIT) - SELECTED : " + cursor.getCount() + " , UPDATED: " + updatedRecord);

                // A mismatch is only logged: the commit is already marked by this point, and the
                // selected records are still returned.
                if (results.size() != updatedRecord) {
                    CoreManager.aLog().e("CRITICAL ERROR - DB TRANSACTION FAILED. Number of rows updated != number of rows selected");
                }
            } else {
                results = Collections.emptyList();
            }

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("etEvents(RecordState fromState, RecordState toState, int limit)", exp);
            results = Collections.emptyList();
        } finally {
            if (database != null) {
                // endTransaction must run on the open database before it is closed. It sits inside
                // the null check because no transaction was begun if getWritableDatabase threw.
                database.endTransaction();
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                // close database
                database.close();
                database = null;
            }
        }

        return results;
    }

    /**
     * Sets the status of one row by id. Returns true whenever no SQLiteException occurs, even if
     * no row has that id, and notifies observers in that case too.
     */
    public synchronized boolean updateEventState(int id, RecordState state) {
        boolean result = false;
        SQLiteDatabase database = null;

        try {
            database = mDbHelper.getWritableDatabase();

            final ContentValues values = new ContentValues();
            values.put(EventTableColumns.STATUS, state.value);

            int updateCnt = SQLiteInstrumentation.update(database, EVENTS_TABLE, values, EventTableColumns.ID + "=?", new String[] { String.valueOf(id) });
            CoreManager.aLog().d("updateEventState(): Total event updated = " + updateCnt);
            this.notifyChanged();
            result = true;

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("updateEventState(int Id, RecordState state)", exp);
            result = false;
        } finally {
            if (database != null) {
                database.close();
                database = null;
            }
        }

        return result;
    }

    /**
     * Moves every listed id to the given state in a single UPDATE. Like updateEventState, it
     * returns true and notifies observers whenever no exception occurs, whatever the number of
     * rows changed.
     */
    @SuppressWarnings("nls")
    public synchronized boolean updateEventStates(List<Integer> ids, RecordState state) {
        boolean result = false;
        SQLiteDatabase database = null;

        // Joins the ids with commas, so [4, 7] gives "4,7" and the clause "_id IN ( 4,7 )". A null
        // list joins to null, which the builder writes as "null", and that matches no row.
        final String inClause = StringUtils.join(ids, ',');

        try {
            database = mDbHelper.getWritableDatabase();

            final ContentValues values = new ContentValues();
            values.put(EventTableColumns.STATUS, state.value);

            int updateCnt = SQLiteInstrumentation.update(database, EVENTS_TABLE, values, new StringBuilder(EventTableColumns.ID).append(" IN ( ").append(inClause).append(" )")
                    .toString(), null);
            CoreManager.aLog().d(
                    new StringBuilder("updateEventState(): Total event updated = ").append(updateCnt).append(", record ids: ").append(inClause).toString());
            this.notifyChanged();
            result = true;

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("updateEventStates(List<ids>, RecordState state)", exp);
            result = false;
        } finally {
            if (database != null) {
                database.close();
                database = null;
            }
        }

        return result;
    }

    /**
     * Deletes every PROCESSED row and returns false when none were deleted, even if no error
     * occurred. Observers are not notified.
     */
    @SuppressWarnings("nls")
    public synchronized boolean purgeEvents() {
        boolean result = true;
        SQLiteDatabase database = null;

        try {
            database = mDbHelper.getWritableDatabase();

            final int deleteCnt = SQLiteInstrumentation.delete(database, EVENTS_TABLE, EventTableColumns.STATUS + "=?", new String[] { String.valueOf(RecordState.PROCESSED.value) });
            CoreManager.aLog().d("purgeEvents(): Total event purged = " + deleteCnt);
            if (deleteCnt <= 0) {
                result = false;
            }

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("purgeEvents()", exp);
            result = false;
        } finally {
            if (database != null) {
                database.close();
                database = null;
            }
        }

        return result;
    }

    /**
     * Queues purgeEvents on the dispatcher thread, and its outcome is only logged.
     */
    @SuppressWarnings("nls")
    public synchronized void purgeEventsAsync() {
        CoreManager.aLog().d("purgeEventsAsync()");
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {

            @Override
            protected void safeRun(EventSqliteStorageDAO dao) {
                boolean result = dao.purgeEvents();
                CoreManager.aLog().d("purgeEventsAsync() - SUCCESS = " + result);
            }
        });
    }

    /**
     * Returns every INPROGRESS row to PENDING, for example rows moved there by getEvents(PENDING,
     * INPROGRESS, n), so getEvents() and countRecords() see them again. Returns true even when no
     * row changed, and notifies no observer.
     */
    @SuppressWarnings("nls")
    public synchronized boolean cleanupFrozenRecords() {
        boolean result = true;
        SQLiteDatabase database = null;

        try {
            database = mDbHelper.getWritableDatabase();

            final ContentValues values = new ContentValues();
            values.put(EventTableColumns.STATUS, RecordState.PENDING.value);

            final int updateCnt = SQLiteInstrumentation.update(database, EVENTS_TABLE, values, EventTableColumns.STATUS + "=?", new String[] { String.valueOf(RecordState.INPROGRESS.value) });
            CoreManager.aLog().d("cleanupFrozenRecords(): Total records revived = " + updateCnt);

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("cleanupFrozenRecords()", exp);
            result = false;
        } finally {
            if (database != null) {
                database.close();
                database = null;
            }
        }

        return result;
    }

    @SuppressWarnings("nls")
    public synchronized void cleanupFrozenRecordsAsync() {
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {

            @Override
            protected void safeRun(EventSqliteStorageDAO dao) {
                boolean result = dao.cleanupFrozenRecords();
                CoreManager.aLog().d("cleanupFrozenRecordsAsync() - SUCCESS = " + result);
            }
        });
    }

    /**
     * Deletes at most one row: the subquery picks only the lowest _id, and the status test spares
     * that row if it is INPROGRESS. With id 1 INPROGRESS and id 2 PENDING, nothing is deleted and
     * false is returned, because row 2 is never considered.
     */
    @SuppressWarnings("nls")
    public synchronized boolean cleanupOldestRecord() {
        boolean result = true;
        SQLiteDatabase database = null;
        try {
            database = mDbHelper.getWritableDatabase();
            final int delCnt = SQLiteInstrumentation.delete(database, EVENTS_TABLE, EventTableColumns.ID
                         + " IN (SELECT " + EventTableColumns.ID + " FROM " + EVENTS_TABLE + " ORDER BY " + EventTableColumns.ID
                         + " ASC LIMIT " + 1 + ")" + " AND " + EventTableColumns.STATUS + "!=" + RecordState.INPROGRESS.value, null);

            CoreManager.aLog().d("cleanupOldestRecord(): Total olders record removed =" + delCnt);
            if (delCnt <= 0) {
                result = false;
            }
        } catch (SQLiteException exp) {
            CoreManager.aLog().w("cleanupOldestRecord()", exp);
            result = false;
        } finally {
            if (database != null) {
                database.close();
                database = null;
            }
        }
        return result;
    }

    @SuppressWarnings("nls")
    public synchronized void cleanupOldestRecordAsync() {
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {

            @Override
            protected void safeRun(EventSqliteStorageDAO dao) {
                boolean result = dao.cleanupOldestRecord();
                CoreManager.aLog().d("cleanupOldestRecordAsync() - SUCCESS = " + result);
            }
        });
    }

    /**
     * Counts PENDING rows only, and so it can trigger the cleanup in the overload below.
     */
    public synchronized long countRecords() {
        return countRecords(RecordState.PENDING);
    }

    /**
     * Counts the rows with the given status, or all rows when state is null. An SQLiteException is
     * not caught and reaches the caller after the database is closed.
     */
    @SuppressWarnings("nls")
    public synchronized long countRecords(RecordState state) {
        SQLiteDatabase database = null;
        try {
            long count = 0;
            // get handle to the database
            database = mDbHelper.getReadableDatabase();

            if (state == null) {
                count = DatabaseUtils.queryNumEntries(database, EVENTS_TABLE);
            } else {

                final String query = "SELECT COUNT(*) AS count FROM " + EVENTS_TABLE + " WHERE " + EventTableColumns.STATUS + "=?";

                // stringForQuery returns the first column of the first row, which is the COUNT as
                // text, and Long.valueOf parses it.
                final String data = DatabaseUtils.stringForQuery(database, query, new String[] { String.valueOf(state.value) });
                CoreManager.aLog().d("countRecords() - status " + state.name() + ",count: " + data);
                count = Long.valueOf(data);
            }

            // too many records: drop the oldest one in the background
            if (count > 10000) {
                // This only posts the task, and each post removes at most one row later, so a
                // table at 10005 rows needs several counts to shrink. The delete also waits for
                // the lock until this method returns.
                this.cleanupOldestRecordAsync();
            }
            return count;

        } finally {
            if (database != null) {
                // close database
                database.close();
                database = null;
            }
        }
    }

    @Override
    public void registerDataObserver(DataSetObserver observer) {
        // DataSetObservable throws if the observer is null or is already registered.
        this.registerObserver(observer);
    }

    @Override
    public void unregisterAllObserver() {
        // After this call, inserts and updates notify no one until observers register again.
        this.unregisterAll();
    }

    /**
     * Drops queued tasks that have not run yet and stops the dispatcher looper, so async calls
     * made afterwards never run. The synchronous methods keep working because each one opens the
     * database itself.
     */
    @Override
    public void cleanup() {
        if (mDispatcherHandler != null) {
            mDispatcherHandler.removeCallbacksAndMessages(null);
        }

        if (mDispatcherThread != null) {
            mDispatcherThread.quit();
        }
    }

	/**
	 * Deletes every row of any status. Errors are logged and swallowed, and observers are not
	 * notified.
	 */
	@Override
	public synchronized void clearDatabase() {
        SQLiteDatabase database = null;
        try {
            database = mDbHelper.getWritableDatabase();

            int updateCnt = SQLiteInstrumentation.delete(database, EVENTS_TABLE, null, null);
            CoreManager.aLog().d("clear database, Total records affected = " + updateCnt);

        } catch (SQLiteException exp) {
            CoreManager.aLog().w("clear database with ex as:", exp);
        } finally {
            if (database != null) {
                database.close();
                database = null;
            }
        }
	}

}
