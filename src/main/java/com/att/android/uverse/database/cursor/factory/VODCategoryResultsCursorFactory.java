/*
 * Plugs into SQLiteDatabase queries so their rows arrive as VODCategoryResultsCursor objects, the
 * cursor type that VODContentPopulator.generateVODCategory requires as its argument.
 */
package com.att.android.uverse.database.cursor.factory;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.VODCategoryResultsCursor;

/**
 * CursorFactory for {@link VODCategoryResultsCursor}.
 */
public final class VODCategoryResultsCursorFactory implements SQLiteDatabase.CursorFactory {

	// see SQLiteDatabase.CursorFactory#newCursor
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
			String editTable, SQLiteQuery query) {
		// Because the class is final and has no fields, every call yields a separate cursor over
		// the given query.
		return new VODCategoryResultsCursor(db, masterQuery, editTable, query);
	}

}
