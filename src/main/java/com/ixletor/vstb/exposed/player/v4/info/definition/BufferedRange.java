package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * The part of the media that is buffered: where it starts and how long it is, in milliseconds.
 */
public class BufferedRange {
    private final long mStartTime;
    private final long mDuration;

    public BufferedRange(long startTime, long duration) {
        mStartTime = startTime;
        mDuration = duration;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public String toString() {
        return "BufferedRange[" + mStartTime + ", " + mDuration + "]";
    }
}
