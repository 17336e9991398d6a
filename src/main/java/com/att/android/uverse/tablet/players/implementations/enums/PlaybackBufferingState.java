package com.att.android.uverse.tablet.players.implementations.enums;

/**
 * Buffering state of a playback player.
 */
public enum PlaybackBufferingState {
    /**
     * Buffering has started.
     */
    STARTED,
    /**
     * Buffering is in progress.
     */
    PROGRESS,
    /**
     * Buffering has stopped.
     */
    STOPPED
}
