package com.ixletor.vstb.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An abstract SQLite open helper class that can be used to create and update the Database
 * in order to store and retrieve Key-Value pair values.
 */
@Instrumented
public abstract class AbstractSQLiteOpenHelper extends SQLiteOpenHelper {
    private static long xorKey = 7307442883927137058L;
    private static char[] encryptedChars = {};

    /**
     * Constant for database file extension.
     */
    protected static final String DB_EXTN = ".sqlite";

    public AbstractSQLiteOpenHelper(@Nullable Context context, @Nullable String name,
                                       @Nullable
                                       SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AbstractSQLiteOpenHelper(@Nullable Context context, @Nullable String name,
                                       @Nullable
                                       SQLiteDatabase.CursorFactory factory, int version, @Nullable
                                       DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Gets the list of objects stored in a Database of the specified object type which match search criteria.
     *
     * @param objectType the object type
     * @param criteria the search criteria
     *
     * @return the list of objects stored in a Database of the specified object type which match search criteria.
     */
    public List<Map<String, String>> getObjects(String objectType, Map<String, String> criteria) {
        String tableName = getTableName(objectType);
        List<Map<String, String>> matchingObjects = new ArrayList<Map<String, String>>();

        if (tableName != null) {
            SQLiteDatabase db = getReadableDatabase();
            List<String> selectionArgs = new ArrayList<String>();
            String selectQuery = decode(14, '\u631e', 0).intern()
                    + tableName + decode(7, '\0', 14).intern()
                    + buildSelection(criteria, selectionArgs);
            String[] args = selectionArgs.toArray(new String[selectionArgs.size()]);

            Cursor cursor = db instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase)db, selectQuery, args) : db.rawQuery(selectQuery, args);
            matchingObjects = toMapList(cursor);
        } else {
            // The specified objectType is not managed by this DataSource implementation.
            CoreManager.aLog().i(decode(67, '\u2d07', 21).intern(), tableName);
        }
        return matchingObjects;
    }

    /**
     * Updates the object in the database with the newValues which match search criteria,
     * or inserts it if no such record exists.
     * @param objectType the object type
     * @param criteria the search criteria
     * @param newValues the new values to be updated in database.
     */
    public void updateObject(String objectType, Map<String, String> criteria, Map<String, String> newValues) {
        String tableName = getTableName(objectType);

        if (tableName != null) {
            ContentValues newInfo = new ContentValues();

            // Execute update query
            SQLiteDatabase db = getWritableDatabase();

            final boolean recordAvailable = isRecordAvailable(tableName, criteria);
            if (recordAvailable) {
                for (String key : newValues.keySet()) {
                    newInfo.put(key, newValues.get(key));
                }

                List<String> selectionArgs = new ArrayList<String>();
                String whereClause = buildSelection(criteria, selectionArgs);
                String[] args = selectionArgs.toArray(new String[selectionArgs.size()]);

                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.update((SQLiteDatabase)db, tableName, newInfo, whereClause, args);
                } else {
                    db.update(tableName, newInfo, whereClause, args);
                }
            } else {
                newValues.putAll(criteria);
                for (String key : newValues.keySet()) {
                    newInfo.put(key, newValues.get(key));
                }

                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert((SQLiteDatabase)db, tableName, null, newInfo);
                } else {
                    db.insert(tableName, null, newInfo);
                }
            }
        } else {
            // The specified objectType is not managed by this DataSource implementation.
            CoreManager.aLog().i(decode(71, '\0', 88).intern(), tableName);
        }
    }

    /**
     * Inserts the object into the database.
     * @param objectType the object type
     * @param newEntry the infomation object to be added.
     * @return the row id of the inserted row, or -1 if the object type is not managed here
     */
    public long insertObject(String objectType, Map<String, String> newEntry) {
        String tableName = getTableName(objectType);
        long status = -1;

        if (tableName != null) {
            ContentValues newInfo = new ContentValues();
            for (String key : newEntry.keySet()) {
                String value = newEntry.get(key);
                newInfo.put(key, value);
            }

            // Execute query
            SQLiteDatabase db = getWritableDatabase();

            // Execute insert query
            if (db instanceof SQLiteDatabase) {
                status = SQLiteInstrumentation.insert((SQLiteDatabase)db, tableName, null, newInfo);
            } else {
                status = db.insert(tableName, null, newInfo);
            }
        }

        return status;
    }

    /**
     * Returns the table name for a given object type.
     * @return null, if object type is not managed by this DataSource implementation
     * @param objectType the object type whose corresponding table name is returned
     */
    abstract String getTableName(String objectType);

    /**
     * Builds and returns and SQL Select "where" clause for the specified object criteria.
     * @param criteria the object criteria
     *
     * @return SQL Select "where" clause for the specified object criteria.
     */
    protected String getWhereClause(Map<String, String> criteria) {
        StringBuilder whereClause = new StringBuilder();
        String key;
        String value;

        for (Map.Entry<String, String> entry : criteria.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();

            whereClause.append(key + decode(4, '\u5463', 159).intern()
                    + value + decode(1, '\u3074', 163).intern());
            whereClause.append(decode(5, '\0', 164).intern());
        }

        // remove the trailing separator
        return whereClause.substring(0, whereClause.lastIndexOf(decode(5, '\0', 164).intern()) + 1);
    }

    private static String buildSelection(Map<String, String> criteria, List<String> selectionArgs) {
        StringBuilder selection = new StringBuilder();
        for (Map.Entry<String, String> entry : criteria.entrySet()) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(entry.getKey()).append("=?");
            selectionArgs.add(String.valueOf(entry.getValue()));
        }
        return selection.toString();
    }

    /**
     * Delete the objects in the database which match search criteria.
     * @param objectType the object type
     * @param criteria the search criteria
     * @return the objects which were deleted
     */
    public List<Map<String, String>> removeObjects(String objectType, Map<String, String> criteria) {
        String tableName = getTableName(objectType);
        List<Map<String, String>> deletedObjects = new ArrayList<Map<String, String>>();

        if (tableName != null) {
            SQLiteDatabase db = getReadableDatabase();
            List<String> selectionArgs = new ArrayList<String>();
            String whereClause = buildSelection(criteria, selectionArgs);
            String[] args = selectionArgs.toArray(new String[selectionArgs.size()]);
            String selectQuery = decode(14, '\u631e', 0).intern()
                    + tableName + decode(7, '\0', 14).intern()
                    + whereClause;
            Cursor cursor = db instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase)db, selectQuery, args) : db.rawQuery(selectQuery, args);

            deletedObjects = toMapList(cursor);

            db = getWritableDatabase();
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete((SQLiteDatabase)db, tableName, whereClause, args);
            } else {
                db.delete(tableName, whereClause, args);
            }
        } else {
            // The specified objectType is not managed by this DataSource implementation.
            CoreManager.aLog().i(decode(71, '\u1b11', 169).intern(), tableName);

        }

        return deletedObjects;
    }

    /**
     * Converts the specified SQLite Cursor into a List of Maps.
     * <p>
     * Each item in the list is a Map where each entry's key is a column name, and
     * each entry's value is a column value expressed as a string.
     *
     * @param cursor the SQLite Curso to be converted
     *
     * @return a List of Maps
     */
    private List<Map<String, String>> toMapList(Cursor cursor) {
        List<Map<String, String>> returnList = new ArrayList<Map<String, String>>();

        if (cursor != null && !cursor.isClosed()) {
            Map<String, String> currentEntry;
            int numberOfColumns;

            // Convert each result of the Cursor into Map item
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    currentEntry = new HashMap<String, String>();
                    numberOfColumns = cursor.getColumnCount();

                    for (int i = 0; i < numberOfColumns; i++) {
                        currentEntry.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                    returnList.add(currentEntry);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return returnList;
    }

    /**
     * Checks if a record is available which match search criteria.
     * @param tableName the table to search in
     * @param whereClause the search criteria
     *
     * @return true, if a record is available which match search criteria.
     */
    public boolean isRecordAvailable(String tableName, Map<String, String> whereClause) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> selectionArgs = new ArrayList<String>();
        String selectQuery = decode(22, '\u8b69', 240).intern() + tableName
                + decode(7, '\0', 14).intern() + buildSelection(whereClause, selectionArgs);
        String[] args = selectionArgs.toArray(new String[selectionArgs.size()]);

        Cursor cursor = db instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase)db, selectQuery, args) : db.rawQuery(selectQuery, args);

        boolean recordAvailable = false;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                recordAvailable = true;
            }
            cursor.close();
        }

        return recordAvailable;
    }

    /**
     * Deletes the database of this helper.
     *
     * @return true, if the database was deleted
     */
    public boolean purgeDatabase() {
        return LibraryManager.getInstance().getRegisteredContext().deleteDatabase(getDatabaseName());
    }

    /**
     * Releases any handlers which are being held open to physical SQLite databases.
     */
    abstract void closeDatabase();

    private static String decode(int length, char key, int offset) {
        char[] array = new char[length];
        for (int i = 0; i < length; ++i) {
            array[i] = (char)(AbstractSQLiteOpenHelper.encryptedChars[offset + i] ^ i * AbstractSQLiteOpenHelper.xorKey ^ key);
        }
        return new String(array);
    }
}
