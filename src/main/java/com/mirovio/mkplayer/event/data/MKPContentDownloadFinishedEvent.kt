package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the download of a content is finished
 */
class MKPContentDownloadFinishedEvent internal constructor(private val id: String) : MKPlayerEvent<Any>()
