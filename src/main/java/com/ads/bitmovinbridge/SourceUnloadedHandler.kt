/*
 * On a Bitmovin source unload, resets the processor's three task-started flags and its ad break
 * check, so the next source starts fresh.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

internal class SourceUnloadedHandler(private val processor: ManifestResponseProcessor) : (SourceEvent.Unloaded) -> Unit {
    override fun invoke(event: SourceEvent.Unloaded) {
        processor.variantTaskStarted = false
        processor.dashTaskStarted = false
        processor.masterTaskStarted = false
        processor.adBreakChecked = false
    }
}
