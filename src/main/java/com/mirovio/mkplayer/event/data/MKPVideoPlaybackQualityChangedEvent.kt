package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.quality.VideoQuality

/**
 * This event is fired when a video quality change has been requested for the video quality which is actively played during playback.
 *
 * @param oldVideoQuality Previous video quality
 * @param newVideoQuality New video quality
 */
class MKPVideoPlaybackQualityChangedEvent(
    val oldVideoQuality: VideoQuality?,
    val newVideoQuality: VideoQuality?
) : MKPlayerEvent<Any>()
