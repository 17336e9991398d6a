// Stand-in for the Bitmovin Player SDK source API (com.bitmovin.player.api.source): the source
// config a player loads, and the loaded Source holding its tracks, qualities and selections.
// The tracks, qualities and thumbnails are those the player read from the source's manifest
// (Manifest), with the subtitle tracks the SourceConfig names.
package com.bitmovin.player.api.source

import com.bitmovin.player.api.analytics.AnalyticsSourceConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.offline.OfflineSourceConfig

enum class SourceType { Dash, Hls, Smooth, Progressive }

enum class TimelineReferencePoint { Start, End }

class SourceOptions(
    val startOffset: Double? = null,
    val startOffsetTimelineReference: TimelineReferencePoint? = null
)

open class SourceConfig @JvmOverloads constructor(
    var url: String,
    var type: SourceType,
    var title: String? = null,
    var description: String? = null,
    var posterSource: String? = null,
    var isPosterPersistent: Boolean = false,
    var subtitleTracks: List<SubtitleTrack> = emptyList(),
    var thumbnailTrack: ThumbnailTrack? = null,
    var drmConfig: WidevineConfig? = null,
    var labelingConfig: LabelingConfig = LabelingConfig(),
    var metadata: Map<String, String>? = null,
    var options: SourceOptions = SourceOptions(),
    var liveConfig: SourceLiveConfig? = null
) {
    companion object {
        @JvmStatic
        fun fromUrl(url: String): SourceConfig {
            val type = when {
                url.contains(".mpd", true) -> SourceType.Dash
                url.contains(".m3u8", true) -> SourceType.Hls
                url.contains(".ism", true) -> SourceType.Smooth
                else -> SourceType.Progressive
            }
            return SourceConfig(url, type)
        }
    }
}

/** A loaded source: the config, the selection state, and its source events. */
class Source private constructor(val config: SourceConfig, val analyticsSourceConfig: AnalyticsSourceConfig?) {
    internal var emit: ((com.bitmovin.player.api.event.Event) -> Unit)? = null
    var analytics: com.bitmovin.player.api.analytics.SourceAnalyticsApi? =
        (analyticsSourceConfig as? AnalyticsSourceConfig.Enabled)?.let { com.bitmovin.player.api.analytics.SourceAnalyticsApi(it.sourceMetadata) }
        internal set

    /** What the player read from the manifest once it loaded the source; the selections start from it. */
    internal var manifest = Manifest()
        set(value) {
            field = value
            selectedVideoQuality = value.videoQualities.maxByOrNull { it.bitrate }
            selectedAudioTrack = value.audioTracks.firstOrNull { it.isDefault } ?: value.audioTracks.firstOrNull()
            selectedSubtitleTrack = availableSubtitleTracks.firstOrNull { it.isDefault }
        }

    val availableVideoQualities: List<VideoQuality> get() = manifest.videoQualities
    /**
     * This list is always empty in the stub, unlike the SDK, which lists the stream's audio
     * qualities. As a result, setAudioQuality never finds an id, never changes the selection and
     * never emits.
     */
    val availableAudioQualities: List<AudioQuality> get() = emptyList()
    val availableAudioTracks: List<AudioTrack> get() = manifest.audioTracks
    val availableSubtitleTracks: List<SubtitleTrack> get() = config.subtitleTracks + manifest.subtitleTracks

    var selectedVideoQuality: VideoQuality? = null
        private set
    var selectedAudioQuality: AudioQuality? = null
        private set
    var selectedAudioTrack: AudioTrack? = null
        private set
    var selectedSubtitleTrack: SubtitleTrack? = config.subtitleTracks.firstOrNull { it.isDefault }
        private set

    /**
     * Only ids of listed qualities are accepted, and any other id, including the SDK's "auto", is
     * silently ignored. The playback-quality event fires at once together with the download one,
     * rather than when the new quality is actually shown.
     */
    fun setVideoQuality(qualityId: String) {
        val q = availableVideoQualities.firstOrNull { it.id == qualityId } ?: return
        val old = selectedVideoQuality
        if (old === q) return
        selectedVideoQuality = q
        emit?.invoke(SourceEvent.VideoDownloadQualityChanged(old, q))
        emit?.invoke(SourceEvent.VideoQualityChanged(old, q))
        emit?.invoke(com.bitmovin.player.api.event.PlayerEvent.VideoPlaybackQualityChanged(old, q))
    }

    fun setAudioQuality(qualityId: String) {
        val q = availableAudioQualities.firstOrNull { it.id == qualityId } ?: return
        val old = selectedAudioQuality
        if (old === q) return
        selectedAudioQuality = q
        emit?.invoke(SourceEvent.AudioDownloadQualityChanged(old, q))
        emit?.invoke(SourceEvent.AudioQualityChanged(old, q))
        emit?.invoke(com.bitmovin.player.api.event.PlayerEvent.AudioPlaybackQualityChanged(old, q))
    }

    fun setAudioTrack(trackId: String) {
        val t = availableAudioTracks.firstOrNull { it.id == trackId } ?: return
        val old = selectedAudioTrack
        if (old === t) return
        selectedAudioTrack = t
        emit?.invoke(SourceEvent.AudioTrackChanged(old, t))
    }

    fun setSubtitleTrack(trackId: String?) {
        val t = trackId?.let { id -> availableSubtitleTracks.firstOrNull { it.id == id } ?: return }
        val old = selectedSubtitleTrack
        if (old === t) return
        selectedSubtitleTrack = t
        // The event names the new track, so switching subtitles off emits none.
        if (t != null) emit?.invoke(SourceEvent.SubtitleTrackChanged(old, t))
    }

    fun getThumbnail(time: Double): Thumbnail? = manifest.thumbnails.firstOrNull { time >= it.start && time < it.end }

    companion object {
        @JvmStatic
        operator fun invoke(sourceConfig: SourceConfig, analyticsSourceConfig: AnalyticsSourceConfig? = null): Source =
            Source(sourceConfig, analyticsSourceConfig)

        @JvmStatic
        operator fun invoke(offlineSourceConfig: OfflineSourceConfig): Source = Source(offlineSourceConfig, null)
    }
}
