/*
 * Bridges the player to the androidsdk-native library, which is loaded in a static block when the
 * class initializes. Most methods are native calls. The on-prefixed methods forward stream events
 * to the IStreamPropertiesChange listener registered through setOnStreamPropertiesChange. Events
 * arriving before a listener is set, or after close, are dropped.
 */
package com.akamai.media;

import android.view.Surface;

import com.akamai.media.hls.PlayingSegmentInfo;
import com.akamai.utils.NativeLibraryLoader;

class NativeMediaPlayerHelper implements IPlayerCodecHelper {

	private static final String TAG = "NativeMediaPlayerHelper";
	private IStreamPropertiesChange mEventsListener;
	public static boolean IS_LOADED = false;

	static {
		NativeLibraryLoader.load("androidsdk-native", TAG);
	}

	public native boolean initNativeEngine();

	public native boolean createStreamingMediaPlayer();

	public native void shutdownNativeMediaEngine();

	public native void initEventCallbacks();

	public native boolean isRebuffering();

	public native int getBufferInQueue();

	/**
	 * This is the seven-argument native form. The public overload discards discontinuityRange and
	 * calls it.
	 */
	private native boolean enqueueBuffer(String url, byte[] data, boolean isEncrypted, boolean isFirst, int bitrate, boolean playAfterEnqueue, int timestampOffsetMS);

	public native void clearBuffer();

	public native void setSurface(Surface s);

	public native int getBitrateOfLastSegmentPushed();
	
	public native long getTimePosition();

	public native boolean isSurfaceAvailable();

	public native void releasePlayer();

	public native int getCurrentPosition(PlayingSegmentInfo ps);

	public native void setPlayingPauseState(boolean isPlaying);

	public native boolean isAudioOnly();
	
	/**
	 * Always reports false: no timestamp resets are signalled by this helper.
	 */
	@Override
	public boolean isResettingTimestamps() {
		return false;
	}

	@Override
	public void setOnStreamPropertiesChange(IStreamPropertiesChange listener) {
		mEventsListener = listener;
	}

	@Override
	public boolean enqueueBuffer(String url, byte[] data, boolean isEncrypted,
			boolean isFirst, int bitrate, boolean playAfterEnqueue,
			int timestampOffsetMS, int discontinuityRange) {

		return enqueueBuffer(url, data, isEncrypted, isFirst, bitrate,
				playAfterEnqueue, timestampOffsetMS);
	}

	/**
	 * Each event method returns 0 whether or not a listener is set.
	 */
	public int onVideoPropertiesChange(int width, int height, int dar,
			int sar) {
		if (mEventsListener != null)
			mEventsListener.onVideoPropertiesChange(width, height, dar, sar);

		return 0;
	}

	public int onAudioPropertiesChange(int stream, int channels, int samplingRate) {
		if (mEventsListener != null)
			mEventsListener.onAudioPropertiesChange(stream, channels,
					samplingRate);
		return 0;
	}

	public int onStartBuffering() {
		if (mEventsListener != null)
			mEventsListener.onStartBuffering();
		return 0;
	}

	public int onEndBuffering() {
		if (mEventsListener != null)
			mEventsListener.onEndBuffering();
		return 0;
	}

	public int onPlaybackFinished() {
		if (mEventsListener != null)
			mEventsListener.onPlaybackFinished();
		return 0;
	}

	/**
	 * Clearing the listener turns every later event method into a no-op until a new listener is
	 * registered.
	 */
	public void close() {
		mEventsListener = null;
	}

}
