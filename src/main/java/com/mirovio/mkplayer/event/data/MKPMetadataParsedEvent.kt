package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.model.MKMetadata

/**
 * Event occurs when a metadata parsed
 */
data class MKPMetadataParsedEvent(
        val parsedMetadata: MKMetadata?,
        val parsedType: String?)
    : MKPMetadataEvent(parsedMetadata, parsedType)
