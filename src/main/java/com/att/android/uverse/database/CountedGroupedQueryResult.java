package com.att.android.uverse.database;

import android.database.Cursor;

import com.att.android.uverse.database.cursor.GroupCountsCursor;

/**
 * CountedGroupedQueryResult - DataManager query results
 * 
 * Return the group counts for a SqLite cursor. If this has been
 * constructed from a GroupedResultsCursor, use this object to get
 * the appropriate data
 */
public class CountedGroupedQueryResult {

    GroupCountsCursor groupCountsCursor;
    Cursor resultsCursor;

    /**
     * Pairs the per-group counts with the row cursor. Neither is checked for null, and this class
     * never closes them, so that stays with the caller.
     */
    public CountedGroupedQueryResult( GroupCountsCursor gc, Cursor rc )
    {
        this.groupCountsCursor = gc;
        this.resultsCursor = rc;
    }

    /**
     * @return the groupCountsCursor
     */
    public GroupCountsCursor getGroupCountsCursor()
    {
        return groupCountsCursor;
    }

    /**
     * @param groupCountsCursor the groupCountsCursor to set
     */
    public void setGroupCountsCursor( GroupCountsCursor groupCountsCursor )
    {
        this.groupCountsCursor = groupCountsCursor;
    }

    /**
     * @return the resultsCursor
     */
    public Cursor getResultsCursor()
    {
        return resultsCursor;
    }

    /**
     * @param resultsCursor the resultsCursor to set
     */
    public void setResultsCursor( Cursor resultsCursor )
    {
        this.resultsCursor = resultsCursor;
    }

}
