package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the download progress changes
 */
class MKPContentDownloadProgressChangedEvent internal constructor(private val id: String, private val progress: Float) :
    MKPlayerEvent<Any>()
