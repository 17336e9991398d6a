package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when entering the PLAYING state after a seek operation is completed and triggers the PLAYING state their in the player lifecycle.
 * This event is not fired when starting playback, i.e. it is not fired when entering the state PLAYING from the state READY.
 */
class MKPSeekedEvent : MKPlayerEvent<Any>()
