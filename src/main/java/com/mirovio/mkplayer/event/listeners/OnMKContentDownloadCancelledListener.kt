package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPContentDownloadCancelledEvent

/**
 * The type argument limits which events reach it, but only the content id is passed.
 */
interface OnMKContentDownloadCancelledListener : MKEventListener<MKPContentDownloadCancelledEvent> {

    /**
     * onContentDownloadCancelled will be triggered when download is cancelled for content id
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onContentDownloadCancelled(contentId: String)
}
