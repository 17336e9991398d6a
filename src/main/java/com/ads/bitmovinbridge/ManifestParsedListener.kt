/*
 * Receives the results of manifest parsing and stores them on the player wrapper: program date
 * time, segment duration, session id and audio codecs. A pre-roll ad tag forces playback to start
 * at the beginning of the timeline. The session id is also copied into analytics. The master
 * manifest callback starts image playlist parsing only when the player configuration enables it.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.bitmovin.player.api.analytics.SourceAnalyticsApi
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.mirovio.mkplayer.OnProgramDateTimeParsedListener
import kotlin.concurrent.thread

class ManifestParsedListener(private val owner: BitmovinPlayerWrapper) : OnProgramDateTimeParsedListener {
    override fun onProgramDateTimeParsed(programDateTime: Long?) {
        // A missing date time is stored as 0 rather than null.
        owner.programStartTime = programDateTime ?: 0L
    }

    override fun onSegmentDurationParsed(segmentDuration: String) {
        owner.segmentDuration = segmentDuration
    }

    override fun onVariantManifestParsed(isAdTagPresent: Boolean) {
        if (isAdTagPresent) {

            Log.d(owner.logTag, "Pre-roll ad is present")
            // This changes only an existing source config; when there is none, only the flag below
            // is set.
            owner.sourceConfig?.options = SourceOptions(
                startOffset = 0.0,
                startOffsetTimelineReference = TimelineReferencePoint.Start
            )
            owner.isPrerollPresent = true
        }
    }

    override fun onVsppSessionIdParsed(vsppSessionId: String) {
        owner.vsppSessionId = vsppSessionId
        owner.analyticsData?.let { analyticsData ->
            val player = owner.player!!
            analyticsData.sessionId = vsppSessionId

            // The session id goes into the first custom data slot of the source analytics
            player.source?.let {
                SourceAnalyticsApi.from(it)?.apply {
                    customData = customData.copy(vsppSessionId)
                }
            }
        }
    }

    override fun onMasterManifestResponse(manifest: String) {
        val isHlsImageMediaPlaylistRequestOptionEnbaled =
            owner.playerConfiguration?.enableHlsImageMediaPlaylistSupport ?: false

        if (isHlsImageMediaPlaylistRequestOptionEnbaled) {
            Logger.logPlayerInfo("Master Manifest contains EXT-X-IMAGE-STREAM-INF, start parsing for images...")
            // Parsing runs on a new thread, so this callback returns without waiting for it.
            thread(start = true, block = ImageMediaPlaylistParser(manifest))
        } else {
            Logger.logPlayerError("Disabled parsing of HLS Image Media Playlist ")
        }
    }
    override fun onAudioCodecsParsed(audioCodecs: List<String>) {
        owner.audioCodecs = audioCodecs
    }
}
