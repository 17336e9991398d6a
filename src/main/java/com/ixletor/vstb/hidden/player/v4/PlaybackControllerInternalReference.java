package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;

/**
 * The library's own hold on a playback controller: its listeners hear the controller before the
 * application's do.
 */
public interface PlaybackControllerInternalReference {

    void addInternalListener(PlaybackControllerListener listener);
}
