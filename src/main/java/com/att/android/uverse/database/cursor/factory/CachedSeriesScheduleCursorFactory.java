/*
 * Lets a SQLiteDatabase query create a CachedSeriesScheduleCursor instead of a plain cursor, so
 * the result can be cast to that type and read as MRAShow objects.
 */
package com.att.android.uverse.database.cursor.factory;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;

public class CachedSeriesScheduleCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        return new CachedSeriesScheduleCursor(db, masterQuery, editTable, query);
    }

}
