package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.List;

/**
 * Hears the ad sessions of a {@link PlaybackAdTracker} and picks which of the cue points it hit are played.
 */
public interface PlaybackAdTrackerListener {

    List<CuePoint> selectCuePoints(List<CuePoint> hitCuePoints, List<CuePoint> allCuePoints, boolean backward);

    void onAdSessionStarted(AdSession adSession);

    void onAdSessionEnded(AdSession adSession);

    void onAdSessionAborted(AdSession adSession);
}
