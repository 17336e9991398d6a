// Stand-in for the Bitmovin Player SDK player (com.bitmovin.player.api.Player). It renders
// nothing: it keeps the player's state (the loaded source, play/pause, a position that advances
// with the clock while playing, seek, time shift, volume, mute, speed, the tracks and qualities)
// and emits the player/source events in the order a player does. The manifest of an http(s)
// source (and an HLS source's first variant playlist) is fetched through the NetworkConfig
// callbacks, as a player would, and reported with SourceEvent.DownloadFinished; its length, live
// state, time-shift window, tracks, qualities and thumbnails are what the player read from it
// (source.Manifest).
package com.bitmovin.player.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bitmovin.player.api.analytics.AnalyticsApi
import com.bitmovin.player.api.analytics.AnalyticsPlayerConfig
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SeekPosition
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.source.Manifest
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import java.net.HttpURLConnection
import java.net.URL
import kotlin.reflect.KClass

class VrApi { var isStereo: Boolean = false }

class LowLatencyApi(private val player: Player) {
    var targetLatency: Double = 0.0
    /** Distance from the live edge: the time-shift offset. */
    val latency: Double get() = if (player.isLive) -player.timeShift else 0.0
}

open class Player(val context: Context, val config: PlayerConfig = PlayerConfig(), analyticsConfig: AnalyticsPlayerConfig = AnalyticsPlayerConfig.Disabled) {
    private val events = EventEmitter()
    private val handler = Handler(Looper.getMainLooper())
    private var loadGeneration = 0

    var source: Source? = null
        private set
    val analytics: AnalyticsApi? = (analyticsConfig as? AnalyticsPlayerConfig.Enabled)?.let { AnalyticsApi(it) }
    val buffer = BufferApi { source != null }
    val vr = VrApi()
    val lowLatency = LowLatencyApi(this)

    private var loaded = false
    var isPlaying = false
        private set
    val isPaused: Boolean get() = !isPlaying
    var isMuted = false
        private set
    /**
     * Always false in this stub, which never runs short of buffered data, unlike the Bitmovin
     * Player, where isStalled is true while playback waits for data.
     */
    val isStalled: Boolean get() = false
    var volume: Int = 100
        set(value) { field = value.coerceIn(0, 100) }
    var playbackSpeed: Float = 1f
        set(value) { if (value > 0f) { position = currentTime; playStartedAt = SystemClock.elapsedRealtime(); field = value } }
    val isCastAvailable: Boolean get() = com.bitmovin.player.casting.BitmovinCastManager.isInitialized() &&
        com.bitmovin.player.casting.BitmovinCastManager.getInstance().isCastAvailable()
    /**
     * Always false in this stub, even when isCastAvailable is true, unlike the Bitmovin Player,
     * which answers true while the content plays on a Cast receiver.
     */
    val isCasting: Boolean get() = false
    /**
     * Always 0 in this stub, which renders no video, unlike the Bitmovin Player, which counts the
     * video frames the decoder dropped.
     */
    val droppedVideoFrames: Int get() = 0
    val currentVideoFrameRate: Float get() = source?.selectedVideoQuality?.frameRate ?: 0f
    val playbackVideoData: VideoQuality? get() = source?.selectedVideoQuality
    val playbackAudioData: AudioQuality? get() = source?.selectedAudioQuality

    private var position = 0.0
    private var playStartedAt = 0L
    private var shift = 0.0
    private var liveStartWallClock = 0.0
    private var maxBitrate = Int.MAX_VALUE

    val duration: Double get() = source?.manifest?.duration ?: 0.0
    val isLive: Boolean get() = duration == Double.POSITIVE_INFINITY

    val currentTime: Double
        get() {
            if (!isPlaying) return position
            val t = position + (SystemClock.elapsedRealtime() - playStartedAt) / 1000.0 * playbackSpeed
            return if (!isLive && duration > 0 && t > duration) duration else t
        }

    val timeShift: Double get() = shift
    val maxTimeShift: Double
        get() = if (isLive) -(source?.manifest?.window ?: 0.0) else 0.0
    val playbackTimeOffsetToAbsoluteTime: Double get() = if (isLive) liveStartWallClock else 0.0
    val playbackTimeOffsetToRelativeTime: Double get() = 0.0

    fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) = events.on(eventClass, action)
    fun <E : Event> off(action: (E) -> Unit) = events.off(action)
    /**
     * The event class is ignored here, as in EventEmitter.off: the first registration of action
     * goes, whatever class it was registered for, unlike the Bitmovin Player, which removes action
     * only for eventClass.
     */
    fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) = events.off(action)

    /**
     * Stand-in only: timed metadata met in the stream. The stand-in reads no segments, so a test
     * hands the metadata in; it is reported as parsed, then as reached by the playhead.
     */
    fun deliverMetadata(metadata: com.bitmovin.player.api.metadata.Metadata, type: String) {
        emit(SourceEvent.MetadataParsed(metadata, type))
        emit(PlayerEvent.Metadata(metadata, type))
    }

    /** Stand-in only: how many listeners are registered. */
    fun listenerCount(): Int = events.count()

    internal fun emit(event: Event) = events.emit(event)

    fun load(sourceConfig: SourceConfig) = load(Source(sourceConfig))

    fun load(source: Source) {
        if (this.source != null) unload()
        this.source = source
        source.emit = { emit(it) }
        val generation = ++loadGeneration
        loaded = false
        position = 0.0
        shift = 0.0
        emit(SourceEvent.Load(source))
        val url = source.config.url
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Thread {
                val downloads = mutableListOf<SourceEvent.DownloadFinished>()
                fun fetch(url: String, type: HttpRequestType) = download(url, type).let { (event, body) -> downloads.add(event); body.takeIf { event.isSuccess } }
                val manifest = fetch(url, manifestType(source.config))?.let { Manifest.read(source.config.type, url, String(it)) { u, t -> fetch(u, t)?.let { b -> String(b) } } }
                handler.post { if (generation == loadGeneration) finishLoad(source, downloads, manifest) }
            }.start()
        } else {
            handler.post { if (generation == loadGeneration) finishLoad(source, emptyList(), null) }
        }
    }

    private fun manifestType(config: SourceConfig) = when (config.type) {
        SourceType.Dash -> HttpRequestType.ManifestDash
        SourceType.Hls -> HttpRequestType.ManifestHlsMaster
        SourceType.Smooth -> HttpRequestType.ManifestSmooth
        SourceType.Progressive -> HttpRequestType.MediaProgressive
    }

    private fun download(url: String, type: HttpRequestType): Pair<SourceEvent.DownloadFinished, ByteArray> {
        val started = System.nanoTime()
        var request = HttpRequest(url, HashMap(), null, "GET")
        val network = this.config.networkConfig
        try {
            network?.preprocessHttpRequestCallback?.preprocessHttpRequest(type, request)?.get()?.let { request = it }
            val connection = URL(request.url).openConnection() as HttpURLConnection
            connection.requestMethod = request.method
            request.headers.forEach { (k, v) -> if (v != null) connection.setRequestProperty(k, v) }
            val status = connection.responseCode
            val body = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            var response = HttpResponse(request, request.url, status, emptyMap(), body)
            if (status < 400) {
                network?.preprocessHttpResponseCallback?.preprocessHttpResponse(type, response)?.get()?.let { response = it }
            }
            return SourceEvent.DownloadFinished(type, request.url, connection.getHeaderField("Location"),
                (System.nanoTime() - started) / 1e9, status, response.body.size.toLong(), status < 400) to response.body
        } catch (e: Exception) {
            return SourceEvent.DownloadFinished(type, request.url, null, (System.nanoTime() - started) / 1e9, 0, 0, false) to ByteArray(0)
        }
    }

    private fun finishLoad(source: Source, downloads: List<SourceEvent.DownloadFinished>, manifest: Manifest?) {
        for (download in downloads) {
            emit(download)
            if (!download.isSuccess) {
                emit(SourceEvent.Error(ErrorCode(2001), "Source could not be loaded: HTTP ${download.httpStatus}"))
                return
            }
        }
        if (manifest != null) source.manifest = manifest
        loaded = true
        if (isLive) liveStartWallClock = System.currentTimeMillis() / 1000.0
        emit(SourceEvent.Loaded(source))
        val options = source.config.options
        val offset = options.startOffset
        if (offset != null && !isLive) {
            position = if (options.startOffsetTimelineReference == TimelineReferencePoint.End) (duration + offset).coerceAtLeast(0.0) else offset.coerceIn(0.0, if (duration > 0) duration else offset)
        }
        emit(PlayerEvent.Ready())
        if (config.playbackConfig.isAutoplayEnabled) play()
    }

    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            val time = currentTime
            emit(PlayerEvent.TimeChanged(time))
            if (!isLive && duration > 0 && time >= duration) {
                position = duration
                isPlaying = false
                emit(PlayerEvent.PlaybackFinished())
                return
            }
            handler.postDelayed(this, (config.tweaksConfig.timeChangedInterval * 1000).toLong().coerceAtLeast(10))
        }
    }

    fun play() {
        if (!loaded || isPlaying) return
        emit(PlayerEvent.Play(position))
        playStartedAt = SystemClock.elapsedRealtime()
        isPlaying = true
        emit(PlayerEvent.Playing(position))
        handler.postDelayed(tick, (config.tweaksConfig.timeChangedInterval * 1000).toLong().coerceAtLeast(10))
    }

    fun pause() {
        if (!isPlaying) return
        position = currentTime
        isPlaying = false
        handler.removeCallbacks(tick)
        emit(PlayerEvent.Paused(position))
    }

    fun seek(time: Double) {
        val src = source ?: return
        if (!loaded || isLive) return
        val from = currentTime
        val target = if (duration > 0) time.coerceIn(0.0, duration) else time.coerceAtLeast(0.0)
        emit(PlayerEvent.Seek(SeekPosition(src, from), SeekPosition(src, target)))
        position = target
        playStartedAt = SystemClock.elapsedRealtime()
        emit(PlayerEvent.Seeked())
    }

    fun timeShift(offset: Double) {
        if (!loaded || !isLive) return
        val target = offset.coerceIn(maxTimeShift, 0.0)
        emit(PlayerEvent.TimeShift(shift, target))
        shift = target
        emit(PlayerEvent.TimeShifted())
    }

    fun mute() { if (!isMuted) { isMuted = true; emit(PlayerEvent.Muted()) } }

    fun unmute() { if (isMuted) { isMuted = false; emit(PlayerEvent.Unmuted()) } }

    /**
     * An empty body in this stub, unlike the Bitmovin Player, where preload starts loading the
     * content of the loaded source before play is called.
     */
    fun preload() {}

    fun setMaxSelectableVideoBitrate(bitrate: Int) {
        maxBitrate = bitrate
        val src = source ?: return
        val current = src.selectedVideoQuality ?: return
        if (current.bitrate > bitrate) {
            src.availableVideoQualities.filter { it.bitrate <= bitrate }.maxByOrNull { it.bitrate }?.let { src.setVideoQuality(it.id) }
        }
    }

    fun unload() {
        val src = source ?: return
        if (isPlaying) { position = currentTime; isPlaying = false; handler.removeCallbacks(tick) }
        loadGeneration++
        loaded = false
        source = null
        src.emit = null
        emit(SourceEvent.Unloaded(src))
    }

    fun destroy() {
        unload()
        emit(PlayerEvent.Destroy())
    }

    companion object {
        @JvmStatic
        val sdkVersion: String = "3.0.0-standin"
    }
}
