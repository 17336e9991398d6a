/*
 * Wraps a tracker as a one-argument function so Bitmovin download-finished events reach the
 * tracker's handler.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

import kotlin.jvm.functions.Function1

data class DownloadFinishedReference(private val receiver: BitmovinAdTracker) : Function1<SourceEvent.DownloadFinished, Unit> {
    override fun invoke(p0: SourceEvent.DownloadFinished) {
        // The receiver is passed explicitly because the handler is reached through the class, not
        // the instance.
        BitmovinAdTracker.handleDownloadFinished(
            receiver,
            p0
        )
    }
}
