package com.mirovio.mkplayer.event.data

/**
 * Occurs when the source is removed.
 */
class MKPSourceUnloadEvent() : MKPlayerEvent<Any>()
