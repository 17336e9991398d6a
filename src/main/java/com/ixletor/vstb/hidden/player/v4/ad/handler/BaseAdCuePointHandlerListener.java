/*
 * Callbacks a cue point handler raises as its cue point becomes ready, starts, progresses,
 * completes, fails or is aborted. Each callback passes both the handler and the cue point it
 * plays.
 */
package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

/**
 * Hears the state of the cue point a {@link BaseAdCuePointHandler} plays.
 */
public interface BaseAdCuePointHandlerListener {

    void onCuePointHandlerReady(BaseAdCuePointHandler handler, CuePoint cuePoint);

    void onCuePointStarted(BaseAdCuePointHandler handler, CuePoint cuePoint);

    void onCuePointProgress(BaseAdCuePointHandler handler, CuePoint cuePoint, long currentTime, long totalTime);

    void onCuePointComplete(BaseAdCuePointHandler handler, CuePoint cuePoint);

    void onCuePointFailed(BaseAdCuePointHandler handler, CuePoint cuePoint, ErrorInfo errorInfo, boolean isFatal);

    void onCuePointAborted(BaseAdCuePointHandler handler, CuePoint cuePoint);
}
