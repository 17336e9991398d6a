package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPUnmutedEvent : MKPlayerEvent<Any>()
