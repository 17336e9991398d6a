package com.mirovio.mkplayer.event.data

/**
 * @param deviceName The name of the Google Cast device
 */
class MKPCastStartedEvent(val deviceName: String?): MKPlayerEvent<Any>()
