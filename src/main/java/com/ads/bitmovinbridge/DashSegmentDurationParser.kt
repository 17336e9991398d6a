/*
 * Scans one manifest line for space-separated tokens that contain maxSegmentDuration and reports
 * the first one through listener.listener.onSegmentDurationParsed. Each later match only logs an
 * error. As a Function0, it runs through invoke().
 */
package com.ads.bitmovinbridge

import android.util.Log

internal class DashSegmentDurationParser(
    private val manifestLine: String,
    private val listener: ManifestResponseProcessor
) : Function0<Unit> {
    override fun invoke() {
        val durationArray =
            manifestLine.split(" ").filter { it.contains("maxSegmentDuration") }
        var cnt = 0
        // The counter allows one callback per line, even if the manifest line repeats the
        // attribute.
        for (duration in durationArray) {
            if (cnt == 0) {
                listener.listener.onSegmentDurationParsed(duration.substringAfter("")
                    .substringBefore("\""))
            } else {
                Log.e(
                    "MKPlayer",
                    "preprocessHttpResponse: ignoring segment duration parsing"
                )
            }
            cnt++
        }
    }
}
