// Stand-in for the Bitmovin Player SDK media types (com.bitmovin.player.api.media): qualities,
// tracks, media/filter enums, adaptation and labelling config.
package com.bitmovin.player.api.media

import com.bitmovin.player.api.media.video.quality.VideoAdaptation

open class Quality(
    open val id: String,
    open val label: String?,
    open val bitrate: Int,
    open val codec: String?
)

open class Track(
    open val url: String?,
    open val label: String?,
    open val id: String,
    open val isDefault: Boolean,
    open val language: String?
)

enum class MediaType { Audio, Video }

enum class MediaFilter { Strict, Loose, None }

class LabelingConfig

class AdaptationConfig {
    var maxSelectableVideoBitrate: Int = Int.MAX_VALUE
    var isRebufferingAllowed: Boolean = true
    var preload: Boolean = true
    var initialBandwidthEstimateOverride: Long? = null
    var qualityStabilityBalance: Float = 0.5f
    var videoAdaptation: VideoAdaptation? = null
}
