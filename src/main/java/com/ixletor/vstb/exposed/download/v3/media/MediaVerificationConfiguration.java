package com.ixletor.vstb.exposed.download.v3.media;

/**
 * Defaults of the periodic check of downloaded media.
 */
public final class MediaVerificationConfiguration {

    /**
     * What makes a downloaded item expired: its content's end date or its license.
     */
    public enum ExpiryMode {
        CONTENT_EXPIRY,
        LICENSE_EXPIRY
    }

    public static final ExpiryMode DEFAULT_EXPIRY_MODE = ExpiryMode.CONTENT_EXPIRY;

    /**
     * One day.
     */
    public static final long DEFAULT_PERIODIC_SYNC_INTERVAL_MS = 24L * 60L * 60L * 1000L;

    private MediaVerificationConfiguration() {
    }
}
