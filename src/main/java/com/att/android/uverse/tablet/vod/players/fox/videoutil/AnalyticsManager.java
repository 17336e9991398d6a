/*
 * Declares the playback analytics calls: setup from a MediaItem, content start, pause, resume,
 * completion and elapsed time, quartile and live-duration milestones, and ad impression start and
 * end with the same infoMap and pod parameters as AdCallbacks.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import java.util.HashMap;

public interface AnalyticsManager {

	void initialize( MediaItem mediaItemObj );

    void trackVideoStart();

    void updateContentTime(int elapsedTime);

	void trackVideoPause();

	void trackVideoResume();

	void trackVideoComplete();

	void trackAdImpressionStart(HashMap<String, Object> infoMap, int podPosition, int positionInPod);

	void trackAdImpressionEnd(HashMap<String, Object> infoMap, int podPosition, int positionInPod, int adDuration);

    void track25PercentComplete();

    void track50PercentComplete();

    void track75PercentComplete();

    void trackLiveStart();

    void trackLive1MinComplete();

    void trackLive5MinComplete();
}
