package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPWarningEvent : MKPlayerEvent<Any>()
