package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * What to do with the playback when it must be refreshed.
 */
public enum PlaybackRefreshAction {
    NONE,
    PAUSE,
    STOP,
    SILENT_AUTHENTICATION_REFRESH,
    ACTIVE_AUTHENTICATION_REFRESH,
    PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME,
    PAUSE_HIDDEN_AUTHENTICATION_REFRESH
}
