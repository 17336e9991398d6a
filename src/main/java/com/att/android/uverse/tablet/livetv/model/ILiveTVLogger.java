package com.att.android.uverse.tablet.livetv.model;

import android.content.Context;

/**
 * Logging delegate for live TV playback events.
 */
public interface ILiveTVLogger {

    /**
     * Log start of streaming.
     */
    void logStartStream();

    /**
     * LiveTV log CC interaction event.
     */
    void logCC(boolean isClosedCaptioningOn);

    /**
     * LiveTV log Start TV interaction event.
     *
     * @param context Activity context
     * @param startShow show to start
     * @param networkID network ID
     */
    void logStart(Context context, LiveTvShow startShow, String networkID,
                  boolean isClosedCaptioningOn);

    /**
     * LiveTV log Stop TV interaction event.
     *
     * @param context Activity context
     * @param networkID network ID
     * @param showId show ID
     **/
    void logStop(Context context, String networkID, String showId);
}
