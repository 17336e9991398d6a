/*
 * Wraps one FreeWheel ad slot as a player cue point: its timing in milliseconds, its placement and
 * ad type, and four hit and view counters that can change. convertFrom builds an instance from an
 * ISlot by turning the slot's start and end positions from seconds into milliseconds, and keeps
 * the slot so getSlot can return it. Timing, type and placement are final and set once in the
 * constructor. The counters are atomic, so they can be set or incremented from several threads.
 * The URL, extended-attribute and stitched-replacement getters return null or zero, and their
 * setters keep nothing.
 */
package com.ixletor.att.playback.ad.internal.freewheel;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import tv.freewheel.ad.interfaces.ISlot;

public class DefaultFreeWheelCuePoint implements FreeWheelCuePoint {

    @NonNull
    private final String mId;

    /**
     * Start of the cue point in milliseconds, as produced by Utils.secondsToMillis in convertFrom.
     */
    private final long mStartTime;

    /**
     * Derived in the constructor as end minus start; for example 30000 to 60000 gives 30000.
     */
    private final long mDuration;

    private final long mEndTime;

    /**
     * convertFrom sets this only for MID placements whose start and end differ.
     */
    private final boolean mIsDynamicReplace;

    private final AdType mType;

    private final AdPlacement mPlacement;

    /**
     * Each counter is an AtomicInteger so that concurrent increments add up without losing
     * updates.
     */
    private AtomicInteger mSessionHitCount = new AtomicInteger();

    private AtomicInteger mSessionViewCount = new AtomicInteger();

    private AtomicInteger mUserHitCount = new AtomicInteger();

    private AtomicInteger mUserViewCount = new AtomicInteger();

    @NonNull
    private final ISlot mSlot;

    public DefaultFreeWheelCuePoint(@NonNull String id, long startTime, long endTime,
            boolean stitchedIn,
            AdPlacement placement, boolean dynamicReplace,
            @NonNull ISlot slot) {
        mId = id;
        mStartTime = startTime;
        mEndTime = endTime;
        // Computed here rather than passed in; it is zero when start equals end and negative when
        // end comes before start.
        mDuration = endTime - startTime;
        mIsDynamicReplace = dynamicReplace;

        // convertFrom always passes false, so cue points built from slots are DYNAMIC.
        mType = stitchedIn ? AdType.STITCHED_IN : AdType.DYNAMIC;
        mPlacement = placement;
        mSlot = slot;
    }

    @Override
    @NonNull
    public String getId() {
        return mId;
    }

    @Override
    public String getAdProvider() {
        // Returns the name of AdType.DYNAMIC whatever mType holds, so a STITCHED_IN cue point also
        // reports DYNAMIC here.
        return AdType.DYNAMIC.name();
    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public AdType getType() {
        return mType;
    }

    @Override
    public AdPlacement getPlacement() {
        return mPlacement;
    }

    public boolean isDynamicReplace() {
        return mIsDynamicReplace;
    }

    @Override
    public int getSessionHitCount() {
        return mSessionHitCount.get();
    }

    @Override
    public int getSessionViewCount() {
        return mSessionViewCount.get();
    }

    @Override
    public int getUserHitCount() {
        return mUserHitCount.get();
    }

    @Override
    public int getUserViewCount() {
        return mUserViewCount.get();
    }

    @Override
    public void setSessionHitCount(int count) {
        // Overwrites the counter; the increment methods add to it instead.
        mSessionHitCount.set(count);
    }

    @Override
    public void setSessionViewCount(int count) {
        mSessionViewCount.set(count);
    }

    @Override
    public void setUserHitCount(int count) {
        mUserHitCount.set(count);
    }

    @Override
    public void setUserViewCount(int count) {
        mUserViewCount.set(count);
    }

    @Override
    public void incrementSessionHitCount(int count) {
        // addAndGet adds atomically; a negative count lowers the value.
        mSessionHitCount.addAndGet(count);
    }

    @Override
    public void incrementSessionViewCount(int count) {
        mSessionViewCount.addAndGet(count);
    }

    @Override
    public void incrementUserHitCount(int count) {
        mUserHitCount.addAndGet(count);
    }

    @Override
    public void incrementUserViewCount(int count) {
        // Logs the increment amount before applying it.
        CoreManager.aLog().d("%d", count);
        mUserViewCount.addAndGet(count);
    }

    @Override
    public String getAdResolvedUrl() {
        return null;
    }

    @Override
    public String getAdPlaybackUrl() {
        return null;
    }

    @Override
    public void setAdPlaybackUrl(String playbackUrl) {

    }

    @Override
    public String getAdUrl() {
        return null;
    }

    @Override
    @NonNull
    public ISlot getSlot() {
        return mSlot;
    }

    static CuePoint convertFrom(@NonNull String idPrefix, @NonNull AdPlacement placement,
            @NonNull ISlot slot) {
        // Slot positions come in seconds and are truncated to whole milliseconds; 12.5 s becomes
        // 12500.
        long startTime = Utils.secondsToMillis(slot.getTimePosition());
        long endTime = Utils.secondsToMillis(slot.getEndTimePosition());

        // The id is the prefix plus the start in milliseconds, so prefix "mid" at 30000 ms gives
        // "mid30000"; two slots with the same prefix and start share an id.
        return new DefaultFreeWheelCuePoint(idPrefix + startTime, startTime, endTime, false,
                placement, placement == AdPlacement.MID && startTime != endTime, slot);
    }

    @Override
    public JSONObject getExtendedAttributes() {
        return null;
    }

    @Override
    public String toString() {
        return "FreewheelCuePointImpl{" +
                "mId='" + mId + '\'' +
                ", mStartTime=" + mStartTime +
                ", mDuration=" + mDuration +
                ", mEndTime=" + mEndTime +
                ", mType=" + mType +
                ", mPlacement=" + mPlacement +
                ", mIsDynamicReplace=" + mIsDynamicReplace +
                ", mSlot=" + mSlot +
                ", mSessionHitCount=" + mSessionHitCount +
                ", mSessionViewCount=" + mSessionViewCount +
                ", mUserHitCount=" + mUserHitCount +
                ", mUserViewCount=" + mUserViewCount +
                '}';
    }

    @Override
    public long getStitchedReplacementStartTime() {
        return 0;
    }

    @Override
    public long getStitchedReplacementEndTime() {
        return 0;
    }

    @Override
    public void setStitchedReplacementEndTime(long millis) {

    }

    @Override
    public void setStitchedReplacementStartTime(long millis) {

    }
}
