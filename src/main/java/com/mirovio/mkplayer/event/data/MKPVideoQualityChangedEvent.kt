package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.quality.VideoQuality

/**
 * This event is fired when a video quality change is requested whether due to network [downloads or active playback]
 *
 * @param oldVideoQuality Previous video quality
 * @param newVideoQuality New video quality
 */
class MKPVideoQualityChangedEvent(
    val oldVideoQuality: VideoQuality?,
    val newVideoQuality: VideoQuality?
) : MKPlayerEvent<Any>()
