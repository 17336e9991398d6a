/*
 * Combines a Show's program data with one Broadcast airing. Broadcast-level getters and setters,
 * such as flags, start and end times, channel ID, tuner position and isNew, forward to the held
 * Broadcast. That Broadcast must be set before any of them are called. getBroadcastID builds a
 * BroadcastID key from the show and broadcast values on first use and keeps it.
 */
package com.att.android.uverse;

import java.io.Serializable;
import java.util.Date;

/**
 * A Show and a Broadcast put together
 */
public class EPGShowBroadcast extends Show implements Serializable {
    private static final long serialVersionUID = 1L;

    // This class is a Show/Broadcast
    Broadcast broadcast;
    
    // Created lazily by getBroadcastID()
    BroadcastID broadcastId;

    public Broadcast getBroadcast() {
        return broadcast;
    }
    
    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * This and every other forwarding accessor below reads the broadcast field directly, so a call
     * before setBroadcast throws NullPointerException.
     */
    public Integer getBroadcastFlags() {
        return broadcast.getBroadcastFlags();
    }

    public void setBroadcastFlags(Integer broadcastFlags) {
        broadcast.setBroadcastFlags(broadcastFlags);
    }

    public Long getStartTime() {
        return broadcast.getStartTime();
    }
    
    public Date getStartDate() {
        return broadcast.getStartDate();
    }

    public void setStartTime(Long startTime) {
        broadcast.setStartTime(startTime);
    }
    
    public Date getEndDate() {
        return broadcast.getEndDate();
    }

    public Long getEndTime() {
        return broadcast.getEndTime();
    }

    public void setEndTime(Long endTime) {
        broadcast.setEndTime(endTime);
    }

    public Integer getChannelID() {
        return broadcast.getChannelID();
    }

    public void setChannelID(Integer channelID) {
        broadcast.setChannelID(channelID);
    }

    public Integer getTunerPosition() {
        return broadcast.getTunerPosition();
    }

    public void setTunerPosition(Integer tunerPosition) {
        broadcast.setTunerPosition(tunerPosition);
    }
    
    public BroadcastID getBroadcastID() {
        // The key is built once and cached, so later changes to show ID, tuner position or start
        // time leave it stale. Show ID, series ID, tuner position and start time are unboxed into
        // primitives here, so all four must be non-null on the first call.
        if (broadcastId == null) {
            broadcastId = new BroadcastID(
                    getShowID(),
                    getSeriesID(),
                    getTunerPosition(),
                    getStartTime());
        }
        return broadcastId;
    }
    
    public boolean isNew() {
        return broadcast.isNew();
    }
    
}
