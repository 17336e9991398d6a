/*
 * Tracks whether video goes to the device's own screen or to an external one, by asking
 * DisplayManager whether any display of the presentation category exists. The constructor reads
 * the starting route and registers for display events on the main looper. Each added, removed or
 * changed display recomputes the route, and the listener hears only of real changes, with both the
 * old and the new route. The route and the listener are guarded by the object's lock, but the
 * listener is called outside it.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

import com.ixletor.vstb.exposed.player.v4.VideoRoute;

/**
 * Watches where the video goes: the device's own display, or an external (presentation) display.
 * The listener hears of each change of route.
 */
public final class VideoSessionMonitor implements DisplayManager.DisplayListener {

    public interface Listener {
        void onVideoRouteChanged(VideoRoute previousRoute, VideoRoute newRoute);
    }

    private final DisplayManager displayManager;
    private Listener listener;
    private VideoRoute videoRoute;

    public VideoSessionMonitor(Context context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Read before registering, so the first display event is compared with the route at
        // construction.
        this.videoRoute = currentRoute();
        if (displayManager != null) {
            // Events arrive on the main thread, whatever thread built the monitor.
            displayManager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
        }
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized VideoRoute getVideoRoute() {
        return videoRoute;
    }

    public void shutdown() {
        setListener(null);
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(this);
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
        updateRoute();
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        updateRoute();
    }

    @Override
    public void onDisplayChanged(int displayId) {
        updateRoute();
    }

    private VideoRoute currentRoute() {
        if (displayManager != null
                && displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0) {
            return VideoRoute.EXTERNAL_DISPLAY;
        }
        return VideoRoute.INTERNAL_DISPLAY;
    }

    private void updateRoute() {
        VideoRoute newRoute = currentRoute();
        VideoRoute previousRoute;
        Listener current;
        // The route is swapped and the listener read under the lock, then the listener is called
        // outside it, so the listener can call getVideoRoute or setListener.
        synchronized (this) {
            previousRoute = videoRoute;
            videoRoute = newRoute;
            current = listener;
        }
        // Events that leave the route as it was, e.g. a second presentation display added while
        // one already exists, are not reported.
        if (previousRoute != newRoute && current != null) {
            current.onVideoRouteChanged(previousRoute, newRoute);
        }
    }
}
