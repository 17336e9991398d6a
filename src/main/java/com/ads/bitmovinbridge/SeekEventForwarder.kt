/*
 * Once the player state ranks above READY, a seek first finishes the ad break, then reports the
 * from and to times.
 */
package com.ads.bitmovinbridge

data class SeekEventForwarder(private val tracker: BitmovinAdTracker) : (com.bitmovin.player.api.event.PlayerEvent.Seek) -> Unit {

    override fun invoke(event: com.bitmovin.player.api.event.PlayerEvent.Seek) {
        if (tracker.playerState > PlayerState.READY) {
            tracker.finishAdBreak()
            tracker.adEventSink.seek(event.from.time, event.to.time)
        }
    }

}
