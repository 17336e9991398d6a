/*
 * Captures a snapshot of a playback session as an immutable value for reporting, including
 * progress, duration, startup, preparation and buffering delays, last seek position and caption
 * state. Instances come only from the nested Builder, started either from a content ID with
 * defaults or from an earlier snapshot, so a few fields can be changed and a new snapshot built.
 * The constructor reduces the variant information to a truncated bitrate and keeps the original
 * object private, where only the copy builder reads it.
 */
package com.att.android.uverse.tablet.quickplay.analytics;

import android.support.annotation.NonNull;

import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;

/**
 * Bean class to keep state of an ongoing session, for external reporting with any {@link ReportingAgent}.
 *
 */
public final class QPPlaybackSessionInfo {

    /**
     * Marks a time field that was never set; a builder started from a content ID puts it in every
     * time field except lastBufferingDelay, which starts at 0.
     */
    public static final long TIME_UNSET = -1;

    /**
     * Stored in variantBitrate when no variant information was given.
     */
    public static final int BITRATE_UNKNOWN = -1;

    @NonNull
    public final String contentID;
    public final MediaType mediaType;
    public final String contentURL;
    public final long lastCurrentTimeMs;
    public final long contentDurationMs;
    public final long startupDelay;
    public final long preparationDelay;
    /**
     * Read only by Builder(QPPlaybackSessionInfo), which hands the same variant object to the next
     * snapshot; outside code sees just variantBitrate.
     */
    private final VariantSessionInformation variantInformation;
    public final int variantBitrate;
    public final long lastBufferingDelay;
    public final long lastSeekToTimeMs;
    public final boolean isCCEnabled;

    private QPPlaybackSessionInfo(
            final @NonNull String contentID,
            final MediaType mediaType,
            final String contentURL,
            final long lastCurrentTimeMs,
            final long contentDurationMs,
            final long startupDelay,
            final long preparationDelay,
            final VariantSessionInformation variantSessionInformation,
            final long lastBufferingDelay,
            final long lastSeekToTimeMs,
            final boolean isCCEnabled) {

        this.contentID = contentID;
        this.mediaType = mediaType;
        this.contentURL = contentURL;
        this.lastCurrentTimeMs = lastCurrentTimeMs;
        this.contentDurationMs = contentDurationMs;
        this.startupDelay = startupDelay;
        this.preparationDelay = preparationDelay;
        this.variantInformation = variantSessionInformation; // Don't expose this.

        // It is only the bit rate we want.
        if (variantSessionInformation != null) {
            // Example: a bandwidth of 2,345,678 becomes 2,345,000.
            this.variantBitrate = roundOffToNearestKbps(variantSessionInformation.getBandwidth());
        } else {
            this.variantBitrate = BITRATE_UNKNOWN;
        }

        this.lastBufferingDelay = lastBufferingDelay;
        this.lastSeekToTimeMs = lastSeekToTimeMs;
        this.isCCEnabled = isCCEnabled;
    }

    /**
     * Lists every public field except isCCEnabled, and shows the variant only as its bitrate.
     */
    @Override
    public String toString() {

        return "{"
                + "contentID: " + this.contentID + ", "
                + "mediaType: " + this.mediaType + ", "
                + "contentURL: " + this.contentURL + ", "
                + "lastCurrentTimeMs: " + this.lastCurrentTimeMs + ", "
                + "contentDurationMs: " + this.contentDurationMs + ", "
                + "startupDelay: " + this.startupDelay + ", "
                + "preparationDelay: " + this.preparationDelay + ", "
                + "variantBitrate: " + this.variantBitrate + ", "
                + "lastBufferingDelay: " + this.lastBufferingDelay + ", "
                + "lastSeekToTimeMs: " + this.lastSeekToTimeMs + "}";

    }

    public static final class Builder {

        private String contentID;
        private MediaType mediaType;
        private String contentURL;
        private long lastCurrentTimeMs;
        private long contentDurationMs;
        private long startupDelay;
        private long preparationDelay;
        private VariantSessionInformation sessionInformation;
        private long lastBufferingDelay;
        private long lastSeekToTimeMs;
        private boolean isCCEnabled;

        /**
         * Null and empty IDs are both rejected with the same exception, so every instance has a
         * non-empty content ID. Defaults are UNKNOWN media type, null URL and variant, TIME_UNSET
         * times, zero buffering delay and captions off.
         */
        public Builder(final String contentID) {

            if (contentID == null || contentID.isEmpty()) {
                throw new IllegalArgumentException("contentID cannot be null");
            }

            this.contentID = contentID;
            this.mediaType = MediaType.UNKNOWN;
            this.contentURL = null;
            this.lastCurrentTimeMs = TIME_UNSET;
            this.contentDurationMs = TIME_UNSET;
            this.startupDelay = TIME_UNSET;
            this.preparationDelay = TIME_UNSET;
            this.sessionInformation = null;
            this.lastBufferingDelay = 0;
            this.lastSeekToTimeMs = TIME_UNSET;
        }

        /**
         * Copies every field, including the private variant object, so build() recomputes the same
         * variantBitrate; no ID check is repeated because the source was built from a checked ID.
         * A null argument throws NullPointerException on the first field read.
         */
        public Builder(final QPPlaybackSessionInfo sessionInfo) {

            this.contentID = sessionInfo.contentID;
            this.mediaType = sessionInfo.mediaType;
            this.contentURL = sessionInfo.contentURL;
            this.lastCurrentTimeMs = sessionInfo.lastCurrentTimeMs;
            this.contentDurationMs = sessionInfo.contentDurationMs;
            this.startupDelay = sessionInfo.startupDelay;
            this.preparationDelay = sessionInfo.preparationDelay;
            this.sessionInformation = sessionInfo.variantInformation;
            this.lastBufferingDelay = sessionInfo.lastBufferingDelay;
            this.lastSeekToTimeMs = sessionInfo.lastSeekToTimeMs;
            this.isCCEnabled = sessionInfo.isCCEnabled;
        }

        public Builder contentURL(final String contentURL) {
            this.contentURL = contentURL;
            return this;
        }

        public Builder mediaType(final MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Stored as lastCurrentTimeMs with no check against the content duration or TIME_UNSET.
         */
        public Builder lastProgress(final long progress) {
            this.lastCurrentTimeMs = progress;
            return this;
        }

        public Builder contentDuration(final long duration) {
            this.contentDurationMs = duration;
            return this;
        }

        public Builder startupDelay(final long startupDelay) {
            this.startupDelay = startupDelay;
            return this;
        }

        public Builder preparationDelay(final long preparationDelay) {
            this.preparationDelay = preparationDelay;
            return this;
        }

        public Builder currentVariantInfo(final VariantSessionInformation sessionInfo) {
            this.sessionInformation = sessionInfo;
            return this;
        }

        public Builder lastBufferingDelay(final long lastBufferingDelay) {
            this.lastBufferingDelay = lastBufferingDelay;
            return this;
        }

        public Builder lastSeekToTime(final long lastSeekToTime) {
            this.lastSeekToTimeMs = lastSeekToTime;
            return this;
        }

        public Builder ccEnabled(final boolean ccEnabled) {
            this.isCCEnabled = ccEnabled;
            return this;
        }

        /**
         * Returns a new instance on each call while the builder keeps its values, so it can be
         * changed and built again for later snapshots of the same session.
         */
        public QPPlaybackSessionInfo build() {

            final QPPlaybackSessionInfo info = new QPPlaybackSessionInfo(
                    this.contentID,
                    this.mediaType,
                    this.contentURL,
                    this.lastCurrentTimeMs,
                    this.contentDurationMs,
                    this.startupDelay,
                    this.preparationDelay,
                    this.sessionInformation,
                    this.lastBufferingDelay,
                    this.lastSeekToTimeMs,
                    this.isCCEnabled);

            return info;
        }
    }

    /**
     * Integer division drops the remainder below 1000 rather than rounding, so any value from 0 to
     * 999 gives 0.
     */
    private static final int roundOffToNearestKbps(final int bitRate) {
        return (bitRate / 1000) * 1000;
    }
}
