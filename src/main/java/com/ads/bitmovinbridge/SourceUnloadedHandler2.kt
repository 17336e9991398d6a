package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

/**
 * Event handler for SourceUnloaded.
 *
 * Forwards source unloaded events to the callback manager.
 *
 * @property callbackManager A reference to the callback manager used to dispatch events.
 */
internal class SourceUnloadedHandler2(private val callbackManager: BitmovinAdTracker) : (SourceEvent) -> Unit {
    /**
     * This method is called whenever a SourceEvent is emitted. It calls [BitmovinAdTracker.handleSourceUnloaded].
     */
    override fun invoke(event: SourceEvent) {
        // The event contents are ignored, so every SourceEvent delivered here triggers the same
        // unload handling.
        BitmovinAdTracker.handleSourceUnloaded(callbackManager)
    }
}
