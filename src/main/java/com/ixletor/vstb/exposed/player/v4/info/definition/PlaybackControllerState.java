package com.ixletor.vstb.exposed.player.v4.info.definition;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The states of a playback controller.
 */
public enum PlaybackControllerState {
    NOT_RUNNING(PlaybackStateCompat.STATE_NONE, false),
    PREPARING(PlaybackStateCompat.STATE_CONNECTING, false),
    PREPARED(PlaybackStateCompat.STATE_PAUSED, true),
    STARTED(PlaybackStateCompat.STATE_PLAYING, true),
    PAUSED(PlaybackStateCompat.STATE_PAUSED, true),
    FINISHED(PlaybackStateCompat.STATE_STOPPED, true);

    private final int stateCompat;
    private final boolean loadedState;

    PlaybackControllerState(int stateCompat, boolean loadedState) {
        this.stateCompat = stateCompat;
        this.loadedState = loadedState;
    }

    /**
     * @return the matching media session state
     */
    public int getStateCompat() {
        return stateCompat;
    }

    /**
     * @return whether the media is loaded in the player in this state
     */
    public boolean isLoadedState() {
        return loadedState;
    }
}
