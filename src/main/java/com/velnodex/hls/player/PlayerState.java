/*
 * Immutable record of one player state change: the state, the whole-second playhead at which it
 * happened, and whether sound was muted. All three values are fixed in the constructor and only
 * read afterwards, and none is checked.
 */
package com.velnodex.hls.player;

/**
 * A player state change with the playhead, in seconds, at which it happened.
 */
public class PlayerState {

    private final PlaybackState mState;
    private final int mPlayhead;
    private final boolean mMuted;

    public PlayerState(PlaybackState state, int playhead, boolean muted) {
        mState = state;
        mPlayhead = playhead;
        mMuted = muted;
    }

    public PlaybackState getState() {
        return mState;
    }

    public int getPlayhead() {
        return mPlayhead;
    }

    public boolean isMuted() {
        return mMuted;
    }

    @Override
    public String toString() {
        return "PlayerState [" + mState + ", playhead: " + mPlayhead + ", muted: " + mMuted + "]";
    }
}
