package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * The library's own hold on a playback controller: its listeners hear the controller before the
 * application's do.
 */
public interface PlaybackControllerInternalReference {

    PlaybackController getPlaybackController();

    PlayerInterface getPlayerInterface();

    void shutdownPlayer(ErrorInfo errorInfo);

    void addInternalListener(PlaybackControllerListener listener);

    void removeInternalListener(PlaybackControllerListener listener);

    void notifyOfMinorError(PlaybackMinorError error);
}
