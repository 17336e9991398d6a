package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPDestroyEvent : MKPlayerEvent<Any>()
