package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

/**
 * Event handler "source has been loaded" cases.
 */
internal data class SourceLoadHandler(private val callbackManager: BitmovinAdTracker) : (SourceEvent) -> Unit {
    /**
     * Invoked when a source load event occurs.
     */
    override fun invoke(event: SourceEvent) {
        // sourceLoad is reported only while cdnCount is 0. Every load still sets LOAD, resets
        // retryCount to 4 and increments the count.
        if (callbackManager.cdnCount == 0){
            callbackManager.adEventSink.sourceLoad()
        }
        callbackManager.playerState = PlayerState.LOAD
        callbackManager.retryCount = 4
        callbackManager.cdnCount += 1
    }
}
