package com.mirovio.mkplayer.event.data

/**
 * Occurs when playback starts or resumes from a pause.
 */
class MKPPlayingEvent : MKPlayerEvent<Any>()
