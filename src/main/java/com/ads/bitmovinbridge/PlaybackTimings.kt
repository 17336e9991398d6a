/*
 * Gathers playback session metadata and timing measurements from remote-call and player-load
 * callbacks. A start callback stores the current time in milliseconds under a named key in
 * startTimes, and the matching done, success or failure callback passes that key to
 * capturePerformanceTimings, which writes the elapsed seconds into durations. registerListeners
 * hands the listener objects, each built around this instance, to an event dispatcher. onLoadStart
 * calls reset, which clears the session fields and both maps, and then starts the tune and
 * blank-screen timers. Watch time only accumulates while isTrackingWatchTime is true.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPBeaconCall
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPDeviceRegistration
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPProgramQuery
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPRollCall
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.net.model.RollCallResponse
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class PlaybackTimings : OnMKPDeviceRegistration, OnMKPRollCall, OnMKPProgramQuery,
    OnMKPBeaconCall, MKPlayer.OnMKPlayerLoadUnload, MKPlayer.OnMkManifestParsedParameters {

    var sessionId: String = ""
    var cdnId: String = ""
    var requestId: String = ""
    var vsppSessionId: String = ""
    var contentId: String = ""
    var captionLanguage: String = ""
    var segmentDuration: String = ""
    var streamType: String = ""
    var playbackUrl: String = ""
    var selectedIndex: Int = 0
    var sequenceCount: Int = 0
    /**
     * Nullable, and set to -1 by reset rather than back to its initial 0, the same as rollIndex,
     * programIndex and selectedIndex.
     */
    var sequenceStart: Int? = 0
    var sequenceEnd: Int? = 0
    var beaconIntervalSeconds: Long = 0
    var rollIndex = 0
    var programIndex = 0
    var eventSource: MKEventDispatcher? = null
    /**
     * Start instants in epoch milliseconds, keyed by timer name; durations holds the matching
     * elapsed times in seconds under the same keys.
     */
    val startTimes = HashMap<String, Long>()
    val durations = HashMap<String, Double>()
    var tuneComplete = false
    var loadComplete = false
    val audioTracks = ArrayList<Subtitles>()
    val qualityLevels = ArrayList<Any>()
    val audioTrackList = ArrayList<Int>()
    val trackList = ArrayList<Int>()
    val qualityList = ArrayList<String>()
    val subtitleTracks = ArrayList<Subtitles>()
    val captionTracks = ArrayList<String>()
    var isCaptionEnabled: Boolean = false
    var accumulatedTimeSeconds = 0.0
    var refreshInterval: Double = 0.0
    var lastUpdateTimeMillis: Long = 0
    var capturedStartTime: Long = 0
    var elapsedTime: Long = 0
    var pendingSeconds: Double = 0.0
    var isStalled = false
    var isTrackingWatchTime = false
    /**
     * Each listener is created once per instance and keeps a reference to this object; none is
     * attached to a dispatcher until registerListeners runs.
     */
    val playListener = PlayingEventListener(this)
    val sourceUnloadedListener = SourceUnloadedListener(this)
    val pausedListener = PausedListener(this)
    val sourceLoadedListener = SourceLoadedTimingListener(this)
    val readyListener = PreBufferReadyListener(this)
    val renderFirstFrameListener = RenderFirstFrameTimingListener(this)
    val stallEndedListener = StallEndedListener(this)
    val stallStartedListener = StallStartedTimingListener(this)
    val downloadFinishedListener = DownloadFinishedListener(this)
    val videoQualityChangedListener = VideoQualityListener(this)
    val audioQualityChangedListener = AudioPlaybackQualityUpdater(this)
    val droppedFramesListener = DroppedFramesListener(this)
    val subtitleTrackChangedListener = SubtitleTrackChangedHandler(this)
    val audioTrackChangedListener = AudioTrackChangedListener(this)

    /** Stops counting watch time. */
    fun stopTracking() {
        // Only clears the flag; accumulatedTimeSeconds keeps its value until reset.
        isTrackingWatchTime = false
    }

    fun reset() {
        sessionId = ""
        requestId = ""
        cdnId = ""
        sequenceStart = -1
        rollIndex = -1
        programIndex = -1
        // Copies the -1 assigned just above, so both sequence bounds read -1 after a reset.
        sequenceEnd = sequenceStart
        selectedIndex = -1
        sequenceCount = 0
        streamType = ""
        contentId = ""
        // The empty string clears both isCaptionEnabled and captionLanguage in a single call.
        processCaptionLanguage("")
        segmentDuration = ""
        beaconIntervalSeconds = 0
        playbackUrl = ""
        capturedStartTime = 0
        refreshInterval = 0.0
        accumulatedTimeSeconds = 0.0
        // Once the maps are cleared, a done callback for a timer started before the reset finds no
        // key and records nothing.
        startTimes.clear()
        durations.clear()
    }

    /**
     * The dispatcher is stored even when it is null, and each addListener call is null-safe, so a
     * null argument attaches nothing.
     */
    fun registerListeners(mkPlayer: MKEventDispatcher?) {
        eventSource = mkPlayer
        eventSource?.addListener(readyListener)
        eventSource?.addListener(renderFirstFrameListener)
        eventSource?.addListener(audioTrackChangedListener)
        eventSource?.addListener(subtitleTrackChangedListener)
        eventSource?.addListener(audioQualityChangedListener)
        eventSource?.addListener(droppedFramesListener)
        eventSource?.addListener(videoQualityChangedListener)
        eventSource?.addListener(downloadFinishedListener)
        eventSource?.addListener(stallStartedListener)
        eventSource?.addListener(stallEndedListener)
        eventSource?.addListener(sourceLoadedListener)
        eventSource?.addListener(sourceUnloadedListener)
        eventSource?.addListener(pausedListener)
        eventSource?.addListener(playListener)
    }

    /**
     * Rebuilds captionTracks from scratch, so a null list leaves it empty. Tracks with an empty
     * language or the id "off" are skipped. The entry added is the label if it contains "captions"
     * in any case, otherwise the id if that does, otherwise the language. For example, label
     * "English Captions" adds that label, while id "en" with language "en" adds "en".
     */
    fun populateSubtitleTracks(subtitles: List<Subtitles>?) {
        captionTracks.clear()
        subtitles?.forEach {
            if (it.language.toString().isNotEmpty() && it.id != "off") {
                val id = it.id.toString()
                val lang = it.language.toString()
                when {
                    it.label.toString().lowercase(Locale.ROOT).contains("captions") -> {
                        captionTracks.add(it.label.toString())
                    }
                    id.lowercase(Locale.ROOT).contains("captions") -> {
                        captionTracks.add(id)
                    }
                    else -> captionTracks.add(lang)
                }
            }
        }
    }

    /**
     * The cases are checked in order. "sub:en" becomes "en", because trim runs before the split
     * and only the second piece is kept. "cc-captions:en" contains "captions" and is stored whole.
     * "off" has no colon and returns early, leaving the previous caption state unchanged.
     */
    fun processCaptionLanguage(language: String) {
        when {
            language.isEmpty() -> {
                isCaptionEnabled = false
                captionLanguage = language
            }
            // For "prefix:language" values only the part after the colon is kept
            language.contains(":") && !language.lowercase(Locale.ROOT).contains("captions") -> {
                isCaptionEnabled = true
                captionLanguage = language.trim().split(':')[1]
            }
            language == "off" -> return
            else -> {
                isCaptionEnabled = true
                captionLanguage = language
            }
        }
    }

    fun trackWatchedTime(currentPosition: Long) {
        if (isTrackingWatchTime) {
            // The argument is treated as milliseconds and added to the total. For example, 0 plus
            // 1234 gives 1.234, which rounds half-up to 1.23.
            accumulatedTimeSeconds += (currentPosition) / 1000.0
            accumulatedTimeSeconds = BigDecimal(accumulatedTimeSeconds).setScale(2, RoundingMode.HALF_UP).toDouble()
            lastUpdateTimeMillis = System.currentTimeMillis()
        }
    }

    fun capturePerformanceTimings(timerName: String) {
        // Nothing is recorded if the start was never set. The start time stays in the map, so a
        // second call measures again from the same start and overwrites the duration. For example,
        // a start of 10000 and a current time of 12500 give 2.5 seconds.
        if (startTimes.containsKey(timerName)) {
            val startTime = startTimes[timerName]
            val duration = (System.currentTimeMillis() - startTime!!) / 1000.0
            durations[timerName] = duration
        }
    }

    override fun onDeviceRegistrationStart() {
        startTimes["registerDeviceDuration"] = System.currentTimeMillis()
    }

    override fun onRegistrationSuccess() {
        capturePerformanceTimings("registerDeviceDuration")
    }

    /**
     * Failure closes the same timer as success, so failed attempts also get a duration.
     */
    override fun onRegistrationFailure(event: MKPErrorEvent) {
        capturePerformanceTimings("registerDeviceDuration")
    }

    override fun onRollStart() {
        startTimes["rollRequestDuration"] = System.currentTimeMillis()
    }

    override fun onRollSuccess(response: RollCallResponse) {
        capturePerformanceTimings("rollRequestDuration")
    }

    override fun onRollFailure(event: MKPErrorEvent) {
        capturePerformanceTimings("rollRequestDuration")
    }

    override fun onProgramQueryStart() {
        startTimes["programQueryDuration"] = System.currentTimeMillis()
    }

    override fun onProgramQueryDone() {
        capturePerformanceTimings("programQueryDuration")
    }

    override fun onBeaconCallStart() {
        startTimes["lastBeaconDuration"] = System.currentTimeMillis()
    }

    override fun onBeaconCallDone() {
        capturePerformanceTimings("lastBeaconDuration")
    }

    /**
     * Both callbacks write the same key, so whichever runs later replaces the earlier start time.
     */
    override fun onActivtyDestroy() {
        startTimes["sourceUnloadDuration"] = System.currentTimeMillis()
    }

    override fun onUnload() {
        startTimes["sourceUnloadDuration"] = System.currentTimeMillis()
    }

    override fun onBeaconInterval(beaconIntervalInterval: Long) {
        // Integer division drops any remainder, so 4500 ms becomes 4 seconds.
        beaconIntervalSeconds = beaconIntervalInterval / 1000
    }

    override fun onSegmentDurationParsed(segmentDuration: String?) {
        // A null value is stored as an empty string.
        this.segmentDuration = segmentDuration.orEmpty()
    }

    override fun onVsppSessionIdParsed(vsppSessionId: String?) {
        this.vsppSessionId = vsppSessionId.orEmpty()
    }

    override fun onPlayerLoadStart() {
        startTimes["initPlayerDuration"] = System.currentTimeMillis()
    }

    override fun onLoadStart() {
        tuneComplete = false
        loadComplete = false
        // reset must run before the two timers below are set, because it clears startTimes and
        // would otherwise erase them.
        reset()
        startTimes["totalTuneDuration"] = System.currentTimeMillis()
        startTimes["blankScreenDuration"] = System.currentTimeMillis()
    }

}
