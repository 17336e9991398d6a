/*
 * On each time-changed event, has the wrapper recompute its live time offset; any other receiver
 * type makes the cast throw.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

import kotlin.jvm.functions.Function1

data class TimeChangedReference(private val receiver: Any) : Function1<PlayerEvent.TimeChanged, Unit> {
    override fun invoke(p0: PlayerEvent.TimeChanged) {
        (receiver as BitmovinPlayerWrapper).updateLiveTimeOffset()
    }
}
