/*
 * Relays each playback-finished event from the player to the ad tracker's event sink, discarding
 * the event itself.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

data class PlaybackFinishedAdapter(private val sink: BitmovinAdTracker) : Function1<PlayerEvent.PlaybackFinished, Unit> {
    override fun invoke(p1: PlayerEvent.PlaybackFinished) {
        sink.adEventSink.playbackFinished()
    }
}
