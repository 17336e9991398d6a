package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when entering the STARTING state.
 *
 * @param time Current time
 */
class MKPPlayEvent(val time: Double) : MKPlayerEvent<Any>()
