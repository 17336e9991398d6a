package com.mirovio.mkplayer

import com.ads.bitmovinbridge.MKAdInfo

import com.mirovio.mkplayer.config.quality.AudioQuality
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.AudioTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.data.MKPAdEvent
import com.mirovio.mkplayer.event.data.MKPDownloadFinishedEvent
import com.mirovio.mkplayer.model.MKMetadata
import com.mirovio.mkplayer.model.ad.MKAdBreakMarker
import com.mirovio.mkplayer.ui.MKPScalingMode

/**
 * Listener for player events, with one method per event named in its doc. Paired notifications
 * such as seek and seeked, or stallStarted and stallEnded, arrive in that order. Quality, track
 * and scaling-mode callbacks pass both the previous and the new value. Errors and warnings carry
 * an integer code and a message that may be null.
 */
interface  MKPlayerEvents {
    /**
     * onReady is fired when player has completed its initialization.
     */
    fun ready()
    /**
     * onPlaying is fired when the playback has effectively started.
     */
    fun playing()
    /**
     * onMuted is fired when the player is muted.
     */
    fun muted()
    /**
     * onUnmuted is fired when the muted state is switched off.
     */
    fun unMuted()
    /**
     * onPaused is fired when the playback has effectively paused.
     */
    fun paused(time: Double)
    /**
     * resumed is fired when the playback resumes.
     */
    fun resumed(time: Double)
    /**
     * onTimeChanged is fired when the playback time changes. Its data
     * includes a reference to the new time.
     */
    fun timeChanged(time: Double)
    /**
     * onTimeShift is fired when timeShift (A position in seconds of the
     * media on the seek-able buffer) is about to be modified.
     */
    fun timeShift(position:Double, target:Double)
    /**
     * onTimeShifted is fired when timeShift has been modified.
     */
    fun timeShifted()
    /**
     * onPlaybackFinished is triggered after the video has effectively
     * reached its end.
     */
    fun playbackFinished()
    /**
     * onSeek is triggered when a seek is initiated.
     */
    fun seek(from:Double, to:Double)
    /**
     * onSeeked fires after onSeek.
     */
    fun seeked()
    /**
     * onSourceLoad is fired when source load is triggered.
     */
    fun sourceLoad()
    /**
     * onSourceLoaded is fired when the source data has been loaded.
     */
    fun sourceLoaded()
    /**
     * onSourceUnloaded is fired when the source data has been unloaded.
     */
    fun sourceUnloaded()
    /**
     * renderFirstFrame is fired when the first frame is rendered.
     */
    fun renderFirstFrame()
    /**
     * onStallStarted is fired when a stall event started
     */
    fun stallStarted()
    /**
     * onStallEnded is fired when a stall event ended
     */
    fun stallEnded()
    /**
     * onVideoSizeChanged is fired when the video size changes
     */
    fun videoSizeChanged(width: Int, height: Int, aspectRatio: Float)
    /**
     * onAudioDownloadQualityChanged is fired when the audio quality (bitrate) downloaded
     * by the media downloader changes.
     */
    fun audioDownloadQualityChanged(oldQuality: AudioQuality?, newQuality: AudioQuality?)
    /**
     * audioPlaybackQualityChanged is fired when the played audio quality changes.
     */
    fun audioPlaybackQualityChanged(oldQuality: AudioQuality?, newQuality: AudioQuality?)
    /**
     * audioQualityChanged is fired when the audio quality changes.
     */
    fun audioQualityChanged(oldQuality: AudioQuality?, newQuality: AudioQuality?)
    /**
     * onVideoDownloadQualityChanged is fired when the video quality (bitrate) downloaded
     * by the media downloader changes.
     */
    fun videoDownloadQualityChanged(oldQuality: VideoQuality?, newQuality: VideoQuality?)
    /**
     * videoPlaybackQualityChanged is fired when the played video quality changes.
     */
    fun videoPlaybackQualityChanged(oldQuality: VideoQuality?, newQuality: VideoQuality?)
    /**
     * videoQualityChanged is fired when the video quality changes.
     */
    fun videoQualityChanged(oldQuality: VideoQuality?, newQuality: VideoQuality?)
    /**
     * onDownloadFinished is fired when an HTTP request is finished.
     */
    fun downloadFinished(downloadType: MKPDownloadFinishedEvent.HttpRequestType, httpStatus: Int,
                                       url: String,
                                       lastRedirectionLocation: String?, downloadTime: Double, size: Long,
                                       isSuccess:Boolean)

    /**
     * onCast has started is triggered after the cast has effectively started.
     */
    fun castStarted(deviceName:String?)
    /**
     * onCast is triggered when the cast starts.
     */
    fun castStart()
    /**
     * onCast has stopped.
     */
    fun castStopped()
    /**
     * onAdQuartile is fired for every quartile when completed.
     */
    fun adQuartile(adEvent: MKPAdEvent?, id:String?,
                                  position: Double?, duration: Double?, adType: String?,
                                  url: List<String>?, adClickUrl: String?, adClickTrackingUrl: String?, adVerVendor: String?,
                                  adVerJS: String?, adVerParams: String?, adIndexInAdBreak:Int)
    /**
     * onAdBreakStarted is fired when for an ad break starts.
     */
    fun adBreakStarted(id:String?, position:Double,
                                      adsCount: Int, duration: Double,
                                      adType: String?)
    /**
     * onAdBreakFinished is fired when for an ad break is finished.
     */
    fun adBreakFinished(id:String?, adType: String?)
    /**
     * droppedVideoFrames is fired with the number of dropped video frames.
     */
    fun droppedVideoFrames(droppedFrames: Int, elapsedTime:Double)
    /**
     * onAdMarkerData is fired before loading ad markers
     */
    fun onAdMarkerData(mAdMarkers:List<MKAdBreakMarker>)
    /**
     * onAudioTrackChanged is triggered when the audio track changes
     */
    fun audioTrackChanged(oldAudioTrack:AudioTrack?, newAudioTrack:AudioTrack?)
    /**
     * onSubtitleTrackChanged is triggered when the subtitle track changes
     */
    fun subtitleTrackChanged(oldSubtitleTrack:Subtitles?, newSubtitleTrack:Subtitles?)
    /**
     * destroy is called when player instance is destroyed.
     */
    fun destroy()

    /**
     * error is called when player throws an error.
     */
    fun error(code: Int, message: String?)

    /**
     * warning is called when player throws a warning.
     */
    fun warning(code: Int, message: String?)
    /**
     * metadata is called when player triggers metadata event
     */
    fun metadata(metadata: MKMetadata?, type: String?)
    /**
     * scalingModeChanged is called when player triggers scalingModeChanged event.
     */
    fun scalingModeChanged(from: MKPScalingMode, to: MKPScalingMode)
    /**
     * metadataParsed is called when player triggers metadataParsed event.
     */
    fun metadataParsed(metadata: MKMetadata?, type: String?)
    /**
     * Callback listener to determine AdQuartile events completely watched by the end user.
     */
    interface OnAdQuartileViewedPlayerListener {
        // Called for an ad quartile the viewer watched through. The ad id and the ad type may be
        // null.
        fun onAdQuartileViewed(adId: String?, adEvent: MKPAdEvent?, adType: String?)
        // Called with a flag about a source load error.
        fun onSourceLoadError(onSourceLoadError:Boolean)

        // The ad tracker's lifecycle callbacks, each reported as the ad event it stands for.
        fun onAdBreakStarted(adBreakId: String?, adType: String?) =
            onAdQuartileViewed(adBreakId, MKPAdEvent(null, "AdBreakStart"), adType)
        fun onAdBreakFinished(adBreakId: String?, adType: String?) =
            onAdQuartileViewed(adBreakId, MKPAdEvent(null, "AdBreakEnd"), adType)
        fun onAdImpression(adInfo: MKAdInfo) =
            onAdQuartileViewed(adInfo.adId, MKPAdEvent(null, "impression"), adInfo.adType)
        fun onAdFirstQuartileFinished() =
            onAdQuartileViewed(null, MKPAdEvent(null, MKPAdEvent.QuartileType.FirstQuartile.adQuartile), null)
        fun onAdMidpoint() =
            onAdQuartileViewed(null, MKPAdEvent(null, MKPAdEvent.QuartileType.Midpoint.adQuartile), null)
        fun onAdThirdQuartileFinished() =
            onAdQuartileViewed(null, MKPAdEvent(null, MKPAdEvent.QuartileType.ThirdQuartile.adQuartile), null)
        fun onAdCompleted(adInfo: MKAdInfo) =
            onAdQuartileViewed(adInfo.adId, MKPAdEvent(null, "complete"), adInfo.adType)
    }
    /**
     * castTimeUpdated is called when castTimeUpdated event is fired.
     */
    fun castTimeUpdated(time : Long)
    /**
     * castWaitingForDevice is called when player waiting for device.
     */
    fun castWaitingForDevice()
    /**
     * castAvailable is called when cast is available.
     */
    fun castAvailable()
}
