/*
 * Completion callback for a download queue start: the PlaybackManager it receives is marked as no
 * longer auto-paused, undoing what DownloadQueueStopListener sets.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerRequester;

import java.lang.ref.WeakReference;

class DownloadQueueStartListener extends FutureCallbackListenerRequester<PlaybackManager, Void> {
    final PlaybackManager outer;

    DownloadQueueStartListener(PlaybackManager outer, WeakReference reference) {
        super(reference);
        this.outer = outer;
    }

    @Override
    public void onComplete(PlaybackManager manager, Object extra, Void value) {
        // A null manager leaves nothing to reset.
        if (manager == null) return;
        manager.autoPaused = false;
    }
}
