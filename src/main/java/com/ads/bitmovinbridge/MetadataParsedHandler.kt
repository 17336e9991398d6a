/*
 * For each metadata-parsed source event, sends the converted metadata to the ad event sink and the
 * raw metadata to the ad state, if one exists.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.SourceEvent

data class MetadataParsedHandler(private val receiver: BitmovinAdTracker) :
    (SourceEvent.MetadataParsed) -> Unit {

    override fun invoke(event: SourceEvent.MetadataParsed) {

        receiver.adEventSink.metadataParsed(MetadataConverter.toMkMetadata(event.metadata, event.type), event.type)
        receiver.adState?.parseAllMetadata(event.metadata, event.type)
    }
}
