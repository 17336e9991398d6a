/*
 * Holds the values of one heartbeat event. Each setter updates both a Java field and a Dao field
 * under a snake_case key. setTs also recomputes ts_as_date by rounding the timestamp down to a
 * multiple of the tracking interval. The constructor fills every key with a default, so all of
 * them are present before any caller sets real values.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

import java.util.Date;

/**
 * EventDao
 * 
 * This is a container class that holds the details of a HB event, including
 * event type, count, duration, etc.
 * 
 * 
 */
public class EventDao extends Dao {

    /**
     * Constructs a new EventDao object
     */
    public EventDao(long trackingInterval) {

        super(REALM);

        // Read by _updateTsAsDate as a number of seconds. It is assigned before setTs runs below,
        // and it must be positive, or the division there throws ArithmeticException.
        _trackingInterval = trackingInterval;

        // Sets defaults through the setters so that each key also exists in the Dao field map.
        setType("");
        setCount(0);
        setTotalCount(0);
        setDuration(0);
        setTotalDuration(0);
        setPlayhead(0);
        setId("");
        setSource("");

        // prev_ts starts at -1, while ts starts at the current time in epoch milliseconds.
        setPrevTs(-1);
        // This runs last because setTs calls _updateTsAsDate, which needs _trackingInterval to be
        // set already.
        setTs(new Date().getTime());
    }

    /* getters/setters */

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
        setField("type", type, null);
    }

    public long getCount() {
        return _count;
    }

    public void setCount(long count) {
        _count = count;
        setField("count", count, null);
    }

    public long getTotalCount() {
        return _totalCount;
    }

    public void setTotalCount(long totalCount) {
        _totalCount = totalCount;
        setField("total_count", totalCount, null);
    }

    public long getDuration() {
        return _duration;
    }

    public void setDuration(long duration) {
        _duration = duration;
        setField("duration", duration, null);
    }

    public long getTotalDuration() {
        return _totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        _totalDuration = totalDuration;
        setField("total_duration", totalDuration, null);
    }

    public double getPlayhead() {
        return _playhead;
    }

    public void setPlayhead(double playhead) {
        _playhead = playhead;
        setField("playhead", playhead, null);
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
        setField("id", id, null);
    }

    public String getSource() {
        return _source;
    }

    public void setSource(String source) {
        _source = source;
        setField("source", source, null);
    }

    public long getPrevTs() {
        return _prevTs;
    }

    public void setPrevTs(long prevTs) {
        _prevTs = prevTs;
        setField("prev_ts", prevTs, null);
    }

    public long getTs() {
        return _ts;
    }

    public void setTs(long ts) {
        _ts = ts;

        setField("ts", ts, null);
        // ts_as_date follows every change to ts. A later setTsAsDate call replaces it without
        // changing ts.
        _updateTsAsDate();
    }

    public Date getTsAsDate() {
        // Returns a copy, so a caller that changes the returned Date does not change this object.
        return new Date(_tsAsDate.getTime());
    }

    public void setTsAsDate(final Date tsAsDate) {
        // Copies the argument. A null argument throws NullPointerException before any field is
        // written.
        _tsAsDate = new Date(tsAsDate.getTime());
        // The date is stored as a DateDao, so the field holds its UTC parts and not a raw Date.
        setField("ts_as_date", new DateDao(REALM, _tsAsDate), null);
    }

    /* private */

    // Rounds the timestamp down to a multiple of the tracking interval.
    private void _updateTsAsDate() {

        // For example, with a 10 s interval the step is 10000 ms, and ts 1234567 gives 1234567 /
        // 10000 = 123 by integer division.
        long trackingIntervalMs = _trackingInterval * 1000;
        long modulo = _ts / trackingIntervalMs;

        // In that example the result is 123 × 10000 = 1230000 ms, the start of the interval that
        // contains ts.
        _tsAsDate = new Date(modulo * trackingIntervalMs);
        setField("ts_as_date", new DateDao(REALM, _tsAsDate), null);
    }

    /* fields */

    private final long _trackingInterval;

    /**
     * Each field mirrors the Dao field of the same meaning so that the getters do not look it up
     * again.
     */
    private String _type;
    private long _count;
    private long _totalCount;
    private long _duration;
    private long _totalDuration;
    private double _playhead;
    private String _id;
    private String _source;
    private long _prevTs;
    private long _ts;
    private Date _tsAsDate;

    /* Constants */

    private static final String REALM = "event";

    // Video event types
    public static final String EVENT_TYPE_LOAD = "load";
    /**
     * These type strings are written into the "type" field through setType.
     */
    public static final String EVENT_TYPE_START = "start";
    public static final String EVENT_TYPE_COMPLETE = "complete";

    // Chapter event types
    public static final String EVENT_TYPE_CHAPTER_START = "chapter_start";
    public static final String EVENT_TYPE_CHAPTER_COMPLETE = "chapter_complete";

    // Playback event types
    public static final String EVENT_TYPE_PLAY = "play";
    public static final String EVENT_TYPE_PAUSE = "pause";
    public static final String EVENT_TYPE_BUFFER = "buffer";
    public static final String EVENT_TYPE_BITRATE_CHANGE = "bitrate_change";
    public static final String EVENT_TYPE_ERROR = "error";

    // Active event types
    public static final String EVENT_TYPE_ACTIVE = "active";

    // Unload event types
    public static final String EVENT_TYPE_UNLOAD = "unload";
}
