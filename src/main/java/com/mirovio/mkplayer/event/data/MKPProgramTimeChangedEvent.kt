package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the program time changes
 *
 * @property currentProgramStartTime program start time of current playing program segment
 * @property currentProgramEndTime program end time of current playing program segment
 */
data class MKPProgramTimeChangedEvent(val currentProgramStartTime: Double, val currentProgramEndTime: Double) :
    MKPlayerEvent<Any>()
