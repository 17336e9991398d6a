/*
 * Periodic sampling task that adds up a PlaybackController's viewed time from successive playback
 * positions. It skips samples taken while seeking and samples whose time is unknown, reported as
 * Long.MIN_VALUE.
 */
package com.ixletor.vstb.exposed.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

class PlaybackController$3 extends WeakRunnable<PlaybackController> {
    final PlaybackController outerController;

    PlaybackController$3(PlaybackController outerController, PlaybackController playbackController) {
        super(playbackController);
        this.outerController = outerController;
    }

    @Override
    public void safeRun(PlaybackController playbackController) {
        if (!this.outerController.isSeeking()) {
            long currentPlaybackItemTime = this.outerController.getCurrentTime();
            if (currentPlaybackItemTime == Long.MIN_VALUE) {
                CoreManager.aLog().w("ViewedTime:: ignore unknown currentTime");
            } else {
                // A stored zero, including a real position of 0, only sets a baseline. Moving
                // backwards adds a fixed 1000, so going from 5000 to 3000 adds 1000. Moving
                // forwards adds the gap, so going from 5000 to 6500 adds 1500.
                if (this.outerController.lastSeekTime.get() != 0) {
                    if (currentPlaybackItemTime < this.outerController.lastSeekTime.get()) {
                        this.outerController.viewedTime.addAndGet(1000);
                    } else {
                        this.outerController.viewedTime.addAndGet(Math.abs(currentPlaybackItemTime - this.outerController.lastSeekTime.get()));
                    }
                }
                // The sample becomes the next baseline and the reported position, so every sample
                // is measured against the previous one.
                this.outerController.lastSeekTime.set(currentPlaybackItemTime);
                this.outerController.positionTime.set(currentPlaybackItemTime);
            }
        }
    }
}
