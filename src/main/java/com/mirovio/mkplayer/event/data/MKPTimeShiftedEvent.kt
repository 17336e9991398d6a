package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when a time shift operation of one of the tracks is completed and transfers the player into the PLAYING or PAUSED state depending on the player's playback state before seeking.
 * This event is not fired when starting playback, i.e. it is not fired when entering the state PLAYING from the state READY.
 */
class MKPTimeShiftedEvent : MKPlayerEvent<Any>()
