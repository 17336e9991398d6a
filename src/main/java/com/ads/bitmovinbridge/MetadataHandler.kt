/*
 * Converts each player metadata event into the MK form and sends it to the tracker's ad event
 * sink. When ad state is present, it also parses the raw metadata.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent
import com.mirovio.mkplayer.event.data.MKPMetadataEvent

data class MetadataHandler(private val receiver: BitmovinAdTracker) :
    (PlayerEvent.Metadata) -> Unit {

    override fun invoke(metadataEvent: PlayerEvent.Metadata) {

        val mkMetadataEvent =
            MKPMetadataEvent(
                MetadataConverter.toMkMetadata(metadataEvent.metadata, metadataEvent.type),
                metadataEvent.type
            )

        receiver.adEventSink.metadata(mkMetadataEvent.metadata, metadataEvent.type)
        receiver.adState?.parseMetadata(metadataEvent.metadata, metadataEvent.type)
    }

}
