/*
 * Holds one set of playback metrics as a serializable record in which every field is optional and
 * defaults to null, so a sender fills in only the metrics it has.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded keys match the property names, except drmErrors, which maps to "DRMErrors". The
 * generated equals and hashCode compare the Array fields by reference, not by their contents.
 */
@Serializable
data class MKPlaybackMetricsAnalyticSubEvent(
    val durationsWatched: Array<Double>? = null,
    val playbackStalls: Int? = null,
    val bitrateProfiles: Array<Int>? = null,
    val averageBitrate: Double? = null,
    val bufferFillTimes: Array<Double>? = null,
    val droppedVideoFrames: Int? = null,
    val audioVideoSyncErrors: Int? = null,
    val bitrateAudioProfiles: Array<Int>? = null,
    val bitrateAudioTimeStamp: Array<Double>? = null,
    val bitrateVideoProfiles: Array<Int>? = null,
    val bitrateVideoTimeStamp: Array<Double>? = null,
    val callLetter: String? = null,
    val channelNumber: String? = null,
    val mediaId: String? = null,
    val playbackStallsTimeStamps: Array<Double>? = null,
    val selectedAudioTrack: String? = null,
    val selectedSubtitleTrack: String? = null,
    val throughputTimeStamps: Array<Double>? = null,
    val throughputValues: Array<Int>? = null,
    @SerialName("DRMErrors") val drmErrors: String? = null,
    val bytesTransferred: Int? = null,
    val transferDuration: Double? = null,
    val programId: String? = null,
    val titleId: String? = null,
    val assetTitle: String? = null,
)
