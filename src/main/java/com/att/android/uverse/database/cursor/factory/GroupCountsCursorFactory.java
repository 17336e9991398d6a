/*
 * Creates a GroupCountsCursor for each query run with this factory; it inherits its CursorFactory
 * role from LoggedCursorFactory.
 */
package com.att.android.uverse.database.cursor.factory;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.GroupCountsCursor;

public class GroupCountsCursorFactory extends LoggedCursorFactory {

	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
			String editTable, SQLiteQuery query) {
		// Overrides newCursor so query results use this cursor type.
		return new GroupCountsCursor(db, masterQuery, editTable, query);
	}

}
