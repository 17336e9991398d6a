/*
 * Forwards Bitmovin's fullscreen enter and exit requests to the wrapper's own fullscreen handler,
 * and ignores the lifecycle callbacks.
 */
package com.ads.bitmovinbridge;

import com.bitmovin.player.api.ui.FullscreenHandler;
import com.mirovio.mkplayer.event.MKPFullscreenHandler;

public final class FullscreenHandlerAdapter implements FullscreenHandler {

    @Override
    public void onFullscreenExitRequested() {
        // The handler is read from the wrapper on every call rather than cached, so a handler set
        // after construction is still used. When none is set, the request is dropped.
        MKPFullscreenHandler handler = this.player.fullscreenHandler;
        if (handler != null) {
            handler.onFullscreenExitRequested();
        }
    }

    @Override
    public void onFullscreenRequested() {
        MKPFullscreenHandler handler = this.player.fullscreenHandler;
        if (handler != null) {
            handler.onFullscreenRequested();
        }
    }

    public FullscreenHandlerAdapter(BitmovinPlayerWrapper playerWrapper) {
        super();
        this.player = playerWrapper;
    }

    public final BitmovinPlayerWrapper player;

    @Override
    public boolean isFullscreen() {
        // Always reports not fullscreen, whatever requests were forwarded.
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
