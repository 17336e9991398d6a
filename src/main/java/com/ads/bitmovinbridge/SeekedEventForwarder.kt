/*
 * Reports seek completion to the ad event sink only when the player state ranks above READY.
 */
package com.ads.bitmovinbridge

data class SeekedEventForwarder(private val tracker: BitmovinAdTracker) : (com.bitmovin.player.api.event.PlayerEvent.Seeked) -> Unit {

    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.Seeked) {
        if (tracker.playerState > PlayerState.READY) {
            tracker.adEventSink.seeked()
        }
    }
}
