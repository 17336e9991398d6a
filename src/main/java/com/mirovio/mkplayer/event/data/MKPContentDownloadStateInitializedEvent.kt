package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when a new content download is started
 */
class MKPContentDownloadStateInitializedEvent internal constructor(private val id: String) :
    MKPlayerEvent<Any>()
