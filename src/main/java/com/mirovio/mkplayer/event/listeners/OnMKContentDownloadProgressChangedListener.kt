package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPContentDownloadProgressChangedEvent

/**
 * Called repeatedly per content id as overall progress moves, with the new progress as a Float.
 */
interface OnMKContentDownloadProgressChangedListener :
    MKEventListener<MKPContentDownloadProgressChangedEvent> {

    /**
     * onContentDownloadProgressChanged will be triggered when overall progress changed for each
     * content id.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onContentDownloadProgressChanged(contentId: String, progress: Float)
}
