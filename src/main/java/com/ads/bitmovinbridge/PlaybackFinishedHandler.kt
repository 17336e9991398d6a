/*
 * Notifies the tracker's ad event sink when Bitmovin playback finishes, without passing any of the
 * event's fields.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class PlaybackFinishedHandler(private val tracker: BitmovinAdTracker) : (PlayerEvent.PlaybackFinished) -> Unit {
    override fun invoke(event: PlayerEvent.PlaybackFinished) {
        tracker.adEventSink.playbackFinished()
    }
}
