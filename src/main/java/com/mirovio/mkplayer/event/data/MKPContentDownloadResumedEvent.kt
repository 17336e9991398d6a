package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when a previously suspended download of a content is resumed
 */
class MKPContentDownloadResumedEvent internal constructor(private val id: String) : MKPlayerEvent<Any>()
