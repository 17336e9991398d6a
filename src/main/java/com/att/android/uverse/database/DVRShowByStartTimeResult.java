/*
 * Grouped DVR query result that pairs group counts with DVR show rows. getResultsCursor casts the
 * stored cursor back to the DVRShowResultsCursor type the constructor accepts.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.GroupCountsCursor;

public class DVRShowByStartTimeResult extends CountedGroupedQueryResult {

    public DVRShowByStartTimeResult( GroupCountsCursor gc, DVRShowResultsCursor rc )
    {
        super( gc, rc );
    }

    @Override
    public DVRShowResultsCursor getResultsCursor()
    {
        return (DVRShowResultsCursor)super.getResultsCursor();
    }
}
