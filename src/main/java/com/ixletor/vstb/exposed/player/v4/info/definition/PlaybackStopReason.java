/*
 * Names the cause passed to listeners with each playback stop event.
 */
package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Why playback stopped.
 */
public enum PlaybackStopReason {
    REQUESTED,
    PREPARING_NEW_PLAYER,
    REFRESH_ACTION_REQUEST
}
