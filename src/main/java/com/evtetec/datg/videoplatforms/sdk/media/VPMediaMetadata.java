package com.evtetec.datg.videoplatforms.sdk.media;

/**
 * Keys and values of the timed metadata VPMediaPlayer hands its metadata listener.
 */
public final class VPMediaMetadata {
    /** Bundle key of the boundary event name, one of BoundaryEvents. */
    public static final String METADATA_EVENT_NAME = "event_name";

    public enum BoundaryEvents {
        AD_START,
        AD_END,
        PROGRAM_START,
        PROGRAM_END
    }

    private VPMediaMetadata() {
    }
}
