package com.mirovio.mkplayer.event.data

/**
 * @param time The current Google Cast device time updated event
 */
class MKPCastTimeUpdatedEvent(val time: Long): MKPlayerEvent<Any>()
