package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPMetadataEvent

/**
 * In-stream metadata callback; OnMKMetadataParsedListener is a separate listener for parsed
 * metadata.
 */
interface OnMKMetadataListener : MKEventListener<MKPMetadataEvent> {

    /**
     * Callback when in-stream metadata item is encountered in the currently played source.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onMetadata(event: MKPMetadataEvent)
}
