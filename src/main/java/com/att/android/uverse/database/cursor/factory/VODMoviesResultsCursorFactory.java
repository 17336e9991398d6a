/*
 * Makes each query run with this factory return a VODMoviesResultsCursor, so callers receive that
 * subclass from SQLiteDatabase.
 */
package com.att.android.uverse.database.cursor.factory;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.VODMoviesResultsCursor;

public class VODMoviesResultsCursorFactory implements SQLiteDatabase.CursorFactory {

	public Cursor newCursor(SQLiteDatabase db,
			SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
		// Arguments are forwarded unchanged, and nothing is retained between calls.
		return new VODMoviesResultsCursor(db, masterQuery, editTable, query);
	}

}
