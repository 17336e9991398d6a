// Stand-in for the Bitmovin Player SDK player configuration (com.bitmovin.player.api): PlayerConfig
// with its playback, tweaks, buffer, adaptation, remote-control and network parts.
package com.bitmovin.player.api

import com.bitmovin.media3.datasource.cache.Cache
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.network.NetworkConfig

sealed class DeviceDescription(val name: String) {
    class DeviceName(name: String) : DeviceDescription(name)
    class ModelName(name: String) : DeviceDescription(name)
}

class PlaybackConfig {
    var isAutoplayEnabled: Boolean = false
    var isMuted: Boolean = false
    var isTunneledPlaybackEnabled: Boolean = false
    var handleAudioFocus: Boolean = true
    var audioFilter: MediaFilter = MediaFilter.Loose
    var videoFilter: MediaFilter = MediaFilter.Loose
}

class TweaksConfig {
    var devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList()
    var useDrmSessionForClearPeriods: Boolean = false
    var bandwidthEstimateWeightLimit: Int = 2000
    var exoPlayerCache: Cache? = null
    var languagePropertyNormalization: Boolean = true
    var localDynamicDashWindowUpdateInterval: Double? = null
    var timeChangedInterval: Double = 1.0
    var isUseFiletypeExtractorFallbackForHls: Boolean = false
    var minForwardBufferLevelForQualityIncrease: Double? = null
    var enableExoPlayerDebugLogging: Boolean = false
    var isAllowChunklessPreparationForHls: Boolean = true
    var isAssumeEmsgMetadataForHlsChunklessPreparations: Boolean = true
    var preferSoftwareDecodingForAds: Boolean = false
    var preferSoftwareDecoding: Boolean = false
    var enableMainContentVideoCodecInitializationFallback: Boolean = true
    var enableMainContentAudioCodecInitializationFallback: Boolean = true
    var enableAdContentVideoCodecInitializationFallback: Boolean = true
    var enableAdContentAudioCodecInitializationFallback: Boolean = true
    var isForceReuseVideoCodecOnColorInfoMismatch: Boolean = false
    var releasePlayerTimeout: Double? = null
    var detachSurfaceTimeout: Double? = null
    var disableAudioTracksWhileInBackground: Boolean = false
    var httpStatusCodesToTryFallback: List<Int>? = null
}

class PlayerConfig(var key: String? = null) {
    var playbackConfig = PlaybackConfig()
    var tweaksConfig = TweaksConfig()
    var bufferConfig = BufferConfig()
    var adaptationConfig = AdaptationConfig()
    var remoteControlConfig = RemoteControlConfig()
    var networkConfig: NetworkConfig? = null
}
