package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * The states of a playback controller.
 */
public enum PlaybackControllerState {
    NOT_RUNNING,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    FINISHED
}
