// Stand-in for the Bitmovin Player SDK offline API (com.bitmovin.player.api.offline): the offline
// content manager, its listener and configs. Nothing is written to storage: each piece of content
// keeps its entries, download state and DRM licence in memory (keyed by location and id), and a
// "download" completes on the main looper. The entries and the length are those of the manifest at
// the source config's URL (source.Manifest), with the subtitle tracks the config names. A DRM licence lasts as long as the stand-in's licenseDuration / playbackDuration
// (0 unless a test sets them: then the licence is expired). Processing starts the download service
// class the app registered, and running download services are told each change of state.
package com.bitmovin.player.api.offline

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.source.Manifest
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.BitmovinDownloadState
import com.bitmovin.player.offline.service.OfflineContent

class OfflineTweaksConfig(val insertUncompressedIntoCachedContentDb: Boolean = true)

class OfflineConfig(
    val tweaksConfig: OfflineTweaksConfig = OfflineTweaksConfig(),
    val maxSimultaneousDownloads: Int = 3,
    val maxSimultaneousSegmentDownloads: Int = 3
)

class OfflineSourceConfig(val sourceConfig: SourceConfig) : SourceConfig(sourceConfig.url, sourceConfig.type, sourceConfig.title,
    sourceConfig.description, sourceConfig.posterSource, sourceConfig.isPosterPersistent, sourceConfig.subtitleTracks,
    sourceConfig.thumbnailTrack, sourceConfig.drmConfig, sourceConfig.labelingConfig, sourceConfig.metadata, sourceConfig.options,
    sourceConfig.liveConfig)

class DrmLicenseInformation(val licenseDuration: Long, val playbackDuration: Long)

interface OfflineContentManagerListener {
    fun onCompleted(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions)
    fun onError(sourceConfig: SourceConfig, errorEvent: ErrorEvent)
    fun onProgress(sourceConfig: SourceConfig, progress: Float)
    fun onOptionsAvailable(sourceConfig: SourceConfig, offlineContentOptions: OfflineContentOptions)
    fun onDrmLicenseUpdated(sourceConfig: SourceConfig)
    fun onSuspended(sourceConfig: SourceConfig)
    fun onResumed(sourceConfig: SourceConfig)
}

class OfflineError(override val code: ErrorCode, override val message: String) : ErrorEvent

class OfflineContentManager private constructor(
    private val sourceConfig: SourceConfig,
    private val content: Content,
    private val listener: OfflineContentManagerListener,
    private val context: Context
) {
    private val handler = Handler(Looper.getMainLooper())
    private var released = false

    /** What one piece of content holds between managers. */
    internal class Content(val location: String, val id: String, val duration: Double, val options: OfflineContentOptions) {
        var licensed = false
        var licenseExpiresAt = 0L
        var suspended = false
    }

    private fun post(block: () -> Unit) = handler.post { if (!released) block() }

    fun getOptions() = post { listener.onOptionsAvailable(sourceConfig, content.options) }

    /**
     * Unlike the SDK, which downloads in the background, this stub moves each entry marked
     * Download to Downloading and each entry marked Delete to Deleting, then clears the action.
     * Unless the content is suspended, finish() completes them all on the next main-looper turn.
     */
    fun process(options: OfflineContentOptions) {
        val toDownload = options.all().filter { it.action == OfflineOptionEntryAction.Download }
        val toDelete = options.all().filter { it.action == OfflineOptionEntryAction.Delete }
        toDownload.forEach { it.moveTo(OfflineOptionEntryState.Downloading); it.action = null }
        toDelete.forEach { it.moveTo(OfflineOptionEntryState.Deleting); it.action = null }
        downloadServiceClass?.let { context.startService(Intent(context, it)) }
        BitmovinDownloadService.update()
        if (!content.suspended) finish()
    }

    private fun finish() = post {
        val all = content.options.all()
        // Progress is reported once, straight at 100, and only if something was downloading. The
        // SDK instead reports it rising as the download goes on.
        if (all.any { it.state == OfflineOptionEntryState.Downloading }) listener.onProgress(sourceConfig, 100f)
        all.forEach {
            if (it.state == OfflineOptionEntryState.Downloading) it.moveTo(OfflineOptionEntryState.Downloaded)
            if (it.state == OfflineOptionEntryState.Deleting) it.moveTo(OfflineOptionEntryState.NotDownloaded)
        }
        BitmovinDownloadService.update()
        listener.onCompleted(sourceConfig, content.options)
    }

    private fun grantLicense(): Boolean {
        if (sourceConfig.drmConfig == null) return false
        content.licensed = true
        content.licenseExpiresAt = System.currentTimeMillis() + licenseDuration * 1000
        return true
    }

    fun downloadLicense() {
        if (grantLicense()) post { listener.onDrmLicenseUpdated(sourceConfig) }
    }

    fun renewOfflineLicense() {
        if (!content.licensed) {
            post { listener.onError(sourceConfig, OfflineError(ErrorCode(3101), "No offline licence to renew")) }
            return
        }
        if (grantLicense()) post { listener.onDrmLicenseUpdated(sourceConfig) }
    }

    fun suspend() {
        content.suspended = true
        content.options.all().filter { it.state == OfflineOptionEntryState.Downloading }.forEach { it.moveTo(OfflineOptionEntryState.Suspended) }
        post { listener.onSuspended(sourceConfig) }
    }

    fun resume() {
        content.suspended = false
        content.options.all().filter { it.state == OfflineOptionEntryState.Suspended }.forEach { it.moveTo(OfflineOptionEntryState.Downloading) }
        post { listener.onResumed(sourceConfig) }
        finish()
    }

    fun deleteAll() {
        content.options.all().filter { it.state != OfflineOptionEntryState.NotDownloaded }.forEach { it.moveTo(OfflineOptionEntryState.Deleting) }
        content.licensed = false
        finish()
    }

    fun release() { released = true }

    /**
     * Storage is estimated here, not measured as in the SDK. Each downloaded entry counts bitrate
     * / 8 bytes for every second of length, with a floor of one second. For example, 800000 bps
     * over 10 s gives 1000000 bytes. Audio and text entries are built with bitrate 0, so they add
     * nothing.
     */
    fun getUsedStorage(): Long = content.options.all().filter { it.state == OfflineOptionEntryState.Downloaded }
        .sumOf { it.bitrate / 8L * Math.max(1.0, content.duration).toLong() }

    val remainingOfflineLicenseDuration: DrmLicenseInformation?
        get() {
            if (!content.licensed) return null
            val left = Math.max(0L, (content.licenseExpiresAt - System.currentTimeMillis()) / 1000)
            return DrmLicenseInformation(left, Math.min(left, playbackDuration))
        }

    val offlineSourceConfig: OfflineSourceConfig?
        get() {
            if (content.options.all().none { it.state == OfflineOptionEntryState.Downloaded }) return null
            if (sourceConfig.drmConfig != null && (remainingOfflineLicenseDuration?.licenseDuration ?: 0L) <= 0L) {
                throw DrmLicenseKeyExpiredException("The offline DRM licence has expired")
            }
            return OfflineSourceConfig(sourceConfig)
        }

    companion object {
        private val contents = HashMap<String, Content>()
        @JvmStatic var downloadServiceClass: Class<*>? = null
            private set
        @JvmStatic var offlineConfig: OfflineConfig = OfflineConfig()
            private set
        /** Stand-in only: seconds a granted licence lasts, and how long it allows playback. */
        @JvmStatic var licenseDuration: Long = 0
        @JvmStatic var playbackDuration: Long = 0

        @JvmStatic
        fun setDownloadServiceClass(serviceClass: Class<*>) { downloadServiceClass = serviceClass }

        @JvmStatic
        fun setOfflineConfig(context: Context, config: OfflineConfig) { offlineConfig = config }

        private fun optionsOf(config: SourceConfig, manifest: Manifest) = OfflineContentOptions(
            manifest.videoQualities.map { OfflineOptionEntry(it.id, it.bitrate, "video/mp4", it.codec, null) },
            manifest.audioTracks.map { track -> AudioOfflineOptionEntry(track.id, 0, "audio/mp4", null, track.language) },
            (config.subtitleTracks + manifest.subtitleTracks).map { OfflineOptionEntry(it.id, 0, "text/vtt", null, it.language) }
        )

        /** What a download service shows: each entry of each content that is not just "not downloaded". */
        @JvmStatic
        @Synchronized
        fun downloadStates(): Array<BitmovinDownloadState> = contents.values.flatMap { c ->
            c.options.all().filter { it.state != OfflineOptionEntryState.NotDownloaded }.map { e ->
                val done = e.state == OfflineOptionEntryState.Downloaded
                BitmovinDownloadState(
                    OfflineContent(java.util.Base64.getEncoder().encodeToString(c.id.toByteArray()), c.location),
                    "${c.id}:${e.id}:${e.mimeType}",
                    if (done) e.bitrate / 8L * Math.max(1.0, c.duration).toLong() else 0L,
                    if (done) 100f else 0f,
                    e.state
                )
            }
        }.toTypedArray()

        @JvmStatic
        @Synchronized
        fun getOfflineContentManager(
            sourceConfig: SourceConfig,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context
        ): OfflineContentManager {
            // The SDK factory doesn't load the manifest. This stub fetches it synchronously on the
            // calling thread the first time a location/id pair is seen. Later managers for the
            // same pair share that Content, so states, suspension and licence carry over between
            // them.
            val content = contents.getOrPut("$location/$id") { Manifest.load(sourceConfig).let { Content(location, id, it.duration, optionsOf(sourceConfig, it)) } }
            return OfflineContentManager(sourceConfig, content, listener, context)
        }

        /** Stand-in only: forget all content (between tests). */
        @JvmStatic
        @Synchronized
        fun reset() { contents.clear(); licenseDuration = 0; playbackDuration = 0; downloadServiceClass = null }
    }
}
