/*
 * Relays player callbacks from the MKPlayerEvents interface to registered listeners, picking
 * recipients by which listener interface each one implements. Most methods wrap their arguments in
 * an event object and hand it to every matching listener in registration order. A few methods also
 * change shared singleton state. error, playbackFinished and sourceUnloaded stop playback
 * monitoring through RemoteCallManager, sourceUnloaded resets ThumbnailManager, playing adjusts
 * monitoring messages while casting, and adQuartile sends ad tracking requests over OkHttp before
 * notifying. The listener list is copy-on-write, so listeners can be registered or removed while a
 * dispatch is running.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.thumbnail.model.MKPImageMediaPlaylist

import com.mirovio.mkplayer.model.ad.MKAdBreakMarker

import android.util.Log
import android.view.View

import com.mirovio.mkplayer.MKPlayerEvents
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.config.quality.AudioQuality
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.AudioTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.data.MKPAdBreakStartedEvent
import com.mirovio.mkplayer.event.data.MKPAdEvent
import com.mirovio.mkplayer.event.data.MKPAdFinishedEvent
import com.mirovio.mkplayer.event.data.MKPAdQuartileEvent
import com.mirovio.mkplayer.event.data.MKPAdStartedEvent
import com.mirovio.mkplayer.event.data.MKPAudioDownloadQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPAudioPlaybackQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPAudioQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPAudioTrackChangedEvent
import com.mirovio.mkplayer.event.data.MKPCastAvailableEvent
import com.mirovio.mkplayer.event.data.MKPCastStartEvent
import com.mirovio.mkplayer.event.data.MKPCastStartedEvent
import com.mirovio.mkplayer.event.data.MKPCastStoppedEvent
import com.mirovio.mkplayer.event.data.MKPCastTimeUpdatedEvent
import com.mirovio.mkplayer.event.data.MKPDestroyEvent
import com.mirovio.mkplayer.event.data.MKPDownloadFinishedEvent
import com.mirovio.mkplayer.event.data.MKPDroppedVideoFramesEvent
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.data.MKPMetadataEvent
import com.mirovio.mkplayer.event.data.MKPMetadataParsedEvent
import com.mirovio.mkplayer.event.data.MKPMutedEvent
import com.mirovio.mkplayer.event.data.MKPPausedEvent
import com.mirovio.mkplayer.event.data.MKPPlayEvent
import com.mirovio.mkplayer.event.data.MKPPlayingEvent
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.data.MKPRenderFirstFrameEvent
import com.mirovio.mkplayer.event.data.MKPScalingModeChangedEvent
import com.mirovio.mkplayer.event.data.MKPSeekEvent
import com.mirovio.mkplayer.event.data.MKPSeekedEvent
import com.mirovio.mkplayer.event.data.MKPSourceLoadEvent
import com.mirovio.mkplayer.event.data.MKPSourceLoadedEvent
import com.mirovio.mkplayer.event.data.MKPSourceUnloadEvent
import com.mirovio.mkplayer.event.data.MKPStallEndedEvent
import com.mirovio.mkplayer.event.data.MKPStallStartedEvent
import com.mirovio.mkplayer.event.data.MKPStartWatermarkingEvent
import com.mirovio.mkplayer.event.data.MKPSubtitleTrackChangedEvent
import com.mirovio.mkplayer.event.data.MKPUnmutedEvent
import com.mirovio.mkplayer.event.data.MKPVideoDownloadQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPVideoPlaybackQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPVideoQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPVideoSizeChangedEvent
import com.mirovio.mkplayer.event.data.MKPWarningEvent
import com.mirovio.mkplayer.event.data.MKPlaybackFinishedEvent
import com.mirovio.mkplayer.event.listeners.MKEventListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioDownloadQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioPlaybackQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioTrackChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastAvailableListener
import com.mirovio.mkplayer.event.listeners.OnMKCastStartListener
import com.mirovio.mkplayer.event.listeners.OnMKCastStartedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastStoppedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastTimeUpdatedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastWaitingForDeviceListener
import com.mirovio.mkplayer.event.listeners.OnMKDestroyListener
import com.mirovio.mkplayer.event.listeners.OnMKDownloadFinishedListener
import com.mirovio.mkplayer.event.listeners.OnMKDroppedVideoFramesListener
import com.mirovio.mkplayer.event.listeners.OnMKErrorListener
import com.mirovio.mkplayer.event.listeners.OnMKMetadataListener
import com.mirovio.mkplayer.event.listeners.OnMKMetadataParsedListener
import com.mirovio.mkplayer.event.listeners.OnMKMutedListener
import com.mirovio.mkplayer.event.listeners.OnMKPAdEventListener
import com.mirovio.mkplayer.event.listeners.OnMKPausedListener
import com.mirovio.mkplayer.event.listeners.OnMKPlayListener
import com.mirovio.mkplayer.event.listeners.OnMKPlaybackFinishedListener
import com.mirovio.mkplayer.event.listeners.OnMKPlayingListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import com.mirovio.mkplayer.event.listeners.OnMKRenderFirstFrameListener
import com.mirovio.mkplayer.event.listeners.OnMKScalingModeChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKSeekListener
import com.mirovio.mkplayer.event.listeners.OnMKSeekedListener
import com.mirovio.mkplayer.event.listeners.OnMKSourceLoadListener
import com.mirovio.mkplayer.event.listeners.OnMKSourceLoadedListener
import com.mirovio.mkplayer.event.listeners.OnMKSourceUnloadedListener
import com.mirovio.mkplayer.event.listeners.OnMKStallEndedListener
import com.mirovio.mkplayer.event.listeners.OnMKStallStartedListener
import com.mirovio.mkplayer.event.listeners.OnMKStartWatermarkingListener
import com.mirovio.mkplayer.event.listeners.OnMKSubtitleTrackChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKThumbnailListener
import com.mirovio.mkplayer.event.listeners.OnMKTimeChangeListener
import com.mirovio.mkplayer.event.listeners.OnMKUnmutedListener
import com.mirovio.mkplayer.event.listeners.OnMKVideoDownloadQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKVideoPlaybackQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKVideoQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKVideoSizeChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKWarningListener
import com.mirovio.mkplayer.model.MKMetadata
import com.mirovio.mkplayer.ui.MKPScalingMode
import com.mirovio.mkplayer.util.MKUtil

import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Dispatch is synchronous on whatever thread the player calls from. A slow or throwing listener
 * therefore delays or interrupts the rest of that method, including any work placed after the
 * listener loop.
 */
class MKEventDispatcher : MKPlayerEvents {

    /**
     * Each dispatch iterates a snapshot of this list, so a listener added or removed during a
     * callback only affects later events. One object that implements several listener interfaces
     * receives every matching kind of event.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<MKEventListener<*>>()
    /**
     * Only playing() reads this flag. While it is false, cast-related monitoring changes and
     * custom metadata sends are skipped even when a cast session is connected.
     */
    @JvmField
    var castEnabled = false

    /**
     * A null listener is ignored. There is no duplicate check, so adding the same listener twice
     * makes it receive every event twice.
     */
    fun addListener(listener: MKEventListener<*>?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    /**
     * CopyOnWriteArrayList.remove drops only the first equal entry, so a listener added twice
     * needs two removals. A null listener is ignored.
     */
    fun removeListener(listener: MKEventListener<*>?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    /**
     * Both arguments are ignored, and listeners get a bare callback with no event object.
     */
    override fun adBreakFinished(adBreakId: String?, adBreakType: String?) {
        listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
            it.onAdBreakFinished()
        }
    }

    /**
     * A fresh event is built for each listener, and the constructor order differs from the
     * parameter order. For example, timeOffset 30.0 and duration 15 become
     * MKPAdBreakStartedEvent(30.0, betExpireTime, 15, spliceEventId, betSpliceType).
     */
    override fun adBreakStarted(spliceEventId: String?, timeOffset: Double, duration: Int, betExpireTime: Double, betSpliceType: String?) {
        listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
            it.onAdBreakStarted(MKPAdBreakStartedEvent(timeOffset, betExpireTime, duration, spliceEventId, betSpliceType))
        }
    }

    /**
     * The event is built once and the same instance goes to every matching listener. Most dispatch
     * methods below follow this pattern.
     */
    override fun audioDownloadQualityChanged(oldQuality: AudioQuality?, newQuality: AudioQuality?) {
        val event = MKPAudioDownloadQualityChangedEvent(oldQuality, newQuality)

        listeners.filterIsInstance<OnMKAudioDownloadQualityChangedListener>().forEach {
            it.onAudioDownloadQualityChanged(event)
        }
    }

    override fun audioPlaybackQualityChanged(oldQuality: AudioQuality?, newQuality: AudioQuality?) {
        val event = MKPAudioPlaybackQualityChangedEvent(oldQuality, newQuality)

        listeners.filterIsInstance<OnMKAudioPlaybackQualityChangedListener>().forEach {
            it.onAudioPlaybackQualityChanged(event)
        }
    }

    override fun audioQualityChanged(oldQuality: AudioQuality?, newQuality: AudioQuality?) {
        val event = MKPAudioQualityChangedEvent(oldQuality, newQuality)

        listeners.filterIsInstance<OnMKAudioQualityChangedListener>().forEach {
            it.onAudioQualityChanged(event)
        }
    }

    override fun audioTrackChanged(oldTrack: AudioTrack?, newTrack: AudioTrack?) {
        val event = MKPAudioTrackChangedEvent(oldTrack, newTrack)

        listeners.filterIsInstance<OnMKAudioTrackChangedListener>().forEach {
            it.onAudioTrackChanged(event)
        }
    }

    /**
     * Cast events carry no data except the session string in castStarted and the time in
     * castTimeUpdated.
     */
    override fun castAvailable() {
        val event = MKPCastAvailableEvent()

        listeners.filterIsInstance<OnMKCastAvailableListener>().forEach {
            it.onCastAvailable(event)
        }
    }

    override fun castStart() {
        val event = MKPCastStartEvent()

        listeners.filterIsInstance<OnMKCastStartListener>().forEach {
            it.onCastStart(event)
        }
    }

    override fun castStarted(session: String?) {
        val event = MKPCastStartedEvent(session)

        listeners.filterIsInstance<OnMKCastStartedListener>().forEach {
            it.onCastStarted(event)
        }
    }

    override fun castStopped() {
        val event = MKPCastStoppedEvent()

        listeners.filterIsInstance<OnMKCastStoppedListener>().forEach {
            it.onCastStopped(event)
        }
    }

    override fun castTimeUpdated(time: Long) {
        val event = MKPCastTimeUpdatedEvent(time)

        listeners.filterIsInstance<OnMKCastTimeUpdatedListener>().forEach {
            it.onCastTimeUpdated(event)
        }
    }

    /**
     * No event object is built; listeners are only called.
     */
    override fun castWaitingForDevice() {
        listeners.filterIsInstance<OnMKCastWaitingForDeviceListener>().forEach {
            it.onCastWaitingForDevice()
        }
    }

    override fun destroy() {
        val event = MKPDestroyEvent()

        listeners.filterIsInstance<OnMKDestroyListener>().forEach {
            it.onDestroy(event)
        }
    }

    /**
     * The constructor takes the HTTP status after the duration. For example, hresponse 200 and
     * tDuration 0.35 become (downloadType, url, response, 0.35, 200, downloadSize, isFromCache).
     */
    override fun downloadFinished(downloadType: MKPDownloadFinishedEvent.HttpRequestType, hresponse: Int, url: String, response: String?, tDuration: Double, downloadSize: Long, isFromCache: Boolean) {
        val event = MKPDownloadFinishedEvent(downloadType, url, response, tDuration, hresponse, downloadSize, isFromCache)

        listeners.filterIsInstance<OnMKDownloadFinishedListener>().forEach {
            it.onDownloadFinished(event)
        }
    }

    override fun droppedVideoFrames(droppedVideoFrames: Int, timeSpan: Double) {
        val event = MKPDroppedVideoFramesEvent(droppedVideoFrames, timeSpan)

        listeners.filterIsInstance<OnMKDroppedVideoFramesListener>().forEach {
            it.onDroppedVideoFrames(event)
        }
    }

    override fun error(code: Int, message: String?) {
        // The raw integer code goes through ErrorCodes.formatErrorCode before the event is built,
        // so listeners see the formatted value rather than the number the player passed.
        val errorCode = ErrorCodes.formatErrorCode(code)
        val event = MKPErrorEvent(errorCode, message)

        listeners.filterIsInstance<OnMKErrorListener>().forEach {
            it.onError(event)
        }

        // This runs only after every error listener has returned. An exception thrown by a
        // listener leaves the method before monitoring is stopped.
        RemoteCallManager.stopPlaybackMonitoring()
    }

    override fun metadata(metadata: MKMetadata?, type: String?) {
        val event = MKPMetadataEvent(metadata, type)

        listeners.filterIsInstance<OnMKMetadataListener>().forEach {
            it.onMetadata(event)
        }
    }

    override fun metadataParsed(metadata: MKMetadata?, type: String?) {
        val event = MKPMetadataParsedEvent(metadata, type)

        listeners.filterIsInstance<OnMKMetadataParsedListener>().forEach {
            it.onMetadataParsed(event)
        }
    }

    override fun muted() {
        val event = MKPMutedEvent()

        listeners.filterIsInstance<OnMKMutedListener>().forEach {
            it.onMuted(event)
        }
    }

    /**
     * The marker list is passed by reference, not wrapped in an event, so every listener sees the
     * same list object.
     */
    override fun onAdMarkerData(mAdMarkers: List<MKAdBreakMarker>) {
        listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
            it.onAdMarkerData(mAdMarkers)
        }
    }

    override fun paused(time: Double) {
        val event = MKPPausedEvent(time)

        listeners.filterIsInstance<OnMKPausedListener>().forEach {
            it.onPaused(event)
        }
    }

    override fun playing() {
        // Cast handling is skipped entirely on TV devices, but listeners below are still notified.
        if (!MKUtil.isTV()) {
            // Both conditions are needed: a connected cast session alone does nothing unless
            // castEnabled was set on this dispatcher.
            if (MKPCastManager.isConnected() && castEnabled) {
                // The monitoring cleanup runs only if monitoring was marked as started.
                if (RemoteCallManager.monitoringStarted) {
                    if (RemoteCallManager.adobeEnabled) {
                        // On the adobeEnabled path, any pending message 107 is removed first, then
                        // message 108 is sent to the same handler right away. The order keeps a
                        // queued 107 from being handled after 108.
                        RemoteCallManager.handler.removeMessages(107)
                        RemoteCallManager.handler.sendEmptyMessage(108)
                    } else {
                        // If beaconInterval is zero or negative, no beacon cleanup happens, but
                        // the started flag below is still cleared.
                        if (RemoteCallManager.beaconInterval > 0) {
                            RemoteCallManager.clearBeaconObject()
                            RemoteCallManager.handler.removeMessages(104)
                        }
                    }

                    // The flag is cleared on both paths. Later playing events while casting skip
                    // this block until monitoringStarted is set to true again somewhere else.
                    RemoteCallManager.monitoringStarted = false
                }

                // Custom metadata is sent on every playing event while connected and enabled,
                // whether or not the monitoring block above ran.
                MKPCastManager.sendCustomMetadata()
            }
        }

        // Listeners are notified on every device type, after any cast handling has finished.
        val event = MKPPlayingEvent()

        listeners.filterIsInstance<OnMKPlayingListener>().forEach {
            it.onPlaying(event)
        }
    }

    override fun playbackFinished() {
        val event = MKPlaybackFinishedEvent()

        listeners.filterIsInstance<OnMKPlaybackFinishedListener>().forEach {
            it.onPlaybackFinished(event)
        }

        // As in error(), monitoring is stopped only after all finish listeners return.
        RemoteCallManager.stopPlaybackMonitoring()
    }

    override fun ready() {
        val event = MKPReadyEvent()

        listeners.filterIsInstance<OnMKReadyListener>().forEach {
            it.onReady(event)
        }
    }

    override fun renderFirstFrame() {
        val event = MKPRenderFirstFrameEvent()

        listeners.filterIsInstance<OnMKRenderFirstFrameListener>().forEach {
            it.onRenderFirstFrame(event)
        }
    }

    /**
     * A resume is reported as a play event carrying the resume position, through onPlay.
     */
    override fun resumed(time: Double) {
        val event = MKPPlayEvent(time)

        listeners.filterIsInstance<OnMKPlayListener>().forEach {
            it.onPlay(event)
        }
    }

    override fun scalingModeChanged(from: MKPScalingMode, to: MKPScalingMode) {
        listeners.filterIsInstance<OnMKScalingModeChangedListener>().forEach {
            // A new scaling event is built per listener rather than shared.
            it.onScalingModeChanged(MKPScalingModeChangedEvent(from, to))
        }
    }

    override fun seek(time: Double, offset: Double) {
        val event = MKPSeekEvent(time, offset)

        listeners.filterIsInstance<OnMKSeekListener>().forEach {
            it.onSeek(event)
        }
    }

    override fun seeked() {
        val event = MKPSeekedEvent()

        listeners.filterIsInstance<OnMKSeekedListener>().forEach {
            it.onSeeked(event)
        }
    }

    override fun sourceLoad() {
        val event = MKPSourceLoadEvent()

        listeners.filterIsInstance<OnMKSourceLoadListener>().forEach {
            it.onSourceLoad(event)
        }
    }

    override fun sourceLoaded() {
        val event = MKPSourceLoadedEvent()

        listeners.filterIsInstance<OnMKSourceLoadedListener>().forEach {
            it.onSourceLoaded(event)
        }
    }

    /**
     * The order is: listeners first, then thumbnail cancellation and reset, then monitoring stop.
     * Thumbnail listeners therefore still see the old ThumbnailManager state during their
     * callbacks.
     */
    override fun sourceUnloaded() {
        val event = MKPSourceUnloadEvent()

        listeners.filterIsInstance<OnMKSourceUnloadedListener>().forEach {
            it.onSourceUnloaded(event)
        }

        // Cancel pending thumbnail work and reset the thumbnail state
        SdkLogger.log("thumbnail: cancel op and stop processing")
        // Messages 106, 108 and 107 are removed by code before the broader removal below.
        ThumbnailManager.handler.removeMessages(106)
        ThumbnailManager.handler.removeMessages(108)
        ThumbnailManager.handler.removeMessages(107)
        // Passing null removes every pending callback and message on this handler, not only the
        // three codes above. Anything else queued on ThumbnailManager.handler is dropped too.
        ThumbnailManager.handler.removeCallbacksAndMessages(null)
        // Resets the thumbnail state to empty lists, blank URLs and index 0.
        ThumbnailManager.thumbnails.clear()
        ThumbnailManager.variantPlaylists.clear()
        ThumbnailManager.playlistUrl = ""
        ThumbnailManager.lastResponse = ""
        ThumbnailManager.previousResponse = ""
        ThumbnailManager.variantIndex = 0
        ThumbnailManager.selectedIndex = 0
        ThumbnailManager.playlistIndex = 0
        // enabled is set to true rather than false, so thumbnails are enabled again after an
        // unload.
        ThumbnailManager.enabled = true
        ThumbnailManager.thumbnailIndex = 0

        // Monitoring is stopped last, after the thumbnail state has been reset.
        RemoteCallManager.stopPlaybackMonitoring()
    }

    override fun stallEnded() {
        val event = MKPStallEndedEvent()

        listeners.filterIsInstance<OnMKStallEndedListener>().forEach {
            it.onStallEnded(event)
        }
    }

    override fun stallStarted() {
        val event = MKPStallStartedEvent()

        listeners.filterIsInstance<OnMKStallStartedListener>().forEach {
            it.onStallStarted(event)
        }
    }

    override fun subtitleTrackChanged(oldSubtitle: Subtitles?, newSubtitle: Subtitles?) {
        val event = MKPSubtitleTrackChangedEvent(oldSubtitle, newSubtitle)

        listeners.filterIsInstance<OnMKSubtitleTrackChangedListener>().forEach {
            it.onSubtitleTrackChanged(event)
        }
    }

    /**
     * The raw position is passed straight through; no event object is built.
     */
    override fun timeChanged(position: Double) {
        listeners.filterIsInstance<OnMKTimeChangeListener>().forEach {
            it.onTimeChanged(position)
        }
    }

    /**
     * A time shift reuses the seek event and onSeek, so seek listeners cannot tell a time shift
     * from a seek by the event type.
     */
    override fun timeShift(time: Double, offset: Double) {
        val event = MKPSeekEvent(time, offset)

        listeners.filterIsInstance<OnMKSeekListener>().forEach {
            it.onSeek(event)
        }
    }

    /**
     * Likewise, the end of a time shift arrives at listeners as an ordinary seeked event.
     */
    override fun timeShifted() {
        val event = MKPSeekedEvent()

        listeners.filterIsInstance<OnMKSeekedListener>().forEach {
            it.onSeeked(event)
        }
    }

    override fun unMuted() {
        val event = MKPUnmutedEvent()

        listeners.filterIsInstance<OnMKUnmutedListener>().forEach {
            it.onUnmute(event)
        }
    }

    override fun videoDownloadQualityChanged(oldQuality: VideoQuality?, newQuality: VideoQuality?) {
        val event = MKPVideoDownloadQualityChangedEvent(oldQuality, newQuality)

        listeners.filterIsInstance<OnMKVideoDownloadQualityChangedListener>().forEach {
            it.onVideoDownloadQualityChanged(event)
        }
    }

    override fun videoPlaybackQualityChanged(oldQuality: VideoQuality?, newQuality: VideoQuality?) {
        val event = MKPVideoPlaybackQualityChangedEvent(oldQuality, newQuality)

        listeners.filterIsInstance<OnMKVideoPlaybackQualityChangedListener>().forEach {
            it.onVideoPlaybackQualityChanged(event)
        }
    }

    override fun videoQualityChanged(oldQuality: VideoQuality?, newQuality: VideoQuality?) {
        val event = MKPVideoQualityChangedEvent(oldQuality, newQuality)

        listeners.filterIsInstance<OnMKVideoQualityChangedListener>().forEach {
            it.onVideoQualityChanged(event)
        }
    }

    override fun videoSizeChanged(width: Int, height: Int, pixelRatio: Float) {
        val event = MKPVideoSizeChangedEvent(width, height, pixelRatio)

        listeners.filterIsInstance<OnMKVideoSizeChangedListener>().forEach {
            it.onVideoSizeChanged(event)
        }
    }

    override fun warning(code: Int, message: String?) {
        // The warning event carries neither the code nor the message. Those two values only reach
        // logcat, at error level under the MKPlayerSDK tag.
        val event = MKPWarningEvent()

        Log.e("MKPlayerSDK", "Warning: Code $code Message $message")
        listeners.filterIsInstance<OnMKWarningListener>().forEach {
            it.onWarning(event)
        }
    }

    /**
     * Tracking requests are sent first, whatever the quartile and even when adEvent is null. A
     * null adEvent gives a null list, which only logs an error. Listeners are notified after the
     * requests have been queued.
     */
    override fun adQuartile(adEvent:MKPAdEvent?, adSystem: String?, duration: Double?, timeOffset: Double?, ad_id: String?,
                        companions: List<String>?, adManager: String?, creativeId: String?, clickUrl: String?,
                        title: String?, adBreakType: String?, adBreakIndex: Int) {

        // Send tracking urls
        sendTrackingUrls(adEvent?.data)
        Log.d("MKPlayerSDK", "notifyAdEventListeners: adEvent=$adEvent")

        // The match is on the quartile string. A null adEvent or an unrecognized name matches no
        // branch, so nothing is dispatched, although tracking was already attempted.
        when(adEvent?.adQuartile) {
            "impression" -> {
                // Only the impression case carries clickUrl, title, adBreakType and adBreakIndex.
                // A null duration or offset becomes 0.0; for example, duration null and timeOffset
                // 12.5 give an event with 0.0 and 12.5.
                listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
                    it.onAdStarted(MKPAdStartedEvent(duration ?: 0.0, timeOffset ?: 0.0, "impression", adSystem,
                            companions, adManager, creativeId, clickUrl, title, adBreakType, adBreakIndex))
                }
            }
            MKPAdEvent.QuartileType.FirstQuartile.adQuartile -> {
                listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
                    // Each quartile branch builds a new event per listener, carrying only
                    // duration, offset, quartile name, adSystem, companions, adManager and
                    // creativeId.
                    val quartileEvent = MKPAdQuartileEvent(duration ?: 0.0, timeOffset ?: 0.0, MKPAdEvent.QuartileType.FirstQuartile.adQuartile, adSystem,
                            companions, adManager, creativeId)
                    it.onAdQuartile(quartileEvent)
                }
            }
            MKPAdEvent.QuartileType.Midpoint.adQuartile -> {
                listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
                    val quartileEvent = MKPAdQuartileEvent(duration ?: 0.0, timeOffset ?: 0.0, MKPAdEvent.QuartileType.Midpoint.adQuartile, adSystem,
                            companions, adManager, creativeId)
                    it.onAdQuartile(quartileEvent)
                }
            }
            MKPAdEvent.QuartileType.ThirdQuartile.adQuartile -> {
                listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
                    val quartileEvent = MKPAdQuartileEvent(duration ?: 0.0, timeOffset ?: 0.0, MKPAdEvent.QuartileType.ThirdQuartile.adQuartile,
                            adSystem, companions, adManager, creativeId)
                    it.onAdQuartile(quartileEvent)
                }
            }
            "complete" -> {
                // A "complete" event goes to onAdFinished rather than onAdQuartile, with the same
                // reduced field set as the quartile branches.
                listeners.filterIsInstance<OnMKPAdEventListener>().forEach {
                    val quartileEvent = MKPAdFinishedEvent(duration ?: 0.0, timeOffset ?: 0.0, "complete",
                            adSystem, companions, adManager, creativeId)
                    it.onAdFinished(quartileEvent)
                }
            }
        }
    }

    /**
     * Fires one asynchronous GET per tracking URL. It returns before any request finishes, and
     * results are only logged through TrackingCallback.
     */
    fun sendTrackingUrls(trackingData: List<String>?) {

        // A null or empty list sends nothing and only writes an error log line.
        if (trackingData != null && trackingData.isNotEmpty()) {
            for (url in trackingData) {
                try {
                    // A new OkHttpClient is created for each URL in the list.
                    val httpClient = OkHttpClient()

                    // Build the request for the tracking url
                    val request = Request.Builder()
                            .url(url)
                            .header("User-Agent", MKUtil.getUserAgent())
                            .build()

                    // Using enqueue to send the request asynchronously
                    httpClient.newCall(request)
                            .enqueue(TrackingCallback(url))
                } catch (exception: Exception) {
                    // Log the failure and go on with the next url
                    Log.e("MKPlayerSDK", "Exception while tracking Ad, url: $url , $exception")
                }
            }
        } else {
            // This is also reached when adQuartile is called with a null adEvent.
            Log.e("MKPlayerSDK", "There is no tracking data to post")
        }
    }

    /**
     * Being an inner class, each callback holds a reference to this dispatcher. The URL is kept
     * only for the log lines.
     */
    inner class TrackingCallback(destinationURL : String) : Callback {
        var destinationURL : String = ""
        init {
            this.destinationURL = destinationURL
        }
        /**
         * Only the URL is logged; the IOException itself is not written out.
         */
        override fun onFailure(call: Call, e: IOException) {
            Log.d("MKPlayerSDK", "On Failure tracing Ad, url: $destinationURL")
        }

        /**
         * Every HTTP status, including 4xx and 5xx, lands here and is logged with its code.
         */
        override fun onResponse(call: Call, response: Response) {
            Log.d("MKPlayerSDK", "OnResponse tracing Ad, URL: $destinationURL , Status: ${response.code}")
        }
    }

    /**
     * Unlike error(), this passes an already-built event without formatting its code and does not
     * stop playback monitoring.
     */
    fun notifyError(event: MKPErrorEvent) {
        for (listener in listeners.filterIsInstance<OnMKErrorListener>()) {
            listener.onError(event)
        }
    }

    fun notifyStartWatermarking(mediaId: String, token: String, touchDisabled: Boolean?, view: View) {
        // One watermarking event, including the given view, is shared by every matching listener.
        val event = MKPStartWatermarkingEvent(mediaId, token, touchDisabled, view)
        for (listener in listeners.filterIsInstance<OnMKStartWatermarkingListener>()) {
            listener.onStartWatermarking(event)
        }
    }

    /**
     * The playlist list is passed by reference to each thumbnail listener, with no event wrapper.
     */
    fun notifyThumbnailAvailable(resolutionList: List<MKPImageMediaPlaylist>) {
        listeners.filterIsInstance<OnMKThumbnailListener>().forEach {
            it.onThumbnailAvailable(resolutionList)
        }
    }
}
