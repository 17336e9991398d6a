package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the playback position changes.
 *
 * @param time Current playback position
 */
class MKPTimeChangedEvent(val time: Double) : MKPlayerEvent<Any>()
