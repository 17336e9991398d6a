package com.jalvilix.androidsdk.data;

import android.os.Bundle;

/**
 * Core types of the player SDK shared by its facades.
 */
public class JalvilixCoreSDK {

    /** Playback events reported to the app. */
    public enum VideoEvent {
        VIDEO_LOADED,
        VIDEO_STOPPED
    }

    /**
     * Receives the playback events.
     */
    public interface JalvilixVideoEventListener {
        boolean onVideoEvent(VideoEvent event, Bundle bundle);
    }
}
