/*
 * Holds one playout-metrics sub-event for analytics as a flat, serializable record of timings,
 * counters, identifiers and stream details. Every property is nullable and defaults to null, so a
 * caller sets only the metrics it has and leaves the rest out. The only behavior beyond data
 * storage comes from the serialization plugin.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKPlayoutMetricsAnalyticSubEvent(
    val termination: String? = null,
    val durationWatched: Double? = null,
    val playbackStalls: Int? = null,
    val bitrateProfiles: Array<Int>? = null,
    val bytesTransferred: Int? = null,
    val droppedVideoFrames: Int? = null,
    @SerialName("FPSRequestDuration")
    val fpsRequestDuration: Int? = null,
    @SerialName("FPSCertRequestDuration")
    val fpsCertRequestDuration: Int? = null,
    val bitrateVideoProfiles: Array<Int>? = null,
    val blankScreenDuration: Double? = null,
    val callLetter: String? = null,
    val channelNumber: String? = null,
    @SerialName("DRMRequestDuration")
    val drmRequestDuration: Double? = null,
    val finalBeaconDuration: Double? = null,
    val initPlayerDuration: Double? = null,
    val manifestMode: String? = null,
    val manifestRetryCountActualValue: Int? = null,
    val manifestRetryCountConfiguredValue: Int? = null,
    val manifestRetryReason: String? = null,
    val manifestRetryUrl: String? = null,
    val masterManifestRequestDuration: Double? = null,
    val mediaId: String? = null,
    val programId: String? = null,
    val programQueryDuration: Double? = null,
    val registerDeviceDuration: Double? = null,
    val rollRequestDuration: Double? = null,
    val startPlaybackDuration: Double? = null,
    val startPlayPosition: Double? = null,
    val stopPlaybackDuration: Double? = null,
    val stopPlayPosition: Double? = null,
    val tracks: String? = null,
    val transferDuration: Double? = null,
    val tuneDuration: Double? = null,
    val vsppSessionId: String? = null,
    val titleId: String? = null,
    val assetTitle: String? = null
)
