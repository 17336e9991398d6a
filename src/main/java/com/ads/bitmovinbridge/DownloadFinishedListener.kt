/*
 * Folds each finished download into the shared playback timings. Sizes and download times
 * accumulate, and the request type decides which further fields and durations are recorded. Types
 * other than audio, video, master manifests and Widevine licenses only add to the totals.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPDownloadFinishedEvent
import com.mirovio.mkplayer.event.listeners.OnMKDownloadFinishedListener
import java.math.BigDecimal
import java.math.RoundingMode

class DownloadFinishedListener(private val timings: PlaybackTimings) :
    OnMKDownloadFinishedListener {
    override fun onDownloadFinished(event: MKPDownloadFinishedEvent) {
            this.timings.elapsedTime = this.timings.elapsedTime + event.size
            this.timings.pendingSeconds = this.timings.pendingSeconds + event.downloadTime
            // Rounds the running total half up to three decimals, so 1.23456 becomes 1.235.
            val bd: BigDecimal  = BigDecimal(this.timings.pendingSeconds).setScale(3, RoundingMode.HALF_UP)
            this.timings.pendingSeconds = bd.toDouble()
            if (event.downloadType == MKPDownloadFinishedEvent.HttpRequestType.MEDIA_AUDIO) {
                // Audio and video segments differ only in the label stored in sessionId.
                this.timings.sessionId = "Audio"
                this.timings.requestId = event.url
            } else if (event.downloadType == MKPDownloadFinishedEvent.HttpRequestType.MEDIA_VIDEO) {
                this.timings.sessionId = "Video"
                this.timings.requestId = event.url
            } else if (event.downloadType == MKPDownloadFinishedEvent.HttpRequestType.MANIFEST_HLS_MASTER || event.downloadType == MKPDownloadFinishedEvent.HttpRequestType.MANIFEST_DASH) {
                this.timings.cdnId = event.url
                // Each manifest or license download overwrites its duration entry instead of
                // adding to it.
                this.timings.durations["masterManifestRequestDuration"] = event.downloadTime
            } else if (event.downloadType == MKPDownloadFinishedEvent.HttpRequestType.DRM_LICENSE_WIDEVINE) {
                this.timings.playbackUrl = "DRM_LICENSE_WIDEVINE"
                this.timings.durations["drmRequestDuration"] = event.downloadTime
            }

        }

}
