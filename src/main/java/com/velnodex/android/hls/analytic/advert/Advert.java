package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One advert of an ad break, read from VAST: its id (matched against the media id of the
 * stream's timed metadata), duration in milliseconds, impression URLs and linear creative.
 */
public class Advert {

    private final String mVelnodexId;
    private final int mDuration;
    private final boolean mFiller;
    private final List<String> mImpressionUrls = new ArrayList<>();
    private final LinearCreative mLinearCreative;
    private final Set<String> mFiredEvents = new HashSet<>();
    private long mStartMillis;
    private long mPausedAt;

    public Advert(String velnodexId, int duration, boolean filler, LinearCreative linearCreative) {
        mVelnodexId = velnodexId;
        mDuration = duration;
        mFiller = filler;
        mLinearCreative = linearCreative;
    }

    public String getVelnodexId() {
        return mVelnodexId;
    }

    /**
     * Duration in milliseconds.
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * A filler plays in the place of an advert and ends when its duration has run out.
     */
    public boolean isFiller() {
        return mFiller;
    }

    public LinearCreative getLinearCreative() {
        return mLinearCreative;
    }

    public List<String> getImpressionUrls() {
        return mImpressionUrls;
    }

    public void addImpressionUrl(String url) {
        mImpressionUrls.add(url);
    }

    public long getStartMillis() {
        return mStartMillis;
    }

    public void setStartMillis(long startMillis) {
        mStartMillis = startMillis;
    }

    public void PausedAt(long millis) {
        mPausedAt = millis;
    }

    /**
     * Moves the start time on by the time spent paused, so progress counts playing time only.
     */
    public void ResumedAt(long millis) {
        if (mPausedAt > 0 && millis > mPausedAt) {
            mStartMillis += millis - mPausedAt;
        }
        mPausedAt = 0;
    }

    /**
     * The offset of a tracking event in milliseconds from the advert's start: start 0, the
     * quartiles at 1/4, 1/2 and 3/4 of the duration, complete at its end; -1 for other events.
     */
    public int getTrackingOffset(String event) {
        switch (event) {
            case "start":
                return 0;
            case "firstQuartile":
                return mDuration / 4;
            case "midpoint":
                return mDuration / 2;
            case "thirdQuartile":
                return mDuration * 3 / 4;
            case "complete":
                return mDuration;
            default:
                return -1;
        }
    }

    /**
     * The timed tracking events that are due at the given progress and not yet reported; they
     * count as reported from now on.
     */
    public synchronized List<String> takeDueTrackingEvents(long progressMillis) {
        List<String> due = new ArrayList<>();
        if (mLinearCreative == null) return due;
        for (String event : mLinearCreative.getTrackingUrls().keySet()) {
            int offset = getTrackingOffset(event);
            if (offset >= 0 && offset <= progressMillis && mFiredEvents.add(event)) {
                due.add(event);
            }
        }
        return due;
    }

    @Override
    public String toString() {
        return "Advert [id: " + mVelnodexId + ", duration: " + mDuration + ", filler: " + mFiller + "]";
    }
}
