package com.ixletor.vstb.exposed.player.v4;

/**
 * Playback history settings.
 */
public class PlaybackHistoryManager
{
    /**
     * Default for the runtime parameter PLAYBACK_HISTORY_SECONDS_AS_WATCHED: 0 leaves the decision to
     * the watched percentage.
     */
    public static final String DEFAULT_PLAYBACK_HISTORY_SECONDS_AS_WATCHED = "0";
}
