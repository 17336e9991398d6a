package com.mirovio.mkplayer.event.data

/**
 * Occurs when the source has been loaded and player is ready for playback.
 */
class MKPSourceLoadedEvent : MKPlayerEvent<Any>()
