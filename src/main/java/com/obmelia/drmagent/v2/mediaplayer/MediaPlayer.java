package com.obmelia.drmagent.v2.mediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.id3.Id3Frame;
import com.obmelia.drmagent.v2.subtitles.Subtitle;

import java.io.IOException;
import java.util.List;

/**
 * Media player interface similar to the Android
 * {@link android.media.MediaPlayer} APIs
 *
 */
public interface MediaPlayer {

	/**
	 * The video content will be scaled to this player's bounds
	 */
	int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;

	/**
	 * The video content will be scaled and cropped to this player's bounds
	 */
	int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

	/**
	 * Video track quality level evaluator mechanism.
	 * This interface is used to determine which video quality track should be used
	 * when an ABR stream has been loaded with a video track quality list.
	 */
	interface VideoQualityLevelEvaluator {

		/**
		 * This value indicates that there was no bandwidth estimate for the evaluation
		 */
		long NO_ESTIMATE = -1;

		/**
		 * Evaluate which quality level should be used for the current video content
		 *
		 * @param content The DRM content
		 * @param currentLevel The current quality level
		 * @param newLevel The new quality level requested by the player
		 * @param contentDuration The content duration
		 * @param estimatedBandwidth The estimated bandwidth
		 * @return The {@link DRMContent.VideoQualityLevel} to be used
		 */
		DRMContent.VideoQualityLevel evaluateVideoQualityLevel(
				DRMContent content,
				DRMContent.VideoQualityLevel currentLevel,
				DRMContent.VideoQualityLevel newLevel,
				long contentDuration,
				long estimatedBandwidth);

	}

	/**
	 * Listener to be called when media preparation has been completed for playback
	 */
	interface OnPreparedListener {

		/**
		 * Callback for media preparation completion
		 *
		 * @param player the media player calling the callback
		 */
		void onPrepared(MediaPlayer player);

	}

	/**
	 * Listener to be called when media playback has been completed
	 */
	interface OnCompletionListener {

		/**
		 * Callback for media playback completion
		 *
		 * @param player the media player calling the callback
		 */
		void onCompletion(MediaPlayer player);

	}

	/**
	 * Listener to be called when a previous call to seekTo() has completed.
	 */
	interface OnSeekCompleteListener {

		/**
		 * Called when a previous call to seekTo() has completed
		 *
		 * @param player the media player calling the callback
		 */
		void onSeekComplete(MediaPlayer player);

	}

	/**
	 * Listener to be called to update the status of a buffering operation during a streamed playback,
	 * in progressive download or progressive upload.
	 */
	interface OnBufferingUpdateListener {

		/**
		 * Called to update the status of a buffering operation during a streamed playback,
		 * in progressive download or progressive upload
		 *
		 * @param player   the media player calling the callback
		 * @param progress the updated progress as an integer percentage
		 */
		void onBufferingUpdate(MediaPlayer player, int progress);

	}

	/**
	 * An enumeration of the possible error values
	 */
	enum OnErrorEventType {

		/**
		 * An unknown error occurred
		 */
		MEDIA_ERROR_UNKNOWN,

		/**
		 * Media server died. In this case, the application must release the MediaPlayer
		 * object and instantiate a new one.
		 */
		MEDIA_ERROR_SERVER_DIED,

		/**
		 * The video is streamed and its container is not valid for progressive playback
		 */
		MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,

		/**
		 * I/O error occurred
		 */
		MEDIA_ERROR_IO,

		/**
		 * Bitstream is not conforming to the related coding standard or file spec
		 */
		MEDIA_ERROR_MALFORMED,

		/**
		 * Bitstream is conforming to the related coding standard or file spec, but
		 * the media framework does not support the feature
		 */
		MEDIA_ERROR_UNSUPPORTED,

		/**
		 * Some operation takes too long to complete
		 */
		MEDIA_ERROR_TIMED_OUT,

		/**
		 * A third party error message
		 */
		MEDIA_ERROR_THIRD_PARTY_ERROR_MESSAGE,

		/**
		 * An internal error occurred
		 */
		MEDIA_ERROR_INTERNAL
	}

	/**
	 * An enumeration of MediaPlayer informational events
	 */
	enum OnInfoEventType {

		/**
		 * An unknown info occurred
		 */
		MEDIA_INFO_UNKNOWN,

		/**
		 * The player started playing the next media player
		 */
		MEDIA_INFO_STARTED_AS_NEXT,

		/**
		 * The player started rendering the first video frame
		 */
		MEDIA_INFO_VIDEO_RENDERING_START,

		/**
		 * The video is too complex for the decoder
		 */
		MEDIA_INFO_VIDEO_TRACK_LAGGING,

		/**
		 * MediaPlayer is temporarily pausing playback internally in order to buffer more data
		 */
		MEDIA_INFO_BUFFERING_START,

		/**
		 * MediaPlayer is resuming playback after filling buffers
		 */
		MEDIA_INFO_BUFFERING_END,

		/**
		 * Bad interleaving means that a media has been improperly interleaved or not interleaved
		 * at all, e.g has all the video samples first then all the audio ones.
		 */
		MEDIA_INFO_BAD_INTERLEAVING,

		/**
		 * The media is not seekable (e.g live stream)
		 */
		MEDIA_INFO_NOT_SEEKABLE,

		/**
		 * New media metadata is available
		 */
		MEDIA_INFO_METADATA_UPDATE,

		/**
		 * The player was unable to extract or process text information from an in-band Timed Text track
		 */
		MEDIA_INFO_TIMED_TEXT_ERROR,

		/**
		 * A file containing unsupported subtitles has been found
		 */
		MEDIA_INFO_UNSUPPORTED_SUBTITLE,

		/**
		 * A subtitle has timed out.
		 */
		MEDIA_INFO_SUBTITLE_TIMED_OUT,

		/**
		 * New bandwidth information available.
		 */
		MEDIA_INFO_BANDWIDTH,

		/**
		 * The video quality level has changed
		 */
		MEDIA_INFO_VIDEO_QUALITY_LEVEL_CHANGE,

		/**
		 * A message from a third party component
		 */
		MEDIA_INFO_THIRD_PARTY_INFORMATIONAL_MESSAGE
	}

	/**
	 * Listener to be called upon an error occurred
	 */
	interface OnErrorListener {

		/**
		 * Callback for error notification
		 *
		 * @param player the media player calling the callback
		 * @param error the error type
		 * @param extra extra information (depending on the error type)
		 * @return whether the error has been handled
		 */
		boolean onError(MediaPlayer player, OnErrorEventType error, Object extra);

	}

	/**
	 * Listener to be called when an informational event has been encountered
	 */
	interface OnInfoListener {

		/**
		 * Callback for informational event notification
		 *
		 * @param player the media player calling the callback
		 * @param event the information type
		 * @param extra extra information (depending on the informational event type)
		 * @return whether the information has been handled
		 */
		boolean onInfo(MediaPlayer player, OnInfoEventType event, Object extra);

	}

	/**
	 * Listener to be called with subtitle and timed text at a specific point in time.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	interface OnTimedTextListener {
		void onSubtitle(MediaPlayer player, Subtitle subtitle);
	}

	/**
	 * Listener to be called when the size of the video being played has changed
	 */
	interface OnVideoSizeChangedListener {

		/**
		 * Called to indicate that the video size has changed
		 *
		 * @param player The media player calling the callback
		 * @param width The video width (in pixels)
		 * @param height The video height (in pixels)
		 */
		void onVideoSizeChanged(MediaPlayer player, int width, int height);

	}

	/**
	 * Listener to be called when ID3 metadata are received.
	 */
	interface Id3MetadataListener {

		/**
		 * Called when metadata are received
		 * @param id3FrameList The ID3 frames
		 */
		void onId3Metadata(List<Id3Frame> id3FrameList);

	}

	/**
	 * Reports codec counters information.
	 *
	 * @param codecCounters the codec counters
	 */
	void updateCodecCounters(CodecCounters codecCounters);

	/**
	 * Releases resources associated with this MediaPlayer object.
	 */
	void release();

	/**
	 * Stops playback after playback has been started or paused.
	 *
	 * @throws IllegalStateException If the player is in an invalid state
	 */
	void stop() throws IllegalStateException;

	/**
	 * Pauses playback. Call start() to resume.
	 *
	 * @throws IllegalStateException If the player is in an invalid state
	 */
	void pause() throws IllegalStateException;

	/**
	 * Gets the current playback position.
	 *
	 * @return the current position in milliseconds
	 */
	long getCurrentPosition();

	/**
	 * Gets the duration of the file.
	 *
	 * @return the duration in milliseconds
	 */
	long getDuration();

	/**
	 * Checks whether the MediaPlayer is playing.
	 *
	 * @return true if currently playing, false otherwise
	 */
	boolean isPlaying();

	/**
	 * Seeks to specified time position.
	 *
	 * @param msec The offset in milliseconds from the start to seek to
	 * @throws IllegalStateException If the player is in an invalid state
	 */
	void seekTo(long msec) throws IllegalStateException;

	/**
	 * Starts or resumes playback.
	 *
	 * @throws IllegalStateException If the player is in an invalid state
	 */
	void start() throws IllegalStateException;

	/**
	 * Gets the width of the video.
	 *
	 * @return the width of the video.
	 * The OnVideoSizeChangedListener can be registered via
	 * {@link #setOnVideoSizeChangedListener(OnVideoSizeChangedListener)}
	 * to provide a notification when the width is available.
	 */
	int getVideoWidth();

	/**
	 * Gets the height of the video.
	 *
	 * @return the height of the video.
	 * The OnVideoSizeChangedListener can be registered via
	 * {@link #setOnVideoSizeChangedListener(OnVideoSizeChangedListener)}
	 * to provide a notification when the height is available.
	 */
	int getVideoHeight();

	/**
	 * Sets the {@link SurfaceHolder} to use for displaying the video
	 * portion of the media.
	 *
	 * @param sh the SurfaceHolder to use for video display
	 */
	void setDisplay(SurfaceHolder sh);

	/**
	 * Sets the {@link Surface} to be used as the sink for the video portion of
	 * the media. This is similar to {@link #setDisplay(SurfaceHolder)}.
	 *
	 * @param surface The {@link Surface} to be used for the video portion of
	 * the media
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void setSurface(Surface surface);

	/**
	 * Sets the video scaling mode.
	 *
	 * @param mode {@link #VIDEO_SCALING_MODE_SCALE_TO_FIT} or
	 * {@link #VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void setVideoScalingMode(int mode);

	/**
	 * Controls whether the screen should be kept on while video playback occurs.
	 */
	void setScreenOnWhilePlaying(boolean screenOn);

	/**
	 * Gets the current list of the audio tracks available.
	 *
	 * @return a list of audio tracks
	 */
	List<DRMContent.AudioTrack> getAudioTracks();

	/**
	 * Gets the current list of the subtitle tracks available.
	 *
	 * @return a list of subtitle tracks
	 */
	List<DRMContent.SubtitleTrack> getSubtitleTracks();

	/**
	 * Gets the current video quality levels tracks list.
	 *
	 * @return a list of quality levels
	 */
	List<DRMContent.VideoQualityLevel> getVideoQualityLevels();

	/**
	 * Sets the video quality levels evaluator.
	 * This mechanism will be called to determine which video track quality level should be loaded
	 * when an ABR stream has been loaded with a list of video quality levels.
	 *
	 * @param videoQualityLevelEvaluator The callback to be called when the MediaPlayer needs to change the video track
	 */
	void setVideoQualityLevelEvaluator(VideoQualityLevelEvaluator videoQualityLevelEvaluator);

	/**
	 * Gets the current audio track.
	 *
	 * @return the current audio track
	 */
	DRMContent.AudioTrack getAudioTrack();

	/**
	 * Sets the audio track.
	 *
	 * @param audioTrack The audio track to select
	 */
	void setAudioTrack(DRMContent.AudioTrack audioTrack);

	/**
	 * Sets the audio track and its corresponding audio quality level.
	 *
	 * @param audioTrack The audio track to select
	 * @param audioQualityLevel The audio quality to select
	 */
	void setAudioTrack(DRMContent.AudioTrack audioTrack, DRMContent.AudioQualityLevel audioQualityLevel);

	/**
	 * Gets the subtitle track.
	 *
	 * @return the current subtitle track
	 */
	DRMContent.SubtitleTrack getSubtitleTrack();

	/**
	 * Sets the subtitle track.
	 *
	 * @param newSubtitleTrack the subtitle track to select
	 */
	void setSubtitleTrack(DRMContent.SubtitleTrack newSubtitleTrack);

	/**
	 * Enable close captions whether any closed caption track is selected or not.
	 */
	void enableCloseCaptions();

	/**
	 * Setup either closed caption track or disable closed caption.
	 *
	 * @param track The closed caption track index
	 * @param disableExistingTracks true to disable existing close captions tracks
	 */
	void setupClosedCaptionTrack(int track, boolean disableExistingTracks);

	/**
	 * Enables or disables looping on the player.
	 * @param enabled true to enable looping, false to disable it
	 */
	void setLooping(boolean enabled);

	/**
	 * Checks whether the player is looping or not
	 *
	 * @return true if currently looping, false otherwise
	 */
	boolean isLooping();

	/**
	 * Sets the audio session ID.
	 *
	 * @param sessionId the audio session ID
	 * @throws IllegalArgumentException Throws IllegalArgumentException if the sessionId is invalid
	 * @throws IllegalStateException Throws IllegalStateException if it was called in an invalid state
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException;

	/**
	 * Returns the audio session ID.
	 *
	 * @return the audio session ID
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    int getAudioSessionId();

	/**
	 * Attaches an auxiliary effect to the player.
	 *
	 * @param effectId system wide unique id of the effect to attach
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void attachAuxEffect(int effectId);

	/**
	 * Sets the send level of the player to the attached auxiliary effect.
	 *
	 * @param level send level scalar
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void setAuxEffectSendLevel(float level);

	/**
	 * Sets the player to be used once this media has been completed.
	 *
	 * @param next The next media player
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void setNextMediaPlayer(MediaPlayer next);

	/**
	 * Registers a callback to be invoked when the media source is ready for playback.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnPreparedListener(OnPreparedListener listener);

	/**
	 * Registers a callback to be invoked when playback of a media source has completed.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnCompletionListener(OnCompletionListener listener);

	/**
	 * Registers a callback to be invoked when a seek operation has been completed.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	/**
	 * Register a callback to be invoked when the status of a network stream's buffer has changed.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	/**
	 * Register a callback to be invoked when an error has occurred during an asynchronous operation.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnErrorListener(OnErrorListener listener);

	/**
	 * Register a callback to be invoked when an informational event occurs during an asynchronous operation.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnInfoListener(OnInfoListener listener);

	/**
	 * Register a callback to be invoked when a timed text track source has subtitle to display.
	 *
	 * @param listener The callback that will be run
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void setOnTimedTextListener(OnTimedTextListener listener);

	/**
	 * Register a callback to be invoked when the size of the currently playing video has changed.
	 *
	 * @param listener the callback that will be run
	 */
	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	/**
	 * Register a callback to be invoked when an event due to ID3 metadata occurs.
	 *
	 * @param listener The callback that will be run
	 */
	void setId3MetadataListener(Id3MetadataListener listener);

	/**
	 * Sets the volume on this player.
	 *
	 * @param leftVolume left volume value
	 * @param rightVolume right volume value
	 */
	void setVolume(float leftVolume, float rightVolume);

	/**
	 * Sets the low-level power management behavior for this player.
	 *
	 * @param context the Context to use
	 * @param mode the power/wake mode to set
	 */
	void setWakeMode(Context context, int mode);

	/**
	 * Prepares the player for playback, synchronously.
	 *
	 * @throws IOException If the media source could not be prepared
	 * @throws IllegalStateException If the player is in an invalid state
	 */
	void prepare() throws IOException, IllegalStateException;

	/**
	 * Prepares the player for playback, asynchronously.
	 *
	 * @throws IllegalStateException If the player is in an invalid state
	 */
	void prepareAsync() throws IllegalStateException;

	/**
	 * Resets the MediaPlayer to its uninitialized state.
     */
	void reset();

	/**
	 * Retrieves the underlying MediaPlayer instance.
	 *
	 * @return The underlying media player
	 */
	Object retrieveMediaPlayer();

}
