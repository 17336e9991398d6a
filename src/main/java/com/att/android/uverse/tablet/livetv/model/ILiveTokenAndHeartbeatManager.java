package com.att.android.uverse.tablet.livetv.model;

/**
 *
 * Contains all the methods for
 * both the Live Token retrieval and the Heartbeat [start/stop] calls.
 *
 */
public interface ILiveTokenAndHeartbeatManager {


    /**
     * Overload keyed by channel id and network id; the other overload takes the show itself.
     */
    ILiveTokenResult getLiveTokenAndStartHeartbeat(long ipgChannelID, boolean isCallGuide, boolean isCallLinear, String networkID);

    ILiveTokenResult getLiveTokenAndStartHeartbeat(LiveTvShow showToWatch, boolean isCallGuide, boolean isCallLinear);

    /**
     * Stops the heartbeat.
     */
    void stopHeartbeat();

    String getStoredTokenShowId();

}
