package com.galnevex.common.domain.analytic

/**
 * Every property is a nullable var defaulting to null, so an instance can be built with no
 * arguments and filled in one field at a time, and any field never assigned stays null. Because
 * this is a data class, equals, hashCode, toString and copy cover every constructor property.
 * Since the properties are vars, hashCode changes when any field is reassigned or any list's
 * contents change, so an instance should not be mutated while it is a key in a hash map or an
 * element of a hash set. copy() is shallow: the MutableList fields of a copy refer to the same
 * list objects as the source, so adding to a copy's list also changes the source unless a new list
 * is assigned first. Two lists that hold the same values compare equal, whereas a null list and an
 * empty list do not.
 */
data class AnalyticPlayMetrics(

    var termination : String? = null,

    /** Total duration of an asset watched by a viewer. One single user can watch an asset,
        stop watching, and resume watching later. All Playing and milliseconds watched are added together. **/
    var durationWatched : Double? = null,

    /** Number of video playback stalls that occurred during playback. **/
    var playbackStalls : Int? = null,

    /** For an asset with Adaptative Bitrate, the different video encoding profiles
        played during playback. **/
    var bitrateProfiles : MutableList<Int>? = null,

    /** Number of bytes transferred to play an asset. **/
    var bytesTransferred : Int? = null,

    /** Number of frames that were dropped during playback **/
    var droppedVideoFrames : Int? = null,

    /** Duration for getting FPS request. This is calculated from the time when request is made to the
        time the response is returned. **/
    var fpsRequestDuration : Int? = null,

    /** Duration for getting FPS certificate request. This is calculated from the time when request is made to the
        time the response is returned. **/
    var fpsCertRequestDuration : Int? = null,

    /** For an asset with ABR, the different video encoding profiles played during playback. **/
    var bitrateVideoProfiles : MutableList<Int>? = null,

    /** Duration of time while playing when the viewer experienced blank screen **/
    var blankScreenDuration : Double? = null,

    /** Numbers of bytes streamed to play an asset. **/
    var bytesTransfered : MutableList<Int>? = null,

    /** Call Letter of a channel. TV-linear only **/
    var callLetter : String? = null,

    /** Channel number tuned. TV-linear only **/
    var channelNumber : String? = null,

    /** Duration for getting DRM request. This is calculated from the time when request is made to the
       time the response is returned. **/
    var drmRequestDuration : Double? = null,

    /** Duration for performing all short pauses to stop a video. This is called when the final stop is called **/
    var finalBeaconDuration: Double? = null,

    /** Duration for the video player to initialize from the time when the request starts. **/
    var initPlayerDuration : Double? = null,

    /** Manifest processing mode **/
    var manifestMode: String? = null,

    /** Actual number of retry attempts (init refresh), optional. **/
    var manifestRetryCountActualValue: Int? = null,

    /** Configured number of retry attempts (init refresh), optional. **/
    var manifestRetryCountConfiguredValue: Int? = null,

    /** Reason for retry (init refresh), optional. **/
    var manifestRetryReason: String? = null,

    /** URL associated to the reason for retry (init refresh), optional. **/
    var manifestRetryUrl: String? = null,

    /** Duration for getting Master Manifest request. This is calculated from the time when request is made to the
      time the response is returned. **/
    var masterManifestRequestDuration: Double? = null,

    /** Unique identifier for the media to be played. **/
    var mediaId : String? = null,

    /** Unique identifier of the program for this asset. TV-linear only  **/
    var programId : String? = null,

    /** Duration for querying a TV-linear program. **/
    var programQueryDuration: Double? = null,

    /**  Duration for registering device. This is calculated from the time when request is made to the
       time the response is returned. **/
    var registerDeviceDuration : Double? = null,

    /**  Duration for Roll Media request. This is calculated from the time when request is made to the
       time the response is returned. **/
    var rollRequestDuration : Double? = null,

    /** Time duration for the video player from the time when the viewer clicked the button to play to the time when the video player plays the first frame. **/
    var startPlaybackDuration : Double? = null,

    /** Video position of the moment play occurs (before the first non-zero viewing). **/
    var startPlayPosition : Double? = null,

    /** Duration for performing the final pause to stop a video. **/
    var stopPlaybackDuration : Double? = null,

    /** Video position of the moment stop occurs **/
    var stopPlayPosition : Double? = null,

    /** Tracks information **/
    var tracks : String? = null,

    /** Duration for retrieving stream (video, audio, caption, etc.) data from the origin server/web server.
      This is calculated from the time when request is made to the time the response is returned. **/
    var transferDuration : Double? = null,

    /** Duration for performing all the steps to tune to the channel. This is calculated from the time when it receives a tune call to the
      time the program is tuned. **/
    var tuneDuration : Double? = null,

    /** Session Id of a TV-linear playback. **/
    var vsppSessionId : String? = null,

    /** Another format for durationWatched that contains an Array of durations a play occurred **/
    var durationsWatched : MutableList<Double>? = null,
    /** Average bitrate when playing an ABR video (KBPS)  **/
    var averageBitrate : Double? = null,
    /** Time durations for buffer to fill - from 0 to buffer is filled **/
    var bufferFillTimes : MutableList<Double>? = null,
    /** Number of errors where the difference between the current audio playback time and the video play back time is
     beyond a certain threshold **/
    var audioVideoSyncErrors : Int? = null,
    /** The list of distinct bitrates (in kbps) of each audio encoding profile used during playback. **/
    var bitrateAudioProfiles : MutableList<Int>? = null,
    /** List of timestamp where the audio encoding profile was changed  **/
    var bitrateAudioTimeStamp : MutableList<Double>? = null,
    /** List of timestamp where the video encoding profile was changed (mS) **/
    var bitrateVideoTimeStamp : MutableList<Double>? = null,
    /** Timestamp of the moment the stall occurred (ms)   **/
    var playbackStallsTimeStamps : MutableList<Double>? = null,
    /** Description of the selected audio track **/
    var selectedAudioTrack : String? = null,
    /** Description of the selected subtitle track **/
    var selectedSubtitleTrack : String? = null,
    /** Time when the amount of data received has been measured (mS) **/
    var throughputTimeStamps : MutableList<Double> ? = null,
    /** portion of throughput data that is actually used to render as asset in a viewer's screen **/
    var throughputValues : MutableList<Int>? = null,

    var drmErrors: String? = null,
    var serviceGrouping: Int? = null,
)
