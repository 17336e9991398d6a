/*
 * Holds the state of one ad playback session as an immutable value. The constructor is private, so
 * instances come only from the nested Builder: start it with a content ID, set any of media type,
 * placement, durations and the inline flag, then call build().
 */
package com.att.android.uverse.tablet.quickplay.analytics;

import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

/**
 * Bean class to keep state of an current ongoing ad playback session, for external reporting with any {@link ReportingAgent}.
 *
 */
public final class QPAdPlaybackSessionInfo {

    /** Unset time.*/
    public static final long TIME_UNSET = -1;

    public final String contentID;
    public final MediaType mediaType;
    public final AdPlacement sessionPlacement;
    /**
     * Both durations are in milliseconds and equal TIME_UNSET (-1) when the builder never set
     * them, so readers must check for -1 before treating either as a length.
     */
    public final long currentAdDurationMs;
    public final long adSessionDurationMs;
    public final boolean areAdsInline;

    private QPAdPlaybackSessionInfo(
            final String contentID,
            final MediaType mediaType,
            final AdPlacement sessionPlacement,
            final long currentAdDurationMs,
            final long adSessionDurationMs,
            final boolean areAdsInline) {

        this.contentID = contentID;
        this.mediaType = mediaType;
        this.sessionPlacement = sessionPlacement;
        this.currentAdDurationMs = currentAdDurationMs;
        this.adSessionDurationMs = adSessionDurationMs;
        this.areAdsInline = areAdsInline;
    }

    public static final class Builder {

        /**
         * Unlike the other builder fields this one is public and gets no default in the
         * constructor, so it stays null unless mediaType() is called.
         */
        public MediaType mediaType;
        private String contentID;
        private AdPlacement sessionPlacement;
        private long currentAdDurationMs;
        private long sessionDurationMs;
        private boolean inlineAds;

        /**
         * Placement starts null, both durations start at TIME_UNSET and inlineAds keeps Java's
         * default of false; contentID is not checked, so a null passes through to the built
         * object.
         */
        public Builder(final String contentID) {

            this.contentID = contentID;
            this.sessionPlacement = null;
            this.currentAdDurationMs = TIME_UNSET;
            this.sessionDurationMs = TIME_UNSET;
        }

        public Builder mediaType(final MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder sessionPlacement(final AdPlacement sessionPlacement) {
            this.sessionPlacement = sessionPlacement;
            return this;
        }

        public Builder sessionDuration(final long durationInMs) {
            this.sessionDurationMs = durationInMs;
            return this;
        }

        public Builder currentAdDuration(final long durationInMs) {
            this.currentAdDurationMs = durationInMs;
            return this;
        }

        public Builder areAdsInline(final boolean areAdsInline) {
            this.inlineAds = areAdsInline;
            return this;
        }

        /**
         * Each call creates a new instance from the current values, so one builder can yield
         * several snapshots as values change between calls.
         */
        public QPAdPlaybackSessionInfo build() {

            final QPAdPlaybackSessionInfo info = new QPAdPlaybackSessionInfo(
                    this.contentID,
                    this.mediaType,
                    this.sessionPlacement,
                    this.currentAdDurationMs,
                    this.sessionDurationMs,
                    this.inlineAds);

            return info;
        }
    }
}
