package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * {@link Cursor} class that contains tuner position results.
 * 
 * 
 */
public class TunerPositionResultsCursor extends LoggedCursor implements ObjectCursor
{// ** COLUMNS **//

	private static final String COLUMN_CHANNEL_ID = "channelid";
	private static final String COLUMN_CHANNEL_NUMBER = "channelnumber";

	/**
	 * Constructor.
	 * 
	 * @param db
	 *            the db
	 * @param driver
	 *            the driver
	 * @param editTable
	 *            the edit table
	 * @param query
	 *            the query
	 */
	public TunerPositionResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}

	/**
	 * Returns an Integer, or null when there is no tuner position.
	 */
	@Override
	public Object getObject()
	{
		return getTunerPosition();
	}

	/**
	 * The tuner position is the channelnumber column. It is boxed so that a missing column or an
	 * SQL NULL gives null instead of 0.
	 */
	private Integer getTunerPosition()
	{
		checkPosition();
		int colIdx = getColumnIndex(COLUMN_CHANNEL_NUMBER);

		// check for valid column
		if (colIdx != -1)
		{
			// if it's not null
			if (!isNull(colIdx))
			{
				return getInt(colIdx);
			}
		}

		return null;
	}
}
