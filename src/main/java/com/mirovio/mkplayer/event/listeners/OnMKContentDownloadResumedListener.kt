package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPContentDownloadResumedEvent

/**
 * Download resumed for a content id; pairs with the suspended listener.
 */
interface OnMKContentDownloadResumedListener : MKEventListener<MKPContentDownloadResumedEvent> {

    /**
     * onContentDownloadResumed will be triggered when download resumed for content id
     *
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onContentDownloadResumed(contentId: String)
}
