/*
 * Callbacks through which a player reports playback state changes and errors.
 */
package com.att.android.uverse.tablet.activities.onnow;

public interface JalvilixPlayerListener {
    void onError(int code, String errDesc, String errDetails);

    void onPlaybackStopped();

    void onPlaybackResumed();

    void onPlaybackPaused();

    void onPlaybackStarted();
}
