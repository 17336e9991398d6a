package com.att.android.uverse.tablet.vod.players.authorization;

import android.content.Context;

/**
 * This will be used by VOD Players for authorization
 */
public interface VODPlayerAuthorizationManager
{
    /**
     * Authorizes the stream with the MRA and, on success, starts the heartbeat service
     * with the period and stream id returned by the MRA.
     *
     * @return the VOD token, or null if authorization failed
     */
    String authorizeAndStartHeartbeat(Context context, int networkId, String vodId);

    /**
     * Same as above; on failure the error code and message are also written to
     * readErrorInfo[0] and readErrorInfo[1] when the array has room for both.
     */
    String authorizeAndStartHeartbeat(Context context, int networkId, String vodId, String[] readErrorInfo);

    /**
     * StopHeartbeat which will clear the stream id and stop recurring service if a stream id is available
     */
    void stopHeartbeat();
}
