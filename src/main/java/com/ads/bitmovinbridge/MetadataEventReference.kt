/*
 * Forwards each Bitmovin metadata event to the tracker. The converted MK metadata goes to
 * metadataListener, and the raw metadata goes to the optional metadataHandler, both along with the
 * type string.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import com.mirovio.mkplayer.event.data.MKPMetadataEvent

import kotlin.jvm.functions.Function1

data class MetadataEventReference(private val receiver: Any) : Function1<PlayerEvent.Metadata, Unit> {
    override fun invoke(p1: PlayerEvent.Metadata) {

        // receiver is typed Any, so a receiver that is not a tracker throws ClassCastException
        // here.
        val tracker = receiver as BitmovinAdTracker
        val event = MKPMetadataEvent(
            MetadataConverter.toMkMetadata(p1.metadata, p1.type),
            p1.type,
        )
        tracker.metadataListener.metadata(event.metadata, p1.type)
        // Runs after the listener and is skipped when no handler is set.
        tracker.metadataHandler?.handleMetadata(p1.metadata, p1.type)
    }
}
