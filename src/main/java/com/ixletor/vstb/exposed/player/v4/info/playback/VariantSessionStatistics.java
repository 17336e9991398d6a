/*
 * Read-only figures for one played variant, tied to its VariantSessionInformation: observed
 * bitrates, buffered and watched durations, and dropped frame counts.
 */
package com.ixletor.vstb.exposed.player.v4.info.playback;

/**
 * What was observed while one variant played.
 */
public interface VariantSessionStatistics {

    VariantSessionInformation getVariantInformation();

    /**
     * Every figure here is a boxed Integer, so each may be null.
     */
    Integer getMinimumObservedBitrate();

    Integer getMaximumObservedBitrate();

    Integer getLastObservedBitrate();

    Integer getBufferedDuration();

    Integer getDurationWatched();

    Integer getDroppedDecodedFrameCount();

    Integer getDroppedDisplayableFrameCount();
}
