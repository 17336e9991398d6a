package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPContentDownloadFinishedEvent

/**
 * Per-content download completion; only the content id string reaches the callback.
 */
interface OnMKContentDownloadFinishedListener : MKEventListener<MKPContentDownloadFinishedEvent> {

    /**
     * onContentDownloadFinished will be triggered when download is finished for content id.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onContentDownloadFinished(contentId: String)
}
