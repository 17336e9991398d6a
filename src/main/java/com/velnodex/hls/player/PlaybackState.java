package com.velnodex.hls.player;

/**
 * States of the player that an analytics session follows.
 */
public enum PlaybackState {
    PLAYING,
    PAUSED,
    STOPPED,
    BUFFERING_START,
    BUFFERING_END
}
