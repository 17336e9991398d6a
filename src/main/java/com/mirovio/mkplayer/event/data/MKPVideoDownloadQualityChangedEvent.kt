package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.quality.VideoQuality

/**
 * This event is fired when a video quality change is requested due to network media downloads. Note that this does not imply that the new quality has already been downloaded, played, or otherwise displayed.
 *
 * @param oldVideoQuality Previous video quality
 * @param newVideoQuality New video quality
 */
class MKPVideoDownloadQualityChangedEvent(
    val oldVideoQuality: VideoQuality?,
    val newVideoQuality: VideoQuality?
) : MKPlayerEvent<Any>()
