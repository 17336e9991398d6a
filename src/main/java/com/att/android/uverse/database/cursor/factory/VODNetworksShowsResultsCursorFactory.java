/*
 * Returns a VODNetworkShowsResultsCursor for each query run with it; note that the cursor class
 * name uses singular "Network", while this factory's name uses "Networks".
 */
package com.att.android.uverse.database.cursor.factory;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.VODNetworkShowsResultsCursor;

public final class VODNetworksShowsResultsCursorFactory implements SQLiteDatabase.CursorFactory {

	// see SQLiteDatabase.CursorFactory#newCursor
	public Cursor newCursor(SQLiteDatabase db,
			SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
		// The driver, edit table and query are handed unchanged to the cursor, whose name differs
		// from this class's.
		return new VODNetworkShowsResultsCursor(db, masterQuery, editTable, query);
	}

}
