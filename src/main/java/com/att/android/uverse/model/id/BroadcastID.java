/*
 * Serializable key for one airing, built from show id, series id, tuner position and start time.
 * Equality and hashing use only show id, tuner position and start time, so the series id never
 * affects matching and appears only in toString.
 */
package com.att.android.uverse.model.id;

import com.att.android.uverse.util.FormatDateUtils;

import java.io.Serializable;

@Deprecated
public class BroadcastID implements Serializable{
    private static final long serialVersionUID = 1L;
    private final int showID;
    private final int seriesID;
    private final int tunerPosition;
    private final long startTime;

    public BroadcastID(int showID, int seriesID, int tunerPosition, long startTime) {
        super();
        this.showID = showID;
        this.seriesID = seriesID;
        this.tunerPosition = tunerPosition;
        this.startTime = startTime;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated decimal digits, which uses the same three fields as equals; show
        // 12, tuner 3, time 45 and show 1, tuner 23, time 45 both give "12345", and equals still
        // tells them apart.
        return ("" + showID + tunerPosition + startTime).hashCode();
    }

    @Override
    public boolean equals(Object aThat) {
        if (aThat instanceof BroadcastID) {
            final BroadcastID that = (BroadcastID) aThat;
            return ((that.getShowID() == this.showID) && (that.getTunerPosition() == this.tunerPosition) && (that.getStartTime() == this.startTime));
        }
        return false;
    }

    @Override
    public String toString() {
        // Start time is formatted by FormatDateUtils, while the other fields print as raw numbers.
        return "" + showID + ":" + seriesID + ":" + tunerPosition + ":" + FormatDateUtils.getFormattedDateTime(startTime);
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
