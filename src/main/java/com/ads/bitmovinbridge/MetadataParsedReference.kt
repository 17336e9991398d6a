package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is typed Any, but invoke casts it to BitmovinAdTracker, and any other object throws
 * ClassCastException.
 */
class MetadataParsedReference(o: Any) :
    FunctionReferenceImpl(
        1,
        o,
        BitmovinAdTracker::class.java,
        "onMetadataParsedListener",
        "onMetadataParsedListener(Lcom/bitmovin/player/api/event/SourceEvent\$MetadataParsed;)V",
        0
    ), Function1<SourceEvent.MetadataParsed, Unit> {
    override fun invoke(p1: SourceEvent.MetadataParsed) {
        val tracker = receiver as BitmovinAdTracker
        // The listener gets the converted form (null for unknown types) first. The handler then
        // gets the raw metadata.
        tracker.metadataListener.metadataParsed(
            MetadataConverter.toMkMetadata(p1.metadata, p1.type),
            p1.type
        )
        tracker.metadataHandler?.handleMetadataParsed(p1.metadata, p1.type)
    }
}
