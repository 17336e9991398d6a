/*
 * On each player time change, asks the player wrapper to recompute its live time offset.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class TimeChangedHandler(private val receiver: BitmovinPlayerWrapper) :
    (PlayerEvent.TimeChanged) -> Unit {
    override fun invoke(p1: PlayerEvent.TimeChanged) {
            receiver.updateLiveTimeOffset()
    }

}
