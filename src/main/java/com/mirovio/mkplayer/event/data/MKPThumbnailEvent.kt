package com.mirovio.mkplayer.event.data

/**
 * This event is fired for Thumbnail data.
 */
class MKPThumbnailEvent : MKPlayerEvent<Any>()
