package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when a playback stall occurs, for example due to low network bandwidth.
 */
class MKPStallStartedEvent : MKPlayerEvent<Any>()
