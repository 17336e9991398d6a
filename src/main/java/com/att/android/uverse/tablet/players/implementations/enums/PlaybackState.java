package com.att.android.uverse.tablet.players.implementations.enums;

/**
 * Enum that indicating playback state.
 * 
 */
public enum PlaybackState {
	/**
	 * Preparing the player to play.
	 */
	PREPARING,
	/**
	 * Prepared state of the player.
	 */
	PREPARED,
	/**
	 * Playback start state.
	 */
	STARTED,
	/**
	 * Playback pause state.
	 */
	PAUSED,
	/**
	 * Playback resume state.
	 */
	RESUMED,
	/**
	 * Playback stop state.
	 */
	STOPPED,
	/**
	 * Playback finished state.
	 */
	FINISHED,
	/**
	 * Playback released the player.
	 */
	RELEASED
}
