package com.att.android.uverse.tablet.players.interfaces;

/**
 * A provider for particular video player states (given an ID tied to a particular IVideoPlayer bean.)
 */
public interface IVideoPlayerStateProviderFactory {
    /**
     * playerId must be the ID given to IVideoPlayerProviderFactory.provide so the state matches
     * that player.
     */
    IVideoPlayerStateWrapper provide(int playerId);
}
