package com.att.android.uverse.tablet.players.interfaces;

import android.content.Context;

/**
 * Factory for providing a new instance of IVideoPlayer having the given ID (typically a UI ID).
 */
public interface IVideoPlayerProviderFactory {
    /**
     * Provide a new instance of IVideoPlayer for the Context
     * having the provided player ID
     * @param context Context from which to provide the player.
     * @param playerId ID to associate with the IVideoPlayer bean so the IVideoPlayerStateWrapper can be fetched later.
     */
    IVideoPlayer provide(Context context, int playerId);
}
