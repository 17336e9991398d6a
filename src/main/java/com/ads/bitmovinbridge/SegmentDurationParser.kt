/*
 * Takes the duration from the first EXTINF entry of a playlist text and passes it, unparsed, to
 * the listener held by the given ManifestResponseProcessor; later EXTINF entries are only logged.
 */
package com.ads.bitmovinbridge

import android.util.Log

internal class SegmentDurationParser(
    private val playlistText: String,
    private val listener: ManifestResponseProcessor
) : () -> Unit {

    override fun invoke() {
        reportSegmentDurations()
    }

    private fun reportSegmentDurations() {
        // Splitting on '#' gives one chunk per tag, so each EXTINF chunk also carries the URI line
        // that follows it.
        val segments = playlistText.split("#")
            .filter { it.contains("EXTINF") }
        for ((count, line) in segments.withIndex()) {
            // Report the segment duration from the first segment of the playlist
            if (count == 0) {
                val afterTag = line.substringAfter("EXTINF:")
                if (afterTag.isNotEmpty()) {
                    // For a chunk "EXTINF:6.006,\nseg0.ts" the text before the first comma,
                    // "6.006", is reported.
                    val durationString = afterTag.substringBefore(",") + ""
                    listener.listener.onSegmentDurationParsed(durationString)
                }
            } else {
                Log.e("MKPlayer", "preprocessHttpResponse: ignoring segment duration parsing")
            }
        }
    }
}
