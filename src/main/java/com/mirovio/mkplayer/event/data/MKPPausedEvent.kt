package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPPausedEvent(val time: Double) : MKPlayerEvent<Any>()
