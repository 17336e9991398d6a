// Stand-in for the Bitmovin Player SDK video quality and video adaptation callback
// (com.bitmovin.player.api.media.video.quality).
package com.bitmovin.player.api.media.video.quality

import com.bitmovin.player.api.media.Quality

class VideoQuality(
    id: String,
    label: String?,
    bitrate: Int,
    codec: String?,
    val frameRate: Float,
    val width: Int,
    val height: Int
) : Quality(id, label, bitrate, codec)

class VideoAdaptationData(val suggested: String?)

fun interface VideoAdaptation {
    fun onVideoAdaptation(data: VideoAdaptationData): String?
}
