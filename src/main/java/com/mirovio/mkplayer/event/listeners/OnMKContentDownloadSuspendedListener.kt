package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPContentDownloadSuspendedEvent

/**
 * Download suspended for a content id; resumption is reported through
 * OnMKContentDownloadResumedListener.
 */
interface OnMKContentDownloadSuspendedListener : MKEventListener<MKPContentDownloadSuspendedEvent> {

    /**
     * onContentDownloadSuspended will be triggered when download is suspended for content id
     *
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onContentDownloadSuspended(contentId: String)
}
