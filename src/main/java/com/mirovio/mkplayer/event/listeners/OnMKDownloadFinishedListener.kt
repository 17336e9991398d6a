package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPDownloadFinishedEvent

/**
 * Takes the whole MKPDownloadFinishedEvent, unlike the content download listeners that receive
 * only an id.
 */
interface OnMKDownloadFinishedListener : MKEventListener<MKPDownloadFinishedEvent> {

    /**
     * onDownloadFinished will be triggered when the download has been completed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onDownloadFinished(event: MKPDownloadFinishedEvent)
}
