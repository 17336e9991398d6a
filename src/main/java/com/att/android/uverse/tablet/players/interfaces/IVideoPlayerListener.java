package com.att.android.uverse.tablet.players.interfaces;

import android.view.MotionEvent;

import com.att.android.uverse.tablet.players.implementations.enums.PlaybackBufferingState;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackNetworkType;

/**
 * Listener that's called with the various state changes that occur on a video player.
 */
public interface IVideoPlayerListener {
	/**
	 * Takes no arguments; onVideoTouchEvent is the callback that receives the MotionEvent.
	 */
	public void onVideoViewTouch();

	/**
	 * Called when the video completes playing from start to finish.
	 */
	public void onPlaybackFinished();

	/**
	 * Called when the video starts playing.
	 */
	public void onPlaybackStarted();

	/**
	 * Called when the player is stopped either
	 * by the user pressing the Home button or completing the video.
	 */
	public void onPlaybackStopped();

	/**
	 * Called when the player is prepared to play the video.
	 */
	public void onPlaybackPrepared();

	/**
	 * Called on an error occured while playback.
	 * 
	 * @param message message text from the playback error.
	 */
	public void onPlaybackError(Object message);

	/**
	 * Called when the video playback is paused either
	 * by via the UI or because the user left the app and played something else.
	 */
	public void onPlaybackPaused();

	/**
	 * Called when the video is resumed from the paused state.
	 */
	public void onPlaybackResumed();

	/**
	 * Called when the player is released after playback is complete.
	 */
	public void onPlaybackReleased();

	/**
	 * Called with the periodic progress of current playing video.
	 * 
	 * @param currentTimeInMilli current playback time in milliseconds.
	 * @param bufferPercent percentage buffer.
	 */
	public void onPlaybackProgress(int currentTimeInMilli, int bufferPercent);

	/**
	 * Called when the video buffering happens while playback.
	 * 
	 * @param percentage percentage of buffering while the playback.
	 * @param state {@link PlaybackBufferingState} current buffering state.
	 */
	public void onPlaybackBuffering(int percentage,
									PlaybackBufferingState state);

	/**
	 * Called when the video is being prepared to play.
	 */
	public void onPlaybackPreparing();

	/**
	 * Called when advertisements playback is going on.
	 * 
	 * @param currentTimeInMilli current playback time in milliseconds.
	 * @param bufferPercent percentage of buffer.
	 */
	public void onAdvertisementProgress(int currentTimeInMilli, int bufferPercent);

	/**
	 * Called when the advertisements are finished playback.
	 */
	public void onAdvertisementFinished();

	/**
	 * Called when the advertisements playback is started.
	 */
	public void onAdvertisementStarted();

	/**
	 * Called when the network is switched either it is from WIFI to Mobile or Mobile to WIFI.
	 * 
	 * @param reportedType previous or old network type.
	 * @param currentNetworkType current or new network type.
	 */
	public void onNetworkSwitch(PlaybackNetworkType reportedType, PlaybackNetworkType currentNetworkType);

	/**
	 * Called when the Video has visual text support.
	 * 
	 * @param isVisualTextSupported true it supports visual text otherwise false.
	 */
	public void onVisualTextSupport(boolean isVisualTextSupported);

	/**
	 * Called when visual text is visible or invisible during playback.
	 * 
	 * @param isVisible true if visual text is visible.
	 */
	public void invalidateVisualText(boolean isVisible);
	
	/** Called when user attempts a pinch to zoom out gesture on the video view */
	public void onVideoViewPinchToZoomOut();
	
	/** Called when user attempts a pinch to zoom in gesture on the video view */
	public void onVideoViewPinchToZoom();

	/**
	 * Called when there is a touch event in the video player
	 *
	 * @param event {@link MotionEvent}
	 */
	void onVideoTouchEvent(MotionEvent event);
}
