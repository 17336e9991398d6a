package com.mirovio.mkplayer.analytics

import androidx.annotation.Keep

@Keep
data class MKPlayerAnalyticsData(
    /**
     * Number of video frames dropped
     */
    val droppedVideoFrames : Int,

    /**
     * Number of video Stall
     */
    val videoStalls : Int,

    /**
     * Audio track name which is currently playing
     */
    val currentAudioTrackName : String,

    /**
     * Audio track language
     */
    val currentAudioTrackLanguage : String,

    /**
     * Asset master manifest url
     */
    val masterManifestUrl : String,

    /**
     * Video bitrate
     */
    val currentVideoBitrate : Int?,

    /**
     * Video width
     */
    val videoWidth : Int,

    /**
     * Video height
     */
    val videoHeight : Int,

    /**
     * Audio bitrate
     */
    val currentAudioBitrate : Int?,

    /**
     * Current subtitle track is selected or not
     */
    val subtitleEnable: Boolean,

    /**
     * Video segment duration
     */
    val segmentDuration : String?,

    /**
     * Player Session ID
     */
    val vsppSessionId: String?,

    /**
     * Current subtitle track name
     */
    val currentSubtitleTrack: String,

    /**
     * Video segment type
     */
    val currentSegmentType: String,

    /**
     * Video current playing segment url
     */
    val currentSegmentUrl: String,

    /**
     * List of available audio bitrates
     */
    val availableAudioBitrates: ArrayList<Int>?,

    /**
     * List of available video bitrates
     */
    val availableVideoBitrates: ArrayList<Int>?,

    /**
     * List of available subtitle tracks
     */
    val availableSubtitleTracks: ArrayList<String>?,

    /**
     * List of available audio tracks
     */
    val availableAudioTracks: ArrayList<String>?,

    /**
     * DRM system
     */
    val drmSystem : String,

    // Beacon interval
    val beaconInterval : Long,
    // Total Bytes Transferred
    val totalBytesTransferred: Long,
    // Total Transfer Duration
    val totalTransferDuration: Double,
    // Total Duration Watched
    val totalDurationWatched: Double,
    // Tune Duration Data
    val tuneDurationData : HashMap<String, Double>?
)
