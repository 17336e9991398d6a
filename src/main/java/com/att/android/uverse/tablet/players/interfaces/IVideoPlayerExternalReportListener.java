package com.att.android.uverse.tablet.players.interfaces;

/**
 * This allows the player to report it's own events (errors, timed) 
 * to external reporting/analytics.
 */
public interface IVideoPlayerExternalReportListener {
	/**
	 * Called during on video initialization/start/prepare/init phase
	 */
	void init();

	/**
	 * Called when player starts playing
	 */
	void onStart();
	/**
	 * Called when player completes/stops playing
	 */
	void onStop();
	/**
	 * Called when player encounters an error
	 */
	void onError();

	/**
	 * Called on timed events during playback process.
	 *
	 * @param eventName
	 * 		  Timed Event name
	 */
	void onTimedEvent(String eventName);
}
