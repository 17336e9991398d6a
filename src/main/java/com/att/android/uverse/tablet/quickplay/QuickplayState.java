package com.att.android.uverse.tablet.quickplay;

/**
 * Quickplay state information.
 */
public interface QuickplayState {

    /**
     * Return whether encoding profile is unknown.
     *
     * @return true if profile is unknown
     */
    boolean isEncodingProfileUnknown();

    /**
     * Save whether the encoding profile of the device is unknown.
     *
     * @param encodingProfileUnknown Flag indicating whether the encoding profile is unknown
     */
    void setEncodingProfileUnknown(boolean encodingProfileUnknown);
}
