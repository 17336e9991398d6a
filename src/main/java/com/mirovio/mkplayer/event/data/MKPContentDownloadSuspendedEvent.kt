package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the download of a content is suspended
 */
class MKPContentDownloadSuspendedEvent internal constructor(private val id: String) : MKPlayerEvent<Any>()
