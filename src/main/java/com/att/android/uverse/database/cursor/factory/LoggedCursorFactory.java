package com.att.android.uverse.database.cursor.factory;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.LoggedCursor;

/**
 * Cursor factory whose query results come back as {@link LoggedCursor}s; the typed cursor
 * factories extend it.
 */
public class LoggedCursorFactory implements SQLiteDatabase.CursorFactory {
	private static final LoggedCursorFactory INSTANCE = new LoggedCursorFactory();

	public static LoggedCursorFactory getInstance() {
		return INSTANCE;
	}

	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
			String editTable, SQLiteQuery query) {
		return new LoggedCursor(db, masterQuery, editTable, query);
	}
}
