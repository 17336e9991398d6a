/*
 * Immutable, serializable key for one broadcast airing, made from a show ID, series ID, tuner
 * position and start time. Equality and hashing use the show ID, tuner position and start time,
 * and ignore the series ID.
 */
package com.att.android.uverse;

import com.att.android.uverse.util.FormatDate;

import java.io.Serializable;

public class BroadcastID implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int showID;
    private final int tunerPosition;
    private final int seriesID;
    private final long startTime;
        
    public BroadcastID(int showID, int seriesID, int tunerPosition, long startTime) { 
        this.showID = showID;
        this.seriesID = seriesID;
        this.tunerPosition = tunerPosition;
        this.startTime = startTime;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal string of showID, tunerPosition and startTime joined together, e.g.
        // 12, 3, 100 gives "123100". Like equals, it leaves seriesID out, so equal IDs hash alike;
        // 1, 23, 100 makes the same string, which equals still tells apart.
        return new StringBuilder().append("").append(showID).append(tunerPosition).append(startTime).toString().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        // instanceof is false for null and for other types, so those inputs return false.
        if (o instanceof BroadcastID) {
            BroadcastID bcastID = (BroadcastID) o;
            if ((bcastID.getShowID() == showID) 
                    && (bcastID.getTunerPosition() == tunerPosition)
                    && (bcastID.getStartTime() == startTime)) {
                isEqual = true;
            }
        }
        
        return isEqual;
    }
    
    @Override
    public String toString() {
        // Unlike equals, the text form includes seriesID, and the start time is shown through
        // FormatDate rather than as a raw number.
        return showID + ":" + seriesID + ":" + tunerPosition + ":" + FormatDate.getFormattedDateTime(startTime);
    }

    public int getShowID() {
        return showID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public long getStartTime() {
        return startTime;
    }
    
}
