package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * What to do with the playback when it must be refreshed.
 */
public enum PlaybackRefreshAction {
    NONE,
    STOP
}
