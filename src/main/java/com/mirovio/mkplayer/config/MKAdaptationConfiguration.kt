package com.mirovio.mkplayer.config

import com.mirovio.mkplayer.config.adaptation.OnMKVideoAdaptation

/**
 * Specifies the adaptation configuration of the player.
 * @property initialBandwidthEstimateOverride Initial bandwidth estimate. Null when no estimate is set.
 * @property maxSelectableVideoBitrate Maximum selectable bitrate of the video.
 * @property qualityStabilityBalance a value which handles the balance between quality and stability
 */
class MKAdaptationConfiguration(
    var initialBandwidthEstimateOverride: Long? = null,
    var maxSelectableVideoBitrate: Int = Int.MAX_VALUE,
    var isAllowRebuffering: Boolean = true,
    var preload: Boolean = true,
    /**
     * Listener which allows to adapt selection of video renditions
     */
    var videoAdaptation: OnMKVideoAdaptation? = null,
    var qualityStabilityBalance: Float = 0.5f
) : MKConfiguration() {

    @Deprecated(
        message = "To be replaced by initialBandwidthEstimateOverride",
        replaceWith = ReplaceWith("initialBandwidthEstimateOverride")
    )
    /**
     * Legacy view of initialBandwidthEstimateOverride, where -1 means no estimate: a null override
     * reads back as -1, and writing -1 clears it to null.
     */
    var startupBitrate: Long
        get() = initialBandwidthEstimateOverride ?: -1L
        set(value) {
            initialBandwidthEstimateOverride = if (value == -1L) null else value
        }

    /**
     * Takes the same -1 convention as startupBitrate. qualityStabilityBalance keeps its 0.5
     * default.
     */
    @Deprecated(message = "Use primary constructor")
    constructor(
        startupBitrate: Long,
        maxSelectableVideoBitrate: Int,
        isAllowRebuffering: Boolean,
        preload: Boolean,
        videoAdaptation: OnMKVideoAdaptation? = null
    ) : this(startupBitrate.takeUnless { it == -1L }, maxSelectableVideoBitrate, isAllowRebuffering, preload, videoAdaptation)

}
