package com.obmelia.drmagent.v2;

/**
 * Container or streaming format of content.
 */
public enum DRMContentFormat {
    HTTP_LIVE_STREAMING,
    SMOOTH_STREAMING,
    MPEG_DASH,
    PIFF,
    MP4;

    /** The value the native core uses for this format. */
    public int getInternalOrdinal() {
        return ordinal();
    }
}
