package com.att.android.uverse.tablet.mra;

import com.att.android.uverse.SponsoredApp;

/**
 * Interface to access the locally stored sponsored app info.
 */
public interface SponsoredAppProvider {

    /**
     * Gets the sponsored app scheduled for the specified channel at the
     * specified time.
     *
     * @param channelId
     *            The channel id
     * @param start
     *            The start time
     * @param end
     *            The end time
     * @return A sponsored app if there is one scheduled for the time occurance
     *         or null if one is not found.
     */
    public SponsoredApp getSponsoredApp(int channelId, long start, long end);
}
