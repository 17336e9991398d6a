package com.mirovio.mkplayer.event.data

/**
 * Error reported to the app: a formatted error code and its message.
 */
class MKPErrorEvent(val code: String, val message: String?) : MKPlayerEvent<Any>()
