// Stand-in for the Bitmovin Player SDK remote-control (Cast) config (com.bitmovin.player.api.casting).
package com.bitmovin.player.api.casting

import com.bitmovin.player.api.source.SourceConfig

enum class GoogleCastMediaType { Generic, Movie, TvShow, MusicTrack, Photo }

class GoogleCastMediaInfoConfig(
    val castMediaType: GoogleCastMediaType = GoogleCastMediaType.Generic,
    val metadata: Map<String, Any?>? = null
)

fun interface ConfigureMediaInfoCallback {
    fun onConfigure(sourceConfig: SourceConfig): GoogleCastMediaInfoConfig
}

class RemoteControlConfig(
    var receiverStylesheetUrl: String? = null,
    var customReceiverConfig: Map<String, String> = emptyMap(),
    var isCastEnabled: Boolean = true,
    var sendManifestRequestsWithCredentials: Boolean = false,
    var sendSegmentRequestsWithCredentials: Boolean = false,
    var sendDrmLicenseRequestsWithCredentials: Boolean = false,
    var onConfigureMediaInfo: ConfigureMediaInfoCallback? = null
)
