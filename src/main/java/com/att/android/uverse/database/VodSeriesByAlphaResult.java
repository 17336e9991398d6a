package com.att.android.uverse.database;

import com.att.android.uverse.database.cursor.GroupCountsCursor;
import com.att.android.uverse.database.cursor.VodSeriesResultsCursor;

/**
 * Grouped VOD series result that pairs group counts with series rows. getResultsCursor casts the
 * stored cursor back to the constructor's VodSeriesResultsCursor type.
 */
public class VodSeriesByAlphaResult extends CountedGroupedQueryResult {

    public VodSeriesByAlphaResult( GroupCountsCursor gc, VodSeriesResultsCursor rc )
    {
        super( gc, rc );
    }

    @Override
    public VodSeriesResultsCursor getResultsCursor()
    {
        return (VodSeriesResultsCursor)super.getResultsCursor();
    }
}
