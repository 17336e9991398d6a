package com.ixletor.vstb.eventlogger.hidden.persistence;

/**
 * A logged event as stored: its row id, the event text and whether it was sent.
 */
public class DataRecord {
    private final int mId;
    private final String mData;
    private final RecordState mState;

    public DataRecord(int id, String data, RecordState state) {
        mId = id;
        mData = data;
        mState = state;
    }

    public int getId() {
        return mId;
    }

    public String getData() {
        return mData;
    }

    public String getEvent() {
        return mData;
    }

    public RecordState getState() {
        return mState;
    }
}
