// Stand-in for the Bitmovin Player SDK event types (com.bitmovin.player.api.event): the player
// and source events that com.mirovio / com.ads subscribe to, with the fields they read.
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.ui.ScalingMode

abstract class Event {
    var timestamp: Long = System.currentTimeMillis()
}

sealed class PlayerEvent : Event() {
    class Ready : PlayerEvent()
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()
    class Seeked : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    class TimeShifted : PlayerEvent()
    class Muted : PlayerEvent()
    class Unmuted : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class DroppedVideoFrames(val droppedFrames: Int, val elapsedTime: Double) : PlayerEvent()
    class Metadata(val metadata: com.bitmovin.player.api.metadata.Metadata, val type: String) : PlayerEvent()
    class AudioPlaybackQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality) : PlayerEvent()
    class VideoPlaybackQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality) : PlayerEvent()
    class ScalingModeChanged(val from: ScalingMode, val to: ScalingMode) : PlayerEvent()
    class PictureInPictureEnter : PlayerEvent()
    class PictureInPictureExit : PlayerEvent()
    class CastAvailable : PlayerEvent()
    class CastStart : PlayerEvent()
    class CastStarted(val deviceName: String?) : PlayerEvent()
    class CastStopped : PlayerEvent()
    class CastTimeUpdated : PlayerEvent()
    class CastWaitingForDevice : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class Destroy : PlayerEvent()
    class Error(override val code: ErrorCode, override val message: String, val data: Any? = null) : PlayerEvent(), ErrorEvent
    class Warning(override val code: ErrorCode, override val message: String) : PlayerEvent(), WarningEvent
}

/** Position of a seek: the source time it refers to. */
class SeekPosition(val source: Any?, val time: Double)

sealed class SourceEvent : Event() {
    class Load(val source: Any?) : SourceEvent()
    class Loaded(val source: Any?) : SourceEvent()
    class Unloaded(val source: Any?) : SourceEvent()
    class Error(override val code: ErrorCode, override val message: String, val data: Any? = null) : SourceEvent(), ErrorEvent
    class Warning(override val code: ErrorCode, override val message: String) : SourceEvent(), WarningEvent
    class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()
    class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val lastRedirectLocation: String?,
        val downloadTime: Double,
        val httpStatus: Int,
        val size: Long,
        val isSuccess: Boolean
    ) : SourceEvent()
    class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality) : SourceEvent()
    class VideoQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality) : SourceEvent()
    class AudioDownloadQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality) : SourceEvent()
    class VideoDownloadQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality) : SourceEvent()
    class AudioTrackChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack) : SourceEvent()
    class SubtitleTrackChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack) : SourceEvent()
}

/** Keeps the listeners registered with on() and removes them with off(); equality decides which. */
class EventEmitter {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Pair<kotlin.reflect.KClass<*>, (Any) -> Unit>>()
    private val actions = java.util.concurrent.CopyOnWriteArrayList<Any>()

    @Suppress("UNCHECKED_CAST")
    fun <E : Event> on(eventClass: kotlin.reflect.KClass<E>, action: (E) -> Unit) {
        listeners.add(eventClass to (action as (Any) -> Unit))
        actions.add(action)
    }

    fun <E : Event> off(action: (E) -> Unit) {
        val i = actions.indexOf(action)
        if (i >= 0) { actions.removeAt(i); listeners.removeAt(i) }
    }

    /**
     * eventClass is ignored in this stub, so the first registration of action is removed whatever
     * class it was registered for, unlike the Bitmovin Player's off with an event class, which
     * removes action only for that class.
     */
    fun <E : Event> off(eventClass: kotlin.reflect.KClass<E>, action: (E) -> Unit) = off(action)

    fun count(): Int = listeners.size

    fun emit(event: Event) {
        for ((type, action) in listeners) if (type.isInstance(event)) action(event)
    }
}
