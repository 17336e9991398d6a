/*
 * When playback starts, notifies the ad event sink and then marks the tracker's state as PLAY.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class PlayingHandler(private val tracker: BitmovinAdTracker) :
    (PlayerEvent.Playing) -> Unit {
    override fun invoke(event: PlayerEvent.Playing) {
        tracker.adEventSink.playing();
        tracker.playerState = PlayerState.PLAY;
    }
}
