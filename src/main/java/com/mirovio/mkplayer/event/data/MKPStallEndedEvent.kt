package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when playback starts again after a stall, for example after a period of low network bandwidth.
 */
class MKPStallEndedEvent : MKPlayerEvent<Any>()
