/*
 * Task that ends playback with a stored error. On the weakly held controller it first cancels any
 * rate seek, then shuts the controller down with the error captured at construction.
 */
package com.ixletor.vstb.exposed.player.v4;

import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.error.ErrorInfo;

class PlaybackController$7 extends WeakRunnable<PlaybackController> {
    final PlaybackController outerController;
    final ErrorInfo error;

    PlaybackController$7(PlaybackController outerController, PlaybackController playbackController, ErrorInfo errorInfo) {
        super(playbackController);
        this.outerController = outerController;
        this.error = errorInfo;
    }

    @Override
    public void safeRun(PlaybackController playbackController) {
        PlaybackController.cancelRateSeek(playbackController);
        playbackController.shutdownWithError(this.error);
    }
}
