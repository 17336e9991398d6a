/*
 * Copies the bitrate, width and height of each new video quality into the sequenceStart, rollIndex
 * and programIndex fields of the shared PlaybackTimings object.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPVideoPlaybackQualityChangedEvent
import com.mirovio.mkplayer.event.listeners.OnMKVideoPlaybackQualityChangedListener

class VideoQualityListener(
    private val qualityState: PlaybackTimings
) : OnMKVideoPlaybackQualityChangedListener {

    override fun onVideoPlaybackQualityChanged(event: MKPVideoPlaybackQualityChangedEvent) {
        // A null newVideoQuality throws NullPointerException here, before any field is written.
        qualityState.sequenceStart = event.newVideoQuality?.bitrate!!
        qualityState.rollIndex = event.newVideoQuality?.width!!
        qualityState.programIndex = event.newVideoQuality?.height!!
    }
}
