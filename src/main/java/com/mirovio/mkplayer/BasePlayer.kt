package com.mirovio.mkplayer

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import com.mirovio.mkplayer.config.media.MediaSourceItem
import com.mirovio.mkplayer.config.quality.AudioQuality
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.AudioTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.MKPFullscreenHandler
import com.mirovio.mkplayer.model.MKMediaType
import com.mirovio.mkplayer.model.buffer.MKBufferType
import com.mirovio.mkplayer.model.buffer.MKPBufferLevel
import com.mirovio.mkplayer.thumbnail.MKThumbnail
import com.mirovio.mkplayer.ui.MKPScalingMode
import java.util.HashMap

/**
 * Contract a player implementation exposes to the host app. The activity* methods must be called
 * from the matching Activity lifecycle callbacks. Times, durations, latency and shifts are Doubles
 * in seconds. Many getters are nullable, and several are documented to return null on unsupported
 * platforms, so callers must handle null rather than assume a default.
 */
interface BasePlayer {
    /**
     * Gets player view for player configuration.
     */
    fun getPlayerView(): View?
    /**
     * Gets subtitle view for player configuration.
     */
    fun getSubtitleView(): Any?
    /**
     * Loads media source item into the player.
     * @param src Media source configuration containing source url and [MKPConfig] configuration object.
     */
    fun load(src: MediaSourceItem?)
    /**
     * Loads a download item into the player.
     * @param src download configuration containing download url and offline config
     */
    fun loadOffline(src: Any?)
    /**
     * Reloads a media source item.
     * @param src Media source configuration containing source url and [MKPConfig] configuration object.
     */
    fun reload(src: MediaSourceItem?, startTime: String)

    /**
     * Call this when the activity lcm is activityPaused.
     */
    fun activityPaused()
    /**
     * Call this when the activity lcm is activityResumed.
     */
    fun activityResumed()

    /**
     * Call this when the activity lcm is activityStarted.
     */
    fun activityStarted()
    /**
     * Call this when the activity lcm is activityStopped.
     */
    fun activityStopped()
    /**
     * Call this when the activity lcm is activityDestroyed.
     */
    fun activityDestroyed()
    /*
    * Call to determine if the player is in stalled state.
    */
    fun isStalled(): Boolean?

    /*
    * Call to determine if the player is in playing state.
    */
    fun isPlaying(): Boolean?

    /*
    * Call to determine if the player is in paused state.
    */
    fun isPaused(): Boolean?

    /*
    * Call to determine if the player is casting.
    */
    fun isCasting(): Boolean?

    /*
    * Call to determine if the cast is available.
    */
    fun isCastAvailable(): Boolean?

    /**
     * Gets player current time in seconds.
     * @return Current time as double, in seconds
     */
    fun getCurrentTime(): Double?

    /**
     * Gets player duration in seconds.
     * @return Duration as double, counted in seconds
     */
    fun duration(): Double?

    /**
     * Plays the player with current buffer.
     */
    fun play()

    /**
     * Pauses the playback.
     */
    fun pause()

    /**
     * Gets current volume.
     * @return Player's current volume.
     */
    fun getVolume(): Int?

    /**
     * Changes player's volume.
     * @param level Volume level.
     */
    fun setVolume(level: Int)

    /**
     * Mutes the player.
     */
    fun mute()

    /**
     * Unmutes the player.
     */
    fun unmute()

    /**
     * Whether the player is muted.
     */
    fun isMuted(): Boolean?

    /**
     * Gets the current playback speed.
     * @return speed Playback speed
     */
    fun getPlaybackSpeed():Float?

    /**
     * Changes playback speed.
     * @param speed Playback speed
     */
    fun setPlaybackSpeed(speed: Float)

    /**
     * Sets the seek handle to the new position.
     * @param position Time between start and end of media. Expressed in seconds.
     */
    fun seek(position: Double)

    /**
     * Unload the media source item from player.
     */
    fun unload()

    /**
     * Preload the config objects within [MKPConfig].
     */
    fun preload()

    /**
     * Destroys the player.
     */
    fun destroy()

    /**
     * Gets current buffer length based on the buffer type.
     * @param btype buffer type
     * @param mtype media type
     * @return [MKPBufferLevel] current buffer level based on the buffer type.
     */
    fun getLevel(btype: MKBufferType, mtype: MKMediaType): MKPBufferLevel?

    /**
     * Sets the new buffer length based on the buffer type.
     * @param type buffer type
     * @param value buffer length
     */
    fun setTargetLevel(type: MKBufferType, value: Double)

    /**
     * Gets current audio quality.
     * @return [AudioQuality] current audio quality object
     * */
    fun getCurrentAudioQuality(): AudioQuality?

    /**
     * Lists all available audio qualities.
     * @return list of available [AudioQuality] objects
     * */
    fun getAvailableAudioQualities(): List<AudioQuality>

    /**
     * Gets current video quality.
     * @return [VideoQuality] current video quality object
     * */
    fun getCurrentVideoQuality(): VideoQuality

    /**
     * Lists all available video qualities.
     * @return list of available [VideoQuality] objects
     * */
    fun getAvailableVideoQualities(): List<VideoQuality>

    /**
     * Sets the audio quality
     *  @param value id of the audio quality to set
     **/
    fun setAudioQuality(value: String)

    /**
     * Sets the video quality
     * @param value id of the video quality to set
     **/
    fun setVideoQuality(value: String)

    /**
     * Sets the maximum selectable video bitrate
     * @param maxSelectableVideoBitrate to set
     **/
    fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int)

    /**
     * Gets number of dropped frames for the complete session.
     * @return overall number of dropped frames. Null for unsupported platform.
     */
    fun droppedVideoFrames(): Int?

    /**
     * Gets the current frame rate
     * @return current frame rate. Null for unsupported platform.
     */
    fun currentVideoFrameRate(): Float?

    /**
     * Gets current latency in DASH Low latency stream.
     * @return Current client side latency in DASH LL stream, expressed in seconds. Null for unsupported platform.
     */
    fun getLatency(): Double?

    /**
     * Gets the buffer length for each audio segment.
     */
    fun getAudioBufferLength(): Double?

    /**
     * Gets the buffer length for each video segments.
     */
    fun getVideoBufferLength(): Double?

    /**
     * Dynamically sets target duration in DASH Low latency stream.
     * @param latency Target client latency in DASH LL stream, expressed in seconds
     */
    fun setTargetLatency(latency: Double)

    /**
     * Gets currently configured target latency for DASH Low latency stream, expressed in seconds.
     * @return Target duration desired by client side in DASH LL stream, expressed in seconds. Null for unsupported platform.
     */
    fun getTargetLatency(): Double?

    /**
     * Return true if the manifest is dash type.
     **/
    fun isDashSource(): Boolean?

    /**
     * Shifts playback position by number of seconds specified.
     * @param position Seek to position this many seconds from the current time.
     */
    fun timeShift(position: Double)

    /**
     * Get the relative time represents the distance in seconds from the current position in the performance to the live edge. This property is only relevant for live streams.
     */
    fun timeShift(): Double?

    fun getPlaybackVideoData(): VideoQuality?

    fun getPlaybackAudioData(): AudioQuality?

    /**
     * Gets the absolute time of the current playback position.
     * @return Absolute time of the current playback position.
     */
    fun playbackTimeOffsetToAbsoluteTime(): Double?
    /**
     * Gets the relative time in seconds from the seek-able start position to the current playback position.
     * @return Relative time in seconds from the seek-able start position to the current playback position
     */
    fun playbackTimeOffsetToRelativeTime(): Double?

    /**
     * Sets the handler used for fullscreen changes.
     */
    fun setFullscreenHandler(fullScreenHandler: MKPFullscreenHandler?)
    /**
     * Provide access to call PIP callbacks from onPictureInPictureModeChanged
     * @param pipActivity activity passed for PIP
     */
    fun setPictureInPictureHandler(pipActivity:Activity)
    /**
     * Hold to guide library when call onPictureInPictureModeChanged
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?)

    /**
     * Switches into fullscreen. isFullscreen reports the resulting state, and the handler given to
     * setFullscreenHandler is the one used for fullscreen changes.
     */
    fun enterFullscreen()

    /**
     * Leaves fullscreen; counterpart of enterFullscreen, with the state again readable through
     * isFullscreen.
     */
    fun exitFullscreen()

    /**
     * Enters picture-in-picture. isPictureInPictureAvailable reports whether it can be used, and
     * the host Activity is expected to forward onPictureInPictureModeChanged so the player sees
     * the mode change.
     */
    fun enterPictureInPicture()

    /**
     * Leaves picture-in-picture; isPictureInPicture reports the current state afterwards.
     */
    fun exitPictureInPicture()
    /*
    * Set the configuration for scaling mode in case of video size changes.
    * @param scalingMode MKPScalingMode
    */
    fun setScalingMode(scalingMode: MKPScalingMode)
    /*
    * Get the configuration for scaling mode in case of video size changes.
    * @return
    */
    fun getScalingMode():MKPScalingMode?
    /*
    * Get the availableAudioTracks object within MediaSourceItem configuration.
    * @return list of audioTracks
    */
    fun getAvailableAudioTracks(): List<AudioTrack>
    /*
    * Get the subtitle object within MediaSourceItem configuration.
    * @return list of subtitles
    */
    fun getAvailableSubtitleTracks(): List<Subtitles>
    /*
   * Get the currently playing track object.
   */
    fun getCurrentAudioTrack(): AudioTrack?
    /*
   * Get the currently playing track object.
   */
    fun getCurrentSubtitleTrack(): Subtitles?
    /**
     * Set the configured track object to be injected into player
     * @param trackId key of track as set in the config values
     */
    fun setSubtitleTrack(trackId: String?)
    /**
     * Set the configured track object to be injected into player
     * @param trackId key of track as set in the config values
     */
    fun setAudio(trackId: String)
    /**
     * Set the custom header to the HTTP requests made by the player
     * @param customHTTPHeadersMap key and value pair of custom http headers
     */
    fun setCustomHTTPHeaders(customHTTPHeadersMap: HashMap<String, String>)
    /**
     * Set the custom data for analytics
     * @param customData key and value pair of custom data for analytics
     */
    fun setAnalyticsCustomData(customData: HashMap<String, String>)
    /**
     * Get the segment duration parsed from manifest
     @return segmentDuration
     */
    fun getSegmentDuration(): String
    /*
     * Query if stereo playback is enabled.
     */
    fun isStereo(): Boolean?
    /*
     * Enables or disables stereo playback.
     */
    fun setStereo(stereo: Boolean)
    /*
     * Query if a preroll ad is present.
     */
    fun isPrerolladPresent(): Boolean
    /**
     * Whether the playback is low latency.
     */
    fun isLowLatencyPlayback(): Boolean
    /**
     * @return String the VSPP session id
     */
    fun getVsppSessionId(): String
    /**
     * @return program start time from the manifest, in seconds
     */
    fun getProgramStartTimeFromManifestInSec(): Long
    /**
     * @return true if the content playing is live
     */
    fun isLive(): Boolean?
    /**
     * @return current time after adding program_datetime from the manifest
     */
    fun getRelativeCurrentTime(): Double?
    /**
     * @return maximum time shift
     */
    fun maxTimeShift(): Double?
    /**
     * @return true if in picture in picture mode
     */
    fun isPictureInPicture(): Boolean
    /**
     * @return true if fullscreen
     */
    fun isFullscreen(): Boolean
    /**
     * @return true if pip is available
     */
    fun isPictureInPictureAvailable(): Boolean
    /**
     * Fetch thumbnail
     */
    fun getThumbnail(time: Double, resolution: String?): MKThumbnail?

}
