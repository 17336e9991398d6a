package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.util.Log;

/**
 * {@link Cursor} class that contains DVR show results allowing for subgrouping 
 *
 */
public class SubgroupedDVRShowResultsCursor extends DVRShowResultsCursor
{
	private static final String TAG = "SubgroupedDVRShowResltsCursor";
	
	/**
	 * Name of the column that holds each row's subgroup count; set it before calling
	 * getSubGroupCount.
	 */
	String subgroupColumnName;
	
	/**
	 * Only stored here, never computed from the query, so it can differ from getCount().
	 */
	int actualRowCount;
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
	public SubgroupedDVRShowResultsCursor(SQLiteDatabase db,
			SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}
	
	
	/**
	 * Returns the subgroup count of the current row, or 1 if it is not available.
	 */
	public int getSubGroupCount()
	{
		 checkPosition();

	        // A missing column and an SQL NULL both fall back to 1, so a row without subgrouping
	        // counts as a single item.
	        int colIdx =  getColumnIndex(subgroupColumnName);

	        // check for valid column
	        if ( colIdx != -1 )
	        {
	            // if it's not null
	            if ( !isNull(colIdx) )
	            {
	               int toRet = getInt(colIdx);
	               Log.d(TAG, "Fetching subground count: " + toRet + " From position: " + getPosition());
	            	
	            	return toRet;
	            }
	        }

	        return 1;
	}


	/**
	 * @param subgroupColumnName the subgroupColumnName to set
	 */
	public void setSubgroupColumnName(String subgroupColumnName)
	{
		this.subgroupColumnName = subgroupColumnName;
	}

	
	
    /**
	 * @return this.actualRowCount
	 */
	public int getActualRowCount() {
		return actualRowCount;
	}


	/**
	 * Sets the actual row count.
	 */
	public void setActualRowCount(int actualRowCount) {
		// Only a value passed in by the caller; nothing here checks it against the rows.
		this.actualRowCount = actualRowCount;
	}
}
