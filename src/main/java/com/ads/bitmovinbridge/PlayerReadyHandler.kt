package com.ads.bitmovinbridge

import android.util.Log
import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener

/**
 * player ready action with quality info tracking
 */
internal class PlayerReadyHandler(
    private val player: MKPlayer
) : OnMKReadyListener {

    /**
     * player ready action
     */
    override fun onReady(event: MKPReadyEvent) {
        // Each analytics list below is cleared before refilling, so a repeated ready event
        // replaces the earlier values instead of appending duplicates.
        val basePlayer = player.basePlayer
        // Seek to program start offset only if autoplay is set to true and no preroll ad is present
        if ((basePlayer == null || !basePlayer.isPrerolladPresent()) &&
            player.configuration?.autoplay == true
        ) {
            // A null basePlayer counts as no preroll, so the seek still happens when autoplay is
            // on.
            player.seekToOffsetOnStart(true)
        }

        player.isReady = true
        // Collect vsppSessionId for analytics
        player.mPlayerAnalytics?.let { analytics ->
            analytics.vsppSessionId = player.basePlayer?.getVsppSessionId().orEmpty()
        }
        // Collect video bitrate list
        player.mPlayerAnalytics?.let { analytics ->
            val qualityList = player.getAvailableVideoQualities()
            analytics.audioTrackList?.clear()
            if (qualityList != null) {
                for (quality in qualityList) {
                    analytics.audioTrackList?.add(quality.bitrate!!)
                }
            }
        }
        // Collect Audio track  bitrate list
        player.mPlayerAnalytics?.let { analytics ->
            val audioQualityList = player.getAvailableAudioQualities()
            analytics.trackList?.clear()
            if (audioQualityList != null) {
                for (audioQuality in audioQualityList) {
                    val bitrate: Int = audioQuality.bitrate!!
                    // Bitrates of 0 or 1 are left out; only values of 2 and above are recorded.
                    if (bitrate > 1) {
                        analytics.trackList?.add(bitrate)
                    }
                }
            }
        }
        // Collect subtitle tracks
        player.mPlayerAnalytics?.populateSubtitleTracks(player.getAvailableSubtitleTracks())
        // Collect Audio Languages
        player.mPlayerAnalytics?.let { analytics ->
            val audioTrackList = player.getAvailableAudioTracks()
            analytics.qualityList?.clear()
            if (audioTrackList != null) {
                for (audioTrack in audioTrackList) {
                    val lang = audioTrack!!.language.toString()
                    // Tracks with an empty language string are skipped.
                    if (lang.isNotEmpty()) {
                        analytics.qualityList?.add(lang)
                    }
                }
            }
        }
        // Stop playback if the activity went away before the player was created
        if (player.playerActivityStoppedOrDestroyed) {
            Log.e(
                player.TAG,
                "onReady() - Playback stopped because the activity was stopped or destroyed before player creation was completed."
            )
            // This runs last, so ready is already true and analytics are already collected when
            // playback is stopped.
            player.onActivityStopped()
        }

    }
}
