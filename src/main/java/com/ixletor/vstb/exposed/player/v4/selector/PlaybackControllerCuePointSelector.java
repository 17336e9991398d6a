package com.ixletor.vstb.exposed.player.v4.selector;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;

import java.util.List;

/**
 * Picks, among the cue points hit, the ones the controller acts on.
 */
public interface PlaybackControllerCuePointSelector {

    List< CuePoint > onCuePointsHit( PlaybackController controller, List< CuePoint > currentCuePoints, List< CuePoint > previousCuePoints, boolean isOnReverseCheck );
}
