/*
 * Grouped channel query result that pairs group counts with channel rows. getResultsCursor casts
 * the stored cursor back to the ChannelsResultsCursor type the constructor takes.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.database.cursor.GroupCountsCursor;

public class ChannelsByTunerPositionResult extends CountedGroupedQueryResult {

    public ChannelsByTunerPositionResult( GroupCountsCursor gc, ChannelsResultsCursor rc )
    {
        super( gc, rc );
    }

    @Override
    public ChannelsResultsCursor getResultsCursor()
    {
        return (ChannelsResultsCursor)super.getResultsCursor();
    }
}
