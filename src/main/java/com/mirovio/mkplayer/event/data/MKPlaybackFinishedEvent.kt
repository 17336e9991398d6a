package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when a playback reaches the end and enters the STOPPED state.
 * When VOD content is in state stopped, a seek back can restart playback to the main content
 * without reinitializing the player. When a new content is set via [MKPlayer.load],
 * the player gets destroyed and needs to be reinitialized.
 * This event is also fired if a new configuration is applied via [MKPlayer.load]
 * while the player is in the process of starting the previous source.
 */
class MKPlaybackFinishedEvent : MKPlayerEvent<Any>()
