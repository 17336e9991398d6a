package com.att.android.uverse.tablet.nielsen.abstraction;

/**
 * Get instances from NielsenSdkProvider.getInstance instead of keeping one, since the
 * implementation is swapped when the kill switch changes.
 */
public interface INielsenSdk {

    void start(String nielsenCampaignAppId);

    void stop();

    /**
     * Returns nothing.
     */
    void getUserOptOutURLString();

    /**
     * Opts the user out of metering data collection.
     *
     * @param state - opt out URL
     */
    void userOptOut(String state);

    /**
     * Sends an ID3 metadata tag to the SDK.
     *
     * @param id3String - ID3 tag value.
     */
    void sendID3Tag(String id3String);

    /**
     * @return true if Nielsen reporting is enabled.
     */
    boolean isNielsenEnabled();
}
