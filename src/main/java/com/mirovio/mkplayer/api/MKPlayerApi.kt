package com.mirovio.mkplayer.api

import com.mirovio.mkplayer.analytics.MKPlayerAnalyticsData
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.config.quality.AudioQuality
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.AudioTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.model.MKPTimeRange
import com.mirovio.mkplayer.primetime.model.MKPAdobePrimeTimeConfiguration

import java.io.IOException

/**
 * Most status getters are nullable, so callers must handle null as well as false or zero.
 */
interface MKPlayerApi {
    /** Source and Player Configuration **/
    fun getConfig(): MKPlayerConfiguration?

    /** Source Management **/
    @Throws(IOException::class)
    fun load(sourceConfiguration: MKPSourceConfiguration?)

    /**
     * Unlike the configuration overload, this one declares no IOException, so Java callers are not
     * forced to catch it.
     */
    fun load(dataSourceUrl: String)
    fun unload()
    fun reload(startTime: String, startOffset: Double)
    fun preload()

    /** Player Settings **/
    fun setInHomeStatus(isInHome: Boolean)
    fun setLocationDetails(locationDetails: String)
    fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int)

    /** Playback Controls **/
    fun play()
    fun pause()
    fun isPlaying(): Boolean?
    fun isPaused(): Boolean?
    fun seek(position: Double)
    fun skipForward(seconds: Double)
    fun skipBackward(seconds: Double)
    fun getDuration(): Double?
    fun getCurrentTime(): Double?
    fun getSeekableRange(): MKPTimeRange
    /** Time Shift **/
    fun getTimeShift(): Double?
    @Deprecated("Use fun seek(position: Double)")
    fun setTimeShift(offset: Double)
    fun getMaxTimeShift(): Double?
    /** Volume Controls **/
    fun setVolume(level: Int)
    fun getVolume(): Int?
    fun mute()
    fun unMute()
    fun isMuted(): Boolean?
    /** Playback Status **/
    fun isAd(): Boolean?
    fun isLiveEvent(): Boolean?
    /** Live Stream **/
    fun isLive(): Boolean?
    /** Retrieve the live program time range if the content being played has a live event.
     * @return Either a program time range, or null if program time information of a live event is not available
     */
    fun getCurrentLiveProgramTimeRange(): MKPTimeRange?
    /** Buffer Length **/
    fun getAudioBufferLength(): Double?
    fun getVideoBufferLength(): Double?
    /** Audio Tracks **/
    fun setAudio(trackId: String?)
    fun getAvailableAudioTracks(): List<AudioTrack>?
    /**
     * Non-null, unlike most getters here, so an implementation has to return an AudioTrack value
     * even with nothing selected.
     */
    fun getCurrentAudioTrack(): AudioTrack?

    /** Subtitle Tracks **/
    fun setSubtitle(trackId: String?)
    /**
     * setSubtitle accepts null, but getCurrentSubtitleTrack is non-null, so "no subtitle" has to
     * come back as a Subtitles value.
     */
    fun getAvailableSubtitleTracks(): List<Subtitles>?
    fun getCurrentSubtitleTrack(): Subtitles?

    /** Playback Speed **/
    fun setPlaybackSpeed(speed: Float)
    fun getPlaybackSpeed(): Float?
    fun isDashSource(): Boolean?
    /** Custom HTTP Headers **/
    fun setCustomHTTPHeaders(customHTTPHeadersMap: HashMap<String, String>)

    /** Latency **/
    fun setTargetLatency(latency: Double)
    /**
     * Both latency getters stay nullable, even after setTargetLatency has been called.
     */
    fun getTargetLatency(): Double?
    fun getLatency(): Double?

    /** Player Metrics **/
    fun getPlayerMetrics(): MKPlayerAnalyticsData?
    /** Adobe Prime Time usages **/
    fun setAdobePrimeTimeConfig(adobePrimeTimeConfiguration: MKPAdobePrimeTimeConfiguration?)

    /** Playback data **/
    fun getPlaybackAudioData(): AudioQuality
    fun getPlaybackVideoData(): VideoQuality
    fun getCurrentVideoFrameRate(): Float?
    fun getDroppedVideoFrames(): Int?

    /** Stereo **/
    fun setStereo(stereo: Boolean)
    fun isStereo(): Boolean?
    fun isStalled(): Boolean?
    fun isLowLatencyPlayback(): Boolean
    fun isCastAvailable(): Boolean?
    fun isCasting(): Boolean?
    fun destroy()
}
