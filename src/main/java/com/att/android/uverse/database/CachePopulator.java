/*
 * Base for filling a cache table in one SQLite transaction. Subclasses implement delete, insert
 * and select against getDatabase(). begin, setSuccessful and end wrap the framework transaction
 * calls in that order, and end commits only if setSuccessful ran after begin; otherwise the work
 * is rolled back.
 */
package com.att.android.uverse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class CachePopulator< T, ResultsCursor extends Cursor >
{
    private SQLiteDatabase database;
    
    public CachePopulator(SQLiteDatabase db) {
        database = db;
    }
    
    public abstract int delete();
    
    public abstract void insert( T item );

    public abstract ResultsCursor select();
    
    public void begin() {
        database.beginTransaction();
    }
    
    public void setSuccessful() {
        database.setTransactionSuccessful();
    }
    
    public void end() {
        database.endTransaction();
    }
    
    protected SQLiteDatabase getDatabase() {
        return database;
    }
}
