package com.att.android.uverse.tablet.livetv.manager;

/**
 * Listener for when the streamID has changed for a live stream
 *
 */
public interface StreamIDChangeListener {
    /**
     * Called on the heartbeat's listener thread, with the channel the rotated ID belongs to.
     */
    void streamIDChanged(int extLiveChannelID, String newStreamID);
}
