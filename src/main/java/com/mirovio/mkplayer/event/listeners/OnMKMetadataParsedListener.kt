package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPMetadataParsedEvent

/**
 * Parsed metadata listener, distinct from OnMKMetadataListener, which has its own event type.
 */
interface OnMKMetadataParsedListener : MKEventListener<MKPMetadataParsedEvent> {

    /**
     * onMetadataParsed will be triggered when metadata has been parsed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onMetadataParsed(event: MKPMetadataParsedEvent)
}
