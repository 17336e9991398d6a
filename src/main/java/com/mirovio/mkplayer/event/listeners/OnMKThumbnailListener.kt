package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPThumbnailEvent
import com.mirovio.mkplayer.thumbnail.model.MKPImageMediaPlaylist

/**
 * This listener will be invoked with the available thumbnail resolutions
 */
interface OnMKThumbnailListener : MKEventListener<MKPThumbnailEvent> {

    /**
     * Triggers when thumbnails are available
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onThumbnailAvailable(resolutionList: List<MKPImageMediaPlaylist>)
}
