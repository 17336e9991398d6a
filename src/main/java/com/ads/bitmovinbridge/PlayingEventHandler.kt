/*
 * Reports playback start to the ad event sink and then records the tracker's state as PLAY.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class PlayingEventHandler(
    private val receiver: BitmovinAdTracker
) : (PlayerEvent.Playing) -> Unit {

    override fun invoke(event: PlayerEvent.Playing) {
        receiver.adEventSink.playing()
        receiver.playerState = PlayerState.PLAY
    }
}
