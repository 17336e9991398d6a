/*
 * Turns player lifecycle callbacks into analytics events sent through IAnalytic, but only when the
 * analytics preference was true at construction; error reports from onPlaybackError are sent
 * either way. init must run first so the player, asset and live flag are set. onPlay sends a start
 * event and, on the first play after init or after onSourceUnloaded, starts a loop that sends
 * playback metrics at a fixed interval. onPlaybackFinished or onDestroy sends one playout-metrics
 * summary; the launched coroutines read the shared mutable fields when they run, not when the
 * event was raised.
 */
package com.normevik.analytic

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.analytics.MKPlayerAnalyticsData
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.normevik.players.PlayerState
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.AnalyticPlayMetrics
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.network.cloud.repository.ProgramRepository
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class PlayerAnalyticDataCollectorImpl(
    private val mkAnalytic: IAnalytic,
    private val preferenceService: PreferenceService,
    private val programRepository: ProgramRepository
) : IPlayerAnalyticDataCollector {

    /**
     * Read once at construction, so changing the preference later does not affect this instance.
     */
    private val isAnalyticEnabled =
        preferenceService.getPreference(PreferenceService.IS_ANALYTIC_ENABLE, false)

    /**
     * Delay between periodic samples in milliseconds; the default of 60000 gives one sample per
     * minute.
     */
    private val analyticPlaybackMetricInterval =
        preferenceService.getPreference(PreferenceService.ANALYTIC_PLAYER_TIMER, 60000L)

    private var playerState: PlayerState? = null
    private var isClosed: Boolean = false
    /**
     * Running sum and count of reported download speeds, used only to derive averageBitrate.
     */
    private var throughputTotal: Double = 0.0
    private var throughputCount: Int = 0
    private var averageBitrate: Double = 0.0
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private var periodicPLayerDataCollectionJob: Job? = null
    private var mkPlayer: MKPlayer? = null
    private var playbackStartTimeUtc: Long? = null
    private var playbackEndTimeUtc: Long? = null
    private var startPlayPosition: Double? = null
    private var asset: IAsset? = null
    private var isLive = false
    /**
     * Timestamp taken in init; each PLAYING-mode event measures its response time from it.
     */
    private var playInteraction: Long = 0
    private var errorMessage: String = ""
    /**
     * Grows by one entry per PLAYBACK_METRICS event and is never cleared, so each sample carries
     * the whole history.
     */
    private var durationsWatched = ArrayList<Double>()

    /**
     * Example: speeds 100 and 300 give total 400 and count 2, so averageBitrate = 400 * 8 / 2 =
     * 1600.
     */
    override fun throughputValues(downloadSpeed: Double) {
        throughputTotal += downloadSpeed
        throughputCount++
        averageBitrate = (throughputTotal * 8) / throughputCount
    }

    override fun onPlay() {
        playbackStartTimeUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        startPlayPosition = mkPlayer?.getCurrentTime()

        sendAnalyticEvent(
            AnalyticEventType.PLAY,
            playingMode = PlayingMode.START.value
        )
        // playerState is null only before the first play or after onSourceUnloaded, so resuming
        // from pause or error does not restart the metrics loop.
        if (playerState == null) {
            startPlaybackMetricCollection()
        }
        playerState = PlayerState.PLAYING
    }

    override fun onPaused() {
        playerState = PlayerState.PAUSED
    }

    override fun onSourceUnloaded() {
        playerState = null
    }

    override fun onBufferingStarted() {
        sendAnalyticEvent(AnalyticEventType.BUFFERING, playingMode = PlayingMode.BUFFERING.value)
    }

    override fun onBufferingStopped() {
        sendAnalyticEvent(AnalyticEventType.PLAY, playingMode = PlayingMode.PLAYING.value)
    }

    override fun onDestroy() {
        cancelPeriodicDataCollection()
        // Must be set before sendAnalyticEvent so the launched playout branch sees it, clears
        // mkPlayer and getTermination reports "stopped".
        isClosed = true
        // Skips a second playout summary when onPlaybackFinished already sent one.
        if (playerState != PlayerState.FINISHED) {
            playbackEndTimeUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            sendAnalyticEvent(AnalyticEventType.PLAYOUT_METRICS, playerMetrics = mkPlayer?.getPlayerMetrics())
        }
        // When playout metrics are sent here, the launched event clears mkPlayer after reading it.
        if (!isAnalyticEnabled || playerState == PlayerState.FINISHED) mkPlayer = null
    }

    override fun onError(error: MKPErrorEvent) {
        // A null message is stored as empty, so termination then reads errors:[""].
        errorMessage = error.message ?: ""
        playerState = PlayerState.ERROR
    }

    override fun onPlaybackFinished() {
        playbackEndTimeUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        playerState = PlayerState.FINISHED
        // The state is set before sending, so getTermination reports "completed" unless isClosed
        // was already true.
        sendAnalyticEvent(AnalyticEventType.PLAYOUT_METRICS, playerMetrics = mkPlayer?.getPlayerMetrics())
    }

    override fun init(player: MKPlayer?, asset: IAsset?) {
        this.asset = asset
        this.mkPlayer = player
        // Exact, case-sensitive match on the asset type; a null asset means not live.
        this.isLive = "LIVE" == this.asset?.type
        this.playInteraction = currentTimeMillis()
    }

    override fun startPlaybackMetricCollection() {
        if (isAnalyticEnabled) {
            // Cancelling first keeps at most one loop started by this method.
            cancelPeriodicDataCollection()
            // Runs on its own Default scope rather than scope, so only the stored job can stop it.
            periodicPLayerDataCollectionJob = CoroutineScope(Dispatchers.Default).launch {
                delay(100)
                while (isActive) {
                    Timber.d("PlayerAnalyticDataCollectorImpl_periodicPlaybackMetricCollection")
                    // A null player or null metrics skips this sample, but the loop keeps going.
                    mkPlayer?.getPlayerMetrics()?.let {
                        sendAnalyticEvent(AnalyticEventType.PLAYBACK_METRICS, playerMetrics = it)
                    }
                    delay(analyticPlaybackMetricInterval)
                }
            }
        }
    }

    override fun onPlaybackError(errorMessage: String, errorCode: String) {
        // Sent regardless of isAnalyticEnabled, unlike the events from sendAnalyticEvent.
        scope.launch {
            mkAnalytic.saveErrorEvent(
                setAnalyticParametersForErrorEvent(errorMessage, errorCode)
            )
        }
    }

    private fun setAnalyticParametersForErrorEvent(
        errorMessage: String,
        errorCode: String,
    ) = AnalyticEventSave(
        eventName = AnalyticEventType.ERROR.eventName,
        errorCode = errorCode,
        errorMessage = errorMessage,
        errorType = "playback-error",
        isRecoverable = true
    )

    private fun cancelPeriodicDataCollection() {
        periodicPLayerDataCollectionJob?.cancel()
        periodicPLayerDataCollectionJob = null
    }

    /**
     * Both times are truncated to whole seconds before subtracting: start 1500 ms and now 3400 ms
     * give 3 - 1 = 2. With no start time it falls back to 0, giving seconds since the epoch.
     */
    private fun diffFromPlay(): Double {
        return (TimeUnit.MILLISECONDS.toSeconds(
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        ) - TimeUnit.MILLISECONDS.toSeconds(
            playbackStartTimeUtc ?: 0
        )).toDouble()
    }

    private fun setDurationsWatched() {
        durationsWatched.add(diffFromPlay())
    }

    /**
     * Each call launches its own coroutine, so events can finish out of order and read player
     * state as it is when they run.
     */
    private fun sendAnalyticEvent(
        analyticEventType: AnalyticEventType,
        playerMetrics: MKPlayerAnalyticsData? = null,
        playingMode: String? = null
    ) {
        if (isAnalyticEnabled) {
            scope.launch {
                val event = AnalyticEventSave()
                // Program info is fetched first because the LiveTV branch of
                // setAnalyticEventParameters reads glfProgramId from the refreshed events.
                if (isLive) {
                    getProgramInfoForLive()
                    setPlayEventProgramParameters(event)
                }
                when (analyticEventType) {
                    AnalyticEventType.PLAY -> {
                        setAnalyticEventParameters(
                            event,
                            AnalyticEventType.PLAY.eventName,
                            playingMode
                        )
                        mkAnalytic.sendPlayEvent(event)
                    }
                    // Sends nothing; error events go through onPlaybackError instead.
                    AnalyticEventType.ERROR -> {
                    }

                    AnalyticEventType.PLAYOUT_METRICS -> {
                        setAnalyticEventParameters(event, AnalyticEventType.PLAYOUT_METRICS.eventName)
                        setPlayoutMetricParameters(event, playerMetrics)
                        // Cleared only after setPlayoutMetricParameters has read the current
                        // position from the player.
                        if (isClosed) mkPlayer = null
                        mkAnalytic.sendPlayOutMetricsEvent(event)
                    }

                    AnalyticEventType.PLAYBACK_METRICS -> {
                        // Appended before the metrics are built, so this sample's list includes
                        // its own entry.
                        setDurationsWatched()
                        setAnalyticEventParameters(event, AnalyticEventType.PLAYBACK_METRICS.eventName)
                        setPlaybackMetricsParameters(event, playerMetrics)
                        mkAnalytic.sendPlaybackMetricsEvent(event)
                    }

                    AnalyticEventType.BUFFERING -> {
                        // Sent as a play event whose play mode is the buffering event name; the
                        // playingMode argument is not used in this branch.
                        setAnalyticEventParameters(event, AnalyticEventType.PLAY.eventName, AnalyticEventType.BUFFERING.eventName)
                        mkAnalytic.sendPlayEvent(event)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setAnalyticEventParameters(
        event: AnalyticEventSave,
        eventName: String?,
        playMode: String? = null,
    ) {
        val playbackType = if (isLive) "LiveTV" else "VOD"
        event.pageUrl = null
        event.playbackType = playbackType
        event.eventName = eventName
        event.playMode = playMode
        // Truncates the fractional position, e.g. 12.9 becomes 12; the VOD branch sets the same
        // value again.
        event.positionSeconds = mkPlayer?.getCurrentTime()?.toInt()
        event.mediaId = asset?.mediaUid
        if (playbackType == "VOD") {
            event.assetTitle = asset?.titleAsset
            event.positionSeconds = mkPlayer?.getCurrentTime()?.toInt()
            event.runtimeSeconds = mkPlayer?.getDuration()?.toInt()
            event.serviceId = asset?.idAsset
            event.titleId = asset?.titleAsset
            event.programId = asset?.idAsset

        } else if (playbackType == "LiveTV") {
            event.callLetter = asset?.titleAsset
            event.channelNumber = asset?.dial
            event.serviceCollectionId = (asset as? AssetLive)?.serviceCollectionId
            event.providerId = (asset as? AssetLive)?.providerId
            event.isPPV = asset?.isPayPerView
            event.glfProgramId = (asset as? AssetLive)?.events?.firstOrNull()?.glfProgramId
            event.serviceGrouping = asset?.serviceGrouping

        }

        // Only PLAYING-mode events (buffering stopped) get a response time; onPlay uses START.
        // Example: init at 10000 ms and event at 12700 ms give 2700 / 1000 = 2 seconds by integer
        // division.
        if (playMode == PlayingMode.PLAYING.value && playInteraction != 0L) {
            val startResponse = currentTimeMillis() - playInteraction
            event.tags = "performance:response"
            event.totalResponseTime = (startResponse / 1000).toInt()
        }
    }

    private fun setPlaybackMetricsParameters(
        event: AnalyticEventSave,
        metrics: MKPlayerAnalyticsData?,
    ) {
        val analyticPlayMetrics = AnalyticPlayMetrics()
        // With null metrics, an empty AnalyticPlayMetrics is still attached to the event.
        metrics?.let {
            analyticPlayMetrics.apply {
                // Passes the same list instance, so later samples keep adding to the list this
                // object holds.
                this.durationsWatched = this@PlayerAnalyticDataCollectorImpl.durationsWatched
                this.playbackStalls = it.videoStalls
                this.bitrateProfiles = it.availableVideoBitrates?.filterNotNull()?.toMutableList()
                this.averageBitrate = this@PlayerAnalyticDataCollectorImpl.averageBitrate
                this.bufferFillTimes = null
                this.droppedVideoFrames = it.droppedVideoFrames
                this.audioVideoSyncErrors = null
                this.drmErrors = null
                this.bytesTransferred = it.totalBytesTransferred.toInt()
                this.transferDuration = it.totalTransferDuration
                this.selectedAudioTrack = it.currentAudioTrackName
                this.selectedSubtitleTrack = it.currentSubtitleTrack
                // With a null asset or dial, this produces the text "null" rather than a null
                // value.
                this.channelNumber = asset?.dial.toString()
                this.mediaId = asset?.mediaUid
                this.serviceGrouping = asset?.serviceGrouping

            }
        }
        event.playbackMetrics = analyticPlayMetrics
    }

    private fun setPlayoutMetricParameters(
        event: AnalyticEventSave,
        metrics: MKPlayerAnalyticsData?,
    ) {
        val analyticPlayMetrics = AnalyticPlayMetrics()
        // Epoch milliseconds as text; null when the matching callback has not run.
        event.playbackEndTimeUtc = playbackEndTimeUtc?.toString()
        event.playbackStartTimeUtc = playbackStartTimeUtc?.toString()
        metrics?.let {
            analyticPlayMetrics.apply {
                this.termination = getTermination()
                this.durationWatched = it.totalDurationWatched
                this.playbackStalls = it.videoStalls
                this.bitrateProfiles = it.availableVideoBitrates?.filterNotNull()?.toMutableList()
                // Each duration is looked up by key in tuneDurationData; a missing key or map
                // gives null.
                this.tuneDuration = it.tuneDurationData?.get("totalTuneDuration")
                this.startPlaybackDuration = it.tuneDurationData?.get("startPlaybackDuration")
                this.registerDeviceDuration = it.tuneDurationData?.get("registerDeviceDuration")
                this.programQueryDuration = it.tuneDurationData?.get("programQueryDuration")
                this.masterManifestRequestDuration =
                    it.tuneDurationData?.get("masterManifestRequestDuration")
                this.initPlayerDuration = it.tuneDurationData?.get("initPlayerDuration")
                this.finalBeaconDuration = it.tuneDurationData?.get("lastBeaconDuration")
                this.drmRequestDuration = it.tuneDurationData?.get("drmRequestDuration")
                this.blankScreenDuration = it.tuneDurationData?.get("blankScreenDuration")
                this.fpsCertRequestDuration = null
                this.fpsRequestDuration = null
                this.rollRequestDuration = it.tuneDurationData?.get("rollRequestDuration")
                this.vsppSessionId = it.vsppSessionId
                // Position read when the coroutine runs; null if mkPlayer was already cleared.
                this.stopPlayPosition = mkPlayer?.getCurrentTime()
                // Position captured in onPlay, the most recent one if play happened more than
                // once.
                this.startPlayPosition = this@PlayerAnalyticDataCollectorImpl.startPlayPosition
                this.bytesTransferred = it.totalBytesTransferred.toInt()
                this.transferDuration = it.totalTransferDuration
                this.droppedVideoFrames = it.droppedVideoFrames
                this.channelNumber = asset?.dial.toString()
                this.serviceGrouping = asset?.serviceGrouping
            }
        }
        event.playoutMetrics = analyticPlayMetrics
    }

    private fun setPlayEventProgramParameters(event: AnalyticEventSave) {
        event.assetTitle = asset?.currentEvent?.title
        event.serviceId = asset?.currentEvent?.id
        event.programId = asset?.currentEvent?.id
        // Takes the text before the first "-": "abc-12" gives "abc", and an id without a dash is
        // used whole.
        event.stationId = asset?.idAsset?.split("-")?.firstOrNull()
        event.serviceGrouping = asset?.serviceGrouping
    }

    private fun getTermination() = when (playerState) {
        // The message is placed in quotes without escaping: a message timeout gives
        // errors:["timeout"].
        PlayerState.ERROR -> "errors:[\"${errorMessage}\"]"
        else -> when (isClosed) {
            true -> "stopped"
            false -> "completed"
        }
    }

    /**
     * Does nothing for a null asset, a null or empty id, or a non-live asset. Otherwise it
     * replaces the asset's events with the first emission from the repository, or with an empty
     * list if the flow ends without emitting.
     */
    private suspend fun getProgramInfoForLive() {
        asset?.let { asset ->
            asset.idAsset?.takeIf { it.isNotEmpty() }?.let {
                val liveAsset = this.asset as? AssetLive
                liveAsset?.events =
                    programRepository.getCurrentPrograms(0L, 0L, it).firstOrNull() ?: emptyList()
            }
        }
    }
}
