package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPContentDownloadStateInitializedEvent

/**
 * Download initialization for a content id; like the other download listeners, only the id is
 * passed.
 */
interface OnMKContentDownloadStateInitializedListener :
    MKEventListener<MKPContentDownloadStateInitializedEvent> {

    /**
     * onContentDownloadStateInitialized will be triggered when download is initialized for content id
     *
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onContentDownloadStateInitialized(contentId: String)
}
