package com.ixletor.vstb.exposed.player.v4.restart;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Callbacks from PlaybackRestarter. A start notification can arrive several times before one
 * completion, because the restart count is reset only when the controller reaches PREPARED.
 */
public interface PlaybackRestartListener {

    /**
     * Notification that the media is restarted/recreated due to the error passed in. This may be
     * called more than once if repeated restart is attempted and even failed.
     *
     * @param errorThatCausedRestarting
     *            The error that caused the media to be restarted/recreated.
     */
    void onStartRestartingPlaybackDueToError(ErrorInfo errorThatCausedRestarting);

    /**
     * Notification that the restarted playback has successfully completed and is now {@link
     * com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState#PREPARED}.
     */
    void onCompletePlaybackRestart();
}
