package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPDroppedVideoFramesEvent(val droppedFrames: Int, val elapsedTime: Double) : MKPlayerEvent<Any>()
