package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad break: its adverts, in play order, and the VAST they came from.
 */
public class AdBreak {

    private final long mStartMillis;
    private final int mDuration;
    private final List<Advert> mAdverts = new ArrayList<>();
    private byte[] mVastBytes;

    public AdBreak(long startMillis, int duration) {
        mStartMillis = startMillis;
        mDuration = duration;
    }

    public long getStartMillis() {
        return mStartMillis;
    }

    public int getDuration() {
        return mDuration;
    }

    public synchronized List<Advert> getAdverts() {
        return mAdverts;
    }

    public synchronized void setAdverts(List<Advert> adverts) {
        mAdverts.clear();
        mAdverts.addAll(adverts);
    }

    /**
     * Removes the adverts before the given index, so the advert at that index becomes the first.
     */
    public synchronized void removeAdvertsBefore(int index) {
        for (int i = 0; i < index && !mAdverts.isEmpty(); i++) {
            mAdverts.remove(0);
        }
    }

    public synchronized void removeAdvert(Advert advert) {
        mAdverts.remove(advert);
    }

    public byte[] getVastBytes() {
        return mVastBytes;
    }

    public void setVastBytes(byte[] vastBytes) {
        mVastBytes = vastBytes;
    }

    @Override
    public String toString() {
        return "AdBreak [start: " + mStartMillis + ", duration: " + mDuration + ", adverts: " + mAdverts.size() + "]";
    }
}
