/*
 * Keeps no state beyond the controller and listener model. Cue point selection is delegated on
 * each call to the controller's current cue point handler, and the three ad session events are
 * forwarded one for one to the listener model.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;

import java.util.List;

/**
 * Links a controller's {@link PlaybackAdTracker} to the controller: the controller's cue point
 * selector picks the cue points, and its listeners hear of each ad session.
 */
public class AdTrackerListener implements PlaybackAdTrackerListener {

    private final PlaybackController controller;
    private final PlaybackControllerListenerModel listeners;

    public AdTrackerListener(PlaybackController controller, PlaybackControllerListenerModel listeners) {
        this.controller = controller;
        this.listeners = listeners;
    }

    @Override
    public List<CuePoint> selectCuePoints(List<CuePoint> hitCuePoints, List<CuePoint> allCuePoints, boolean backward) {
        // The handler is fetched on every call, so a replaced cue point handler takes effect at
        // the next hit; both lists and the backward flag pass through unchanged.
        return controller.getCuePointHandler().onCuePointsHit(controller, hitCuePoints, allCuePoints, backward);
    }

    @Override
    public void onAdSessionStarted(AdSession adSession) {
        listeners.onAdSessionStarted(adSession);
    }

    @Override
    public void onAdSessionEnded(AdSession adSession) {
        listeners.onAdSessionEnded(adSession);
    }

    @Override
    public void onAdSessionAborted(AdSession adSession) {
        listeners.onAdSessionAborted(adSession);
    }
}
