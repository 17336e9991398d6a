/*
 * Bridges a Bitmovin player to MK player events: it subscribes to player and source events,
 * converts Bitmovin types to MK ones, and turns playback time into ad-break and quartile
 * notifications. Time ticks pass through processTimeChanged into updateAdBreaks. That method finds
 * the current break in adMarkers and the current cue in the parsed pod's entries. It then reports
 * break start, quartiles, completion and break end to adEventSink, the SSAI analytics API and
 * quartileListener. The parser callbacks must fill adPods, adCues and adMarkers before ticks can
 * produce events, and handleSourceUnloaded clears this state.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.bitmovin.analytics.api.ssai.SsaiAdBreakMetadata
import com.bitmovin.analytics.api.ssai.SsaiAdPosition
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.ui.ScalingMode
import com.mirovio.mkplayer.MKPlayerEvents
import com.mirovio.mkplayer.config.quality.BaseQuality
import com.mirovio.mkplayer.config.track.BaseTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.data.MKPAdEvent
import com.mirovio.mkplayer.event.data.MKPDownloadFinishedEvent
import com.mirovio.mkplayer.model.ad.MKAdBreakMarker
import com.mirovio.mkplayer.model.ad.MKAdMetaData.OnAdParsedListener
import com.mirovio.mkplayer.ui.MKPScalingMode
import com.mirovio.mkplayer.util.MKUtil
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request

@Suppress("TooGenericExceptionCaught", "VariableNaming", "TooManyFunctions", "LongParameterList")
class BitmovinAdTracker(
        internal val quartileListener: MKPlayerEvents.OnAdQuartileViewedPlayerListener,
        internal val adEventSink: MKEventDispatcher
) : OnAdParsedListener {

    /**
     * Set by attachPlayer and used only to reach the SSAI analytics API; while it is null, no SSAI
     * break start or end is sent.
     */
    internal var player: Player? = null
    /**
     * Cue array of the ad whose quartiles are being reported. Non-null means that ad still owes a
     * "complete", which is sent from its element at index 4. It is cleared once a completion is
     * sent or the break ends.
     */
    private var activeCues: Array<QuartileData?>? = null
    /**
     * Offset passed with the latest quartile, reused when a completion is sent later for the same
     * cues.
     */
    private var elapsedOffset = 0.0
    /**
     * Added to the player time, in whole units only, before the time reaches updateAdBreaks.
     */
    private var timeOffset = 0.0
    /**
     * True between an accepted break start and its end; it gates mute/unmute tracking and the end
     * notification in finishAdBreak.
     */
    private var inAdBreak = false
    /**
     * Last mute state seen; a tracking URL is posted only when MKUtil.isAudioMuted() differs from
     * it.
     */
    @Volatile private var audioMuted = false
    /**
     * Compared against 4 to decide whether unload, error and load-retry handling applies to an HLS
     * master manifest; reset to 0 on unload.
     */
    internal var cdnCount = 0
    internal var adMarkers: List<AdMetadata>? = null
    /**
     * Index into adPods of the pod whose entries are held in adCues; set by onAdParsed and reset
     * to 0 on unload.
     */
    private var adIndex = 0
    private var adCues: Array<QuartileData?>? = null
    /**
     * Distinct cue elapsed times in the order first seen. updateAdBreaks binary-searches this
     * list, so the entries must be in ascending elapsed-time order.
     */
    private var breakPositions: List<Double?>? = null
    private var currentBreak: AdMetadata? = null
    private val logTag = "MKBitmovinPlayerSDK"
    /**
     * True until a break start is accepted; while true, cues are only checked for the break start
     * and no quartiles are sent.
     */
    private var awaitingBreak = true
    /**
     * Remaining failed master-manifest downloads before onSourceLoadError fires; any other outcome
     * restores it to 4.
     */
    internal var retryCount = 4
    internal var pendingMarkers: List<MKAdBreakMarker> = emptyList()
    internal var playerState = PlayerState.UNKNOWN
    internal val adState = AdMetadataParser(this)
    internal var isHlsMaster = false
    /**
     * Index of the last cue reported in the current break, or -1 when none. A cue fires only when
     * the search result differs from it, so each cue is reported once per pass through the break.
     */
    private var quartileIndex = -1
    /**
     * Replaced wholesale by onAllAdParsed; processTimeChanged does nothing while it is empty.
     */
    private var adPods = ArrayList<MKMetaData?>()

    companion object {
        // Only Stretch and Zoom have their own mapping; every other mode becomes FIT.
        private fun toMkpScalingMode(mode: ScalingMode) = when (mode) {
            ScalingMode.Stretch -> MKPScalingMode.STRETCH
            ScalingMode.Zoom -> MKPScalingMode.ZOOM
            else -> MKPScalingMode.FIT
        }

        // Copies bitrate, label, id and codec into the matching MK quality class, adding width,
        // height and frame rate for video. Any other Quality subtype is logged and yields null.
        fun toBaseQuality(quality: Quality): BaseQuality? {
            val baseQuality: BaseQuality
            when (quality) {
                is AudioQuality -> {
                    baseQuality = com.mirovio.mkplayer.config.quality.AudioQuality()
                    baseQuality.bitrate = quality.bitrate
                    baseQuality.label = quality.label
                    baseQuality.qualityId = quality.id
                    baseQuality.codec = quality.codec
                }
                is VideoQuality -> {
                    baseQuality = com.mirovio.mkplayer.config.quality.VideoQuality(
                            quality.width,
                            quality.height,
                            quality.frameRate
                    )
                    baseQuality.bitrate = quality.bitrate
                    baseQuality.label = quality.label
                    baseQuality.qualityId = quality.id
                    baseQuality.codec = quality.codec
                }
                else -> {
                    Log.e("MKNetwork", "Unknown instance of quality")
                    return null
                }
            }
            return baseQuality
        }

        // Copies url, label, id, language and the default flag into an MK audio track or
        // Subtitles. Any other Track subtype is logged and yields null.
        fun toBaseTrack(track: Track): BaseTrack? {
            val baseTrack: BaseTrack
            when (track) {
                is AudioTrack -> {
                    baseTrack = com.mirovio.mkplayer.config.track.AudioTrack()
                    baseTrack.url = track.url
                    baseTrack.label = track.label
                    baseTrack.id = track.id
                    baseTrack.language = track.language
                    baseTrack.isDefault = track.isDefault
                }
                is SubtitleTrack -> {
                    baseTrack = Subtitles()
                    baseTrack.url = track.url
                    baseTrack.label = track.label
                    baseTrack.id = track.id
                    baseTrack.language = track.language
                    baseTrack.isDefault = track.isDefault
                }
                else -> {
                    Log.e("MKNetwork", "unknown instance of track")
                    return null
                }
            }
            return baseTrack
        }

        // While an HLS master manifest is loaded and cdnCount is below 4, the unload is ignored.
        // Otherwise the unload is forwarded and any open break is ended. Ad state here and in
        // adState is then cleared, so the next source starts from a first parse.
        fun handleSourceUnloaded(tracker: BitmovinAdTracker) {
            if (tracker.isHlsMaster && tracker.cdnCount < 4) {
                Log.w(tracker.logTag, "Not emitting an unload event as there are other CDN's available")
            } else {
                tracker.adEventSink.sourceUnloaded()
                // Runs while inAdBreak is still set, so a break interrupted by the unload still
                // gets its end event.
                tracker.finishAdBreak()
                tracker.adIndex = 0
                tracker.pendingMarkers = tracker.pendingMarkers.toMutableList().let {
                    it.clear()
                    it.toList()
                }
                tracker.adMarkers?.toMutableList()?.let {
                    it.clear()
                    it.toList()
                }
                tracker.adMarkers = null
                tracker.adState.pendingTrackers.clear()
                tracker.adState.adBreaks.clear()
                tracker.adState.adStartTimes.clear()
                tracker.adState.parsedAds.clear()
                tracker.adState.currentAd = null
                tracker.adState.adCount = 0
                tracker.adState.insertIndex = 0
                tracker.adState.firstParse = true
                tracker.adState.playbackOffset = 0f
                tracker.adState.playheadTime = 0.0
                tracker.isHlsMaster = false
                tracker.cdnCount = 0
                // Back to UNKNOWN, so onAdMarkerData ignores markers again until the state reaches
                // READY.
                tracker.playerState = PlayerState.UNKNOWN
            }
        }

        // Needs adIndex to be a valid index into adPods whenever adPods is not empty. Once the
        // current pod's start date is reached, each tick calls updateAdBreaks; a missing start
        // date counts as 0. During a break, the tick also posts mute or unmute tracking for the
        // current cue when the mute state flips.
        private fun processTimeChanged(timeChanged: PlayerEvent.TimeChanged, tracker: BitmovinAdTracker) {
            val time = timeChanged.time

            if (tracker.adPods.size > 0) {
                val adPod = tracker.adPods[tracker.adIndex]

                if ((adPod?.startDate ?: 0.0) <= time.toDouble()) {
                    // The offset is applied without its fractional part
                    tracker.run {
                        // Example: time 10.4 with timeOffset 2.7 gives 12.4. The pod duration, or
                        // 0 when it is missing, becomes the offset reported with quartiles.
                        updateAdBreaks(time + timeOffset.toLong(), adPods[adIndex]?.duration ?: 0.0)
                    }
                }

                if (tracker.inAdBreak) {
                    val muted = MKUtil.isAudioMuted()
                    // Only a change in mute state posts a URL, so the same state seen on later
                    // ticks sends nothing more.
                    if (muted != tracker.audioMuted) {
                        tracker.audioMuted = muted
                        // Uses the cue at quartileIndex. A missing URL posts nothing, but the new
                        // state is still stored.
                        val urls = if (muted) {
                            tracker.adCues?.get(tracker.quartileIndex)?.adMuteUrl
                        } else {
                            tracker.adCues?.get(tracker.quartileIndex)?.adUnMuteUrl
                        }
                        if (urls != null)
                            tracker.postTrackingUrls(listOf(urls))
                    }
                }
            }
        }

        // Converts both modes through toMkpScalingMode and forwards the pair.
        fun handleScalingModeChanged(tracker: BitmovinAdTracker, changed: PlayerEvent.ScalingModeChanged) {
            val from = toMkpScalingMode(changed.from)
            val to = toMkpScalingMode(changed.to)
            tracker.adEventSink.scalingModeChanged(from, to)
        }

        fun handleDownloadFinished(tracker: BitmovinAdTracker, finished: SourceEvent.DownloadFinished) {
            // An exhaustive when over the Bitmovin enum, so a request type added there stops
            // compilation until it is mapped here.
            val downloadType = when (finished.downloadType) {
                HttpRequestType.ManifestHlsMaster -> MKPDownloadFinishedEvent.HttpRequestType.MANIFEST_HLS_MASTER
                HttpRequestType.ManifestHlsVariant -> MKPDownloadFinishedEvent.HttpRequestType.MANIFEST_HLS_VARIANT
                HttpRequestType.ManifestDash -> MKPDownloadFinishedEvent.HttpRequestType.MANIFEST_DASH
                HttpRequestType.ManifestSmooth -> MKPDownloadFinishedEvent.HttpRequestType.MANIFEST_SMOOTH
                HttpRequestType.MediaProgressive -> MKPDownloadFinishedEvent.HttpRequestType.MEDIA_PROGRESSIVE
                HttpRequestType.MediaAudio -> MKPDownloadFinishedEvent.HttpRequestType.MEDIA_AUDIO
                HttpRequestType.MediaSubtitles -> MKPDownloadFinishedEvent.HttpRequestType.MEDIA_SUBTITLES
                HttpRequestType.MediaThumbnails -> MKPDownloadFinishedEvent.HttpRequestType.MEDIA_THUMBNAILS
                HttpRequestType.KeyHlsAes -> MKPDownloadFinishedEvent.HttpRequestType.KEY_HLS_AES
                HttpRequestType.MediaVideo -> MKPDownloadFinishedEvent.HttpRequestType.MEDIA_VIDEO
                HttpRequestType.DrmLicenseWidevine -> MKPDownloadFinishedEvent.HttpRequestType.DRM_LICENSE_WIDEVINE
                HttpRequestType.Unknown -> MKPDownloadFinishedEvent.HttpRequestType.UNKNOWN
            }
            tracker.adEventSink.downloadFinished(
                    downloadType,
                    finished.httpStatus,
                    finished.url,
                    finished.lastRedirectLocation,
                    finished.downloadTime,
                    finished.size,
                    finished.isSuccess
            )
            // Set on every download, so any download that is not an HLS master manifest clears it
            // again.
            tracker.isHlsMaster = finished.downloadType == HttpRequestType.ManifestHlsMaster
            // Failed master manifest downloads count down the retries before a load error is reported
            if (tracker.isHlsMaster && tracker.cdnCount < 4) {
                // Example: starting from 4, four failed master downloads in a row (status 0 or
                // 4xx/5xx) count down 3, 2, 1, 0, and the fourth reports the load error. A success
                // in between restores 4. The error is reported only when the count hits exactly 0.
                if (!finished.isSuccess && (finished.httpStatus == 0 || finished.httpStatus in 400..599)) {
                    tracker.retryCount--
                    if (tracker.retryCount == 0) {
                        // Inside this branch the argument always evaluates to true.
                        tracker.quartileListener.onSourceLoadError(tracker.isHlsMaster && (tracker.cdnCount < 4))
                    }
                } else tracker.retryCount = 4
            } else {
                tracker.retryCount = 4
            }
        }
    }

    /**
     * Forwards with every ad field null and index -1, so only the sink and the quartile dispatch
     * see the event.
     */
    override fun notifyAdEvent(event: MKPAdEvent?) {
        notifyAdEventListeners(event, null, null, null, null, null, null, null, null, null, null, -1, null)
    }

    /**
     * Switches to the pod at the given index and caches its cue entries plus their distinct
     * elapsed times, which updateAdBreaks searches. Nothing is cached while adPods is empty.
     */
    override fun onAdParsed(index: Int) {
        adIndex = index
        if (adPods.size > 0) {
            adCues = adPods[adIndex]?.Entries
            breakPositions = adCues?.groupBy { it?.elapsedTime }?.keys?.toList()
        }
    }

    /**
     * The sink is called synchronously. Then, chosen by the event's quartile string, one
     * quartileListener callback runs on a freshly started non-daemon thread. Because each callback
     * has its own thread, callbacks for consecutive events have no guaranteed order. A null event
     * or an unlisted quartile string only reaches the sink.
     */
    fun notifyAdEventListeners(
            event: MKPAdEvent?,
            adId: String?,
            elapsed: Double?,
            offset: Double?,
            adType: String?,
            trackingUrls: List<String>?,
            adClickUrl: String?,
            adClickTrackingUrl: String?,
            verVendor: String?,
            verJs: String?,
            verParams: String?,
            adIndexInAdBreak: Int,
            adInfoData: AdInfoData?
    ) {
        adEventSink.adQuartile(
                event,
                adId,
                elapsed,
                offset,
                adType,
                trackingUrls,
                adClickUrl,
                adClickTrackingUrl,
                verVendor,
                verJs,
                verParams,
                adIndexInAdBreak
        )
        Log.d(logTag, "notifyAdEventListeners: adEvent=$event")
        when (event?.adQuartile) {
            "impression" -> {
                // A priority of -1 leaves the thread at its default priority, since Kotlin's
                // thread() only applies positive values.
                thread(
                        start = true,
                        isDaemon = false,
                        contextClassLoader = null,
                        name = null,
                        priority = -1
                ) {
                    // The impression gets the full MKAdInfo with VAST, bitrate, MIME type, DRM
                    // URLs and content id; the completion below gets only id, type, VAST and
                    // duration.
                    quartileListener.onAdImpression(
                            MKAdInfo(
                                    adId,
                                    adType,
                                    adInfoData?.vastXml,
                                    adInfoData?.adDuration,
                                    adInfoData?.adBitrate,
                                    adInfoData?.mediaMimeType,
                                    adInfoData?.widevineUrl,
                                    adInfoData?.contentId,
                                    adInfoData?.certificateUrl,
                                    adInfoData?.adDurationFromDialog
                            )
                    )
                }
            }

            MKPAdEvent.QuartileType.FirstQuartile.adQuartile -> {
                thread(
                        start = true,
                        isDaemon = false,
                        contextClassLoader = null,
                        name = null,
                        priority = -1
                ) { quartileListener.onAdFirstQuartileFinished() }
            }

            MKPAdEvent.QuartileType.Midpoint.adQuartile -> {
                thread(
                        start = true,
                        isDaemon = false,
                        contextClassLoader = null,
                        name = null,
                        priority = -1
                ) { quartileListener.onAdMidpoint() }
            }

            MKPAdEvent.QuartileType.ThirdQuartile.adQuartile -> {
                thread(
                        start = true,
                        isDaemon = false,
                        contextClassLoader = null,
                        name = null,
                        priority = -1
                ) { quartileListener.onAdThirdQuartileFinished() }
            }

            "complete" -> {
                thread(
                        start = true,
                        isDaemon = false,
                        contextClassLoader = null,
                        name = null,
                        priority = -1
                ) {
                    quartileListener.onAdCompleted(
                            MKAdInfo(adId, adType, adInfoData?.vastXml, adInfoData?.adDuration)
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * elapsedTime is the offset-adjusted player time and offset is the pod duration. The method
     * finds the break whose position was last reached and ends it once the time leaves it. It
     * accepts a break start only near the first cue, then reports the cue last reached. It returns
     * at once when adMarkers is null.
     */
    fun updateAdBreaks(elapsedTime: Double, offset: Double) {
        var adOffset: Double
        var startTime: Double
        var endTime: Double
        val position: Float
        var adCount: Int
        var type: String?
        var id: String?
        var oldIndex: Int
        val breaks = adMarkers?.groupBy { it.position }?.keys?.toList() ?: return
        // binarySearch assumes the break positions are in ascending order.
        var adMarkerIndex = breaks.binarySearch(0, breaks.size, DoubleComparisonAction(elapsedTime))
        // On a miss, take the last break that starts before the elapsed time
        if (adMarkerIndex < 0) adMarkerIndex = adMarkerIndex.inv() - 1
        // A miss at insertion point 0 gives -1, meaning no break has been reached yet. By
        // contrast, a miss returning -3 becomes 2 - 1 = 1.
        if (adMarkerIndex != -1) {
            currentBreak = adMarkers!![adMarkerIndex]
            startTime = currentBreak?.position ?: 0.0
            // A missing duration leaves endTime at 0, so any time at or after 0 counts as past the
            // break.
            endTime = currentBreak?.duration?.let { it.toDouble() + startTime } ?: 0.0
            type = currentBreak?.adType
            id = currentBreak?.id
            adCount = currentBreak?.adsCount?.toInt() ?: 0
            // Tolerance after the first cue's start within which a break start is still accepted:
            // 7.0 for a pre-roll (type matched case-insensitively) and 0.6 otherwise.
            position = if (type?.equals(AdPosition.PRE_ROLL.value, true) == true) {
                7.0f
            } else {
                0.6f
            }
            adOffset = startTime
            // Same search on the cue times: a null breakPositions yields 0, and a miss before the
            // first cue yields -1.
            oldIndex = breakPositions?.binarySearch(
                    0,
                    breakPositions!!.size,
                    DoubleValueComparator(elapsedTime)
            ) ?: 0
            if (oldIndex < 0) oldIndex = oldIndex.inv() - 1
            // A started break ends when the time reaches its end or drops below its start, as
            // after a seek back. If the time is within 0.6 past the end and an ad still owes
            // completion, that completion is sent first. inAdBreak is cleared before
            // finishAdBreak, so that call does not emit a second end event.
            if (!awaitingBreak && ((elapsedTime >= endTime) || (elapsedTime < adOffset))) {
                if (activeCues != null && elapsedTime >= endTime && elapsedTime <= endTime + 0.6f) {
                    notifyAdCompleted(activeCues!![4], elapsedOffset)
                }
                adEventSink.adBreakFinished(id, type)
                player?.let { p ->
                    val ssaiApi = AnalyticsApi.from(p)
                    ssaiApi?.ssai?.adBreakEnd()
                }
                thread { quartileListener.onAdBreakFinished(id, type) }
                inAdBreak = false
                activeCues = null
                finishAdBreak()
            }
            // Cue 0 marks the break start. While awaitingBreak, it is accepted only if the time
            // lies between the cue's start and start plus the tolerance; a mid-roll cue at 600
            // accepts 600.4 but not 601, so joining mid-break gives no start. When not awaiting,
            // reaching cue 0 again completes the previous ad.
            if (oldIndex != -1 && quartileIndex != oldIndex) {
                if (oldIndex == 0) {
                    if (awaitingBreak) {
                        if (elapsedTime >= (adCues?.get(0)?.startTime ?: 0.0) &&
                                elapsedTime <= (adCues?.get(0)?.let { it.startTime + position }
                                        ?: position.toDouble())
                        ) {
                            // The reported duration is the break's own, unless cue 0 carries a
                            // remaining duration; in that case that value and the cue's start time
                            // are reported instead.
                            adOffset = currentBreak?.duration?.toDouble() ?: 0.0
                            if (adCues?.get(0)?.remainingAdBreakDuration != null) {
                                adOffset = adCues?.get(0)?.remainingAdBreakDuration?.toDouble() ?: 0.0
                                startTime = adCues?.get(0)?.startTime ?: 0.0
                            }
                            adEventSink.adBreakStarted(id, startTime, adCount, adOffset, type)
                            // Type keys are matched case-sensitively here; any other type gives a
                            // null SSAI position.
                            val adBreakMetadata = SsaiAdBreakMetadata(
                                    mapOf(
                                            "pre-roll" to SsaiAdPosition.PREROLL,
                                            "mid-roll" to SsaiAdPosition.MIDROLL,
                                            "post-roll" to SsaiAdPosition.POSTROLL
                                    )[type]
                            )
                            player?.let { p ->
                                val ssaiApi = AnalyticsApi.from(p)
                                ssaiApi?.ssai?.adBreakStart(adBreakMetadata)
                            }
                            thread { quartileListener.onAdBreakStarted(id, type) }
                            inAdBreak = true
                            activeCues = null
                            awaitingBreak = false
                        }
                    } else if (activeCues != null) {
                        notifyAdCompleted(activeCues!![4], elapsedOffset)
                    }
                }
                // Cues are reported only after a break start has been accepted. The cues also
                // become activeCues, so a later break end or the next ad can send this ad's
                // completion.
                if (!awaitingBreak) {
                    quartileIndex = oldIndex
                    val adCue = adCues?.get(oldIndex)
                    val quartileType = adCue?.quartileType
                    activeCues = adCues
                    elapsedOffset = offset
                    val trackingUrl = adCue?.trackingUrl
                    val adEvent = MKPAdEvent(trackingUrl, quartileType)
                    val adId = adPods[adIndex]?.id
                    Log.d(
                            logTag,
                            "onElapsedTime: quart=$quartileType data=$trackingUrl adevent=$adEvent id=$adId"
                    )
                    notifyAdEventListeners(
                            adEvent,
                            adCue?.id,
                            adCue?.elapsedTime,
                            offset,
                            currentBreak?.adType,
                            adCue?.trackingUrl,
                            adCue?.adClickUrl,
                            adCue?.adClickTrackingUrl,
                            adCue?.ver_vendor,
                            adCue?.ver_js,
                            adCue?.ver_params,
                            adCue?.adIndexInAdBreak ?: 0,
                            adCue?.adInfoData
                    )
                    Log.d(logTag, "adIndex is  $adIndex  quartileIndex is  $quartileIndex ")
                    // Clearing after a "complete" cue keeps the break end and the next ad's cue 0
                    // from completing this ad again.
                    if (quartileType == "complete") {
                        activeCues = null
                    }
                }
            }
        }
    }

    /**
     * Every error is logged. It is forwarded with its numeric code only when the HLS master/CDN
     * condition used for unloads does not hold.
     */
    fun handleError(event: ErrorEvent) {
        val errorCode = event.code
        val errorMessage = event.message
        Log.e(logTag, "Error: Code $errorCode Message $errorMessage")
        if (isHlsMaster && cdnCount < 4) {
            Log.w(logTag, "Not emitting an error as there are other CDN's available")
        } else adEventSink.error(event.code.value, event.message)
    }

    fun onTimeChanged(changed: PlayerEvent.TimeChanged) {
        // Runs on the calling thread, so successive time updates are handled one at a time and
        // in order.
        processTimeChanged(changed, this)
    }

    /**
     * Each URL is sent asynchronously with the MKUtil user agent, and its result goes to a
     * TrackingCallback from adEventSink. An exception while building or enqueuing one request,
     * such as for a malformed URL, is logged and the remaining URLs are still sent.
     */
    fun postTrackingUrls(list: List<String>?) {
        if (list == null || list.isEmpty()) {
            Log.e(logTag, "There is no tracking data to post")
            return
        }
        for (url in list) {
            try {
                val request = Request.Builder().url(url)
                        .header("User-Agent", MKUtil.getUserAgent())
                        .build()
                val client = OkHttpClient()
                client.newCall(request).enqueue(adEventSink.TrackingCallback(url))
            } catch (e: java.lang.Exception) {
                Log.e(logTag, "Exception while tracking Ad, url: $url , $e")
            }
        }
    }

    /**
     * With a null view, nothing is registered and player becomes null. The scaling handler goes on
     * the view and all others on the player; TimeChanged gets two handlers.
     */
    fun attachPlayer(view: PlayerView?) {
        player = view?.player
        view?.on(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedHandler(this))
        player?.on(PlayerEvent.Error::class, ErrorForwarder(this))
        player?.on(SourceEvent.Error::class, ErrorListenFunction(this))
        player?.on(PlayerEvent.Warning::class, WarningAdapter(this))
        player?.on(SourceEvent.Warning::class, SourceWarningAdapter(this))
        player?.on(PlayerEvent.Destroy::class, DestroyListener(this))
        player?.on(SourceEvent.Load::class, SourceLoadHandler(this))
        player?.on(SourceEvent.Loaded::class, SourceLoadedHandler(this))
        player?.on(SourceEvent.Unloaded::class, SourceUnloadedHandler3(this))
        player?.on(PlayerEvent.Ready::class, ReadyEventHandler(this))
        player?.on(PlayerEvent.Play::class, PlayListenHandler(this))
        player?.on(PlayerEvent.Playing::class, PlayingHandler(this))
        player?.on(PlayerEvent.TimeChanged::class, TimeChangedFunction(this))
        player?.on(PlayerEvent.TimeChanged::class, TimeChangedForAdFunction(this))
        player?.on(PlayerEvent.TimeShifted::class, TimeShiftedListenFunction(this))
        player?.on(PlayerEvent.TimeShift::class, TimeShiftListenFunction(this))
        player?.on(PlayerEvent.Seek::class, SeekEventForwarder(this))
        player?.on(PlayerEvent.Seeked::class, SeekedEventForwarder(this))
        player?.on(PlayerEvent.Muted::class, MutedHandler(this))
        player?.on(PlayerEvent.Unmuted::class, UnmutedForwarder(this))
        player?.on(PlayerEvent.Paused::class, PausedAdapter(this))
        player?.on(PlayerEvent.StallStarted::class, StallStartedAdapter(this))
        player?.on(PlayerEvent.StallEnded::class, StallEndedListener2(this))
        player?.on(PlayerEvent.VideoSizeChanged::class, VideoSizeHandler(this))
        player?.on(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameHandler(this))
        player?.on(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesHandler(this))
        player?.on(SourceEvent.MetadataParsed::class, MetadataParsedHandler(this))
        player?.on(PlayerEvent.Metadata::class, MetadataHandler(this))
        player?.on(SourceEvent.DownloadFinished::class, DownloadFinishedForwarder(this))
        player?.on(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityAdapter2(this))
        player?.on(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityAdapter2(this))
        player?.on(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityRelay(this))
        player?.on(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedFunction(this))
        player?.on(SourceEvent.AudioQualityChanged::class, AudioQualityChangedHandler(this))
        player?.on(SourceEvent.VideoQualityChanged::class, VideoQualityChangedHandler(this))
        player?.on(SourceEvent.AudioTrackChanged::class, AudioTrackChangedHandler2(this))
        player?.on(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedFunction(this))
        player?.on(PlayerEvent.CastAvailable::class, CastAvailableFunction(this))
        player?.on(PlayerEvent.CastStarted::class, CastStartedListenFunction(this))
        player?.on(PlayerEvent.CastStart::class, CastStartForwarder(this))
        player?.on(PlayerEvent.CastStopped::class, CastStoppedForwarder(this))
        player?.on(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedHandler(this))
        player?.on(PlayerEvent.CastWaitingForDevice::class, CastWaitingHandler(this))
        player?.on(PlayerEvent.PlaybackFinished::class, PlaybackFinishedAdapter(this))
    }

    /**
     * Resets cue tracking, so the next break must be accepted again. End notifications go out only
     * while inAdBreak is set, so further calls after a break has ended emit nothing.
     */
    fun finishAdBreak() {
        activeCues = null
        awaitingBreak = true
        quartileIndex = -1
        if (inAdBreak) {
            val adId = currentBreak?.id
            val adType = currentBreak?.adType
            adEventSink.adBreakFinished(adId, adType)
            player?.let { p ->
                val ssaiApi = AnalyticsApi.from(p)
                ssaiApi?.ssai?.adBreakEnd()
            }
            thread { quartileListener.onAdBreakFinished(adId, adType) }
            inAdBreak = false
        }
    }

    /**
     * Builds a "complete" event from the cue and clears activeCues before notifying, so the same
     * cues cannot be completed twice. Listeners then get onAdCompleted on a new thread.
     */
    fun notifyAdCompleted(adData: QuartileData?, offset: Double?) {
        val trackingUrl = adData?.trackingUrl
        val adEvent = MKPAdEvent(trackingUrl, "complete")
        val clickUrl = adData?.adClickUrl
        val clickTrackingUrl = adData?.adClickTrackingUrl

        activeCues = null

        notifyAdEventListeners(
                adEvent,
                adData?.id,
                adData?.elapsedTime,
                offset,
                currentBreak?.adType,
                adData?.trackingUrl,
                clickUrl,
                clickTrackingUrl,
                adData?.ver_vendor,
                adData?.ver_js,
                adData?.ver_params,
                adData?.adIndexInAdBreak ?: 0,
                adData?.adInfoData
        )
    }

    /**
     * A null offset becomes 0, stored both here and in adState.
     */
    fun setTimeOffset(offset: Double?) {
        adState.timeOffset = offset ?: 0.0
        timeOffset = offset ?: 0.0
    }

    /**
     * Markers are always stored for updateAdBreaks. They reach the sink only once playerState has
     * reached READY in enum order and addAdMarkers reports a change.
     */
    override fun onAdMarkerData(adMarkers: List<AdMetadata>) {
        this.adMarkers = adMarkers
        if (playerState < PlayerState.READY) return
        if (addAdMarkers(adMarkers)) adEventSink.onAdMarkerData(pendingMarkers)
    }

    override fun onAdType(type: String) {
    }

    /**
     * Logs only when the pod count changes; the list is then read by position through adIndex.
     */
    override fun onAllAdParsed(ads: ArrayList<MKMetaData?>?) {
        if (ads != null && adPods.size != ads.size) {
            Log.d(logTag, "onAllAdParsed: $ads")
        }
        adPods = ads!!
    }

    /**
     * With no pending markers, every new one is added. Otherwise pending markers before the first
     * new position are dropped, and the last new marker is appended only if its position is new.
     * Returns false when nothing changed or the new list is empty. Example: pending 0, 300, 900
     * with new 300, 900, 1500 drops 0 and appends 1500, while new 300, 900 returns false.
     */
    fun addAdMarkers(list: List<AdMetadata>): Boolean {
        val markers = pendingMarkers.toMutableList()
        if (markers.isNotEmpty()) {
            if (list.isNotEmpty()) {
                // Drop known markers that lie before the first new one
                while (list.isNotEmpty() && markers.isNotEmpty()) {
                    // Null positions compare as 0 on both sides.
                    if (list[0].position ?: 0.0 > markers[0].position ?: 0.0) {
                        markers.removeAt(0)
                    } else break
                }
                if (markers.isEmpty() || list.last().position != markers.last().position) {
                    markers.add(
                            MKAdBreakMarker(
                                    list.last().position ?: 0.0,
                                    list.last().duration
                            )
                    )
                } else return false
            } else return false
        } else {
            list.forEach { markers.add(MKAdBreakMarker(it.position ?: 0.0, it.duration)) }
        }
        pendingMarkers = markers.toList()
        return true
    }
}
