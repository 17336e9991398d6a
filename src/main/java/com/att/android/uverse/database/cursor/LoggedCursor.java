package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SupportLog;

import java.io.File;

/**
 * Extension of SQLiteCursor that logs an error in the case that it's not
 * closed properly before finalizing.  Also logs the query from which it was created.
 */
public class LoggedCursor extends SQLiteCursor
{
	public static final String TAG = "LoggedCursor";
	private StackTraceElement[] initStackTrace;

    /**
     * @param  db Database passed along to SQLiteCursor super constructor
     * @param  driver Driver passed along to SQLiteCursor super constructor
     * @param  editTable Edit table passed along to SQLiteCursor super constructor
     * @param  query Query passed along to SQLiteCursor super constructor
     */
	public LoggedCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
		File dbFile = new File(db.getPath());
		
		initStackTrace = Thread.currentThread().getStackTrace();
		if (query != null) {
			SupportLog.log("Querying " + dbFile.getName() + ": " + query.toString());
		}
	}
	
	public void logColumnNames()
	{
		for (int i = 0; i < this.getColumnCount(); ++i) {
			
		}
	}

	@Override
	protected void finalize() {
		if (!this.isClosed()) {
			Log.e(TAG, "Cursor that was initialized here was not closed before finalize:");
			for (StackTraceElement element : initStackTrace) {
				Log.e(TAG, "\tat " + element.toString());
			}
		}
		
		super.finalize();
	}
}
