/*
 * Passes each parsed-metadata source event to the tracker: first converted for metadataListener,
 * then raw to metadataHandler if one is set.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

import kotlin.jvm.functions.Function1

data class MetadataParsedReference(private val receiver: Any) : Function1<SourceEvent.MetadataParsed, Unit> {
    override fun invoke(p1: SourceEvent.MetadataParsed) {
        // Throws ClassCastException if the receiver is not a BitmovinAdTracker.
        val tracker = receiver as BitmovinAdTracker
        tracker.metadataListener.metadataParsed(
            MetadataConverter.toMkMetadata(p1.metadata, p1.type),
            p1.type
        )
        tracker.metadataHandler?.handleMetadataParsed(p1.metadata, p1.type)
    }
}
