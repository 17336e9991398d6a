package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPMutedEvent : MKPlayerEvent<Any>()
