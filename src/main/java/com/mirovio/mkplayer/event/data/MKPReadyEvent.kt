package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the player is fully initialized, i.e. when transitioning from the STARTING to the READY state.
 */
class MKPReadyEvent : MKPlayerEvent<Any>()
