package com.ixletor.vstb.exposed.player.v4.task;

/**
 * What makes a playback background task run.
 */
public enum BackgroundTaskTrigger {
    MANUAL,
    TIMEOUT,
    NETWORK_STATE,
    PLAYBACK_PREPARING,
    PLAYBACK_PREPARED,
    PLAYBACK_STARTED,
    PLAYBACK_PAUSED,
    PLAYBACK_RESUME,
    PLAYBACK_FINISHED
}
