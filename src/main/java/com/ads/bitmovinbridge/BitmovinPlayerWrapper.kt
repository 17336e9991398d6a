/*
 * Adapts a Bitmovin Player to the BasePlayer interface, so the rest of the player library can
 * drive playback, tracks, qualities, buffers, latency, thumbnails, fullscreen and picture in
 * picture through one object. The constructor builds the Player and PlayerView, with or without
 * analytics, then installs a network config that adds request headers and processes manifests,
 * attaches the ad tracker and registers time and source-loaded listeners. Most getters turn
 * Bitmovin quality, track and buffer objects into MK model types and yield null or an empty result
 * when there is no player. load and reload post to the main thread, where companion helpers build
 * a SourceConfig and load it. The activity lifecycle methods forward to the PlayerView, and the
 * pauseOnActivityPause flag links the picture in picture calls to the next activityPaused.
 */
package com.ads.bitmovinbridge

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager

import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.CaptionStyle
import com.bitmovin.player.PlayerView
import com.bitmovin.player.SubtitleView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.analytics.AnalyticsPlayerConfig
import com.bitmovin.player.api.analytics.AnalyticsSourceConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.ui.DefaultPictureInPictureHandler
import com.mirovio.mkplayer.BasePlayer
import com.mirovio.mkplayer.MKPlayerEvents
import com.mirovio.mkplayer.config.MKPAnalyticsConfiguration
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.config.media.MediaSourceItem
import com.mirovio.mkplayer.config.quality.AudioQuality
import com.mirovio.mkplayer.config.quality.BaseQuality
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.BaseTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.MKPFullscreenHandler
import com.mirovio.mkplayer.model.MKMediaType
import com.mirovio.mkplayer.model.buffer.MKBufferType
import com.mirovio.mkplayer.model.buffer.MKPBufferLevel
import com.mirovio.mkplayer.thumbnail.MKThumbnail
import com.mirovio.mkplayer.ui.MKPScalingMode
import com.mirovio.mkplayer.util.MKUtil

import java.util.ArrayList
import java.util.HashMap

class BitmovinPlayerWrapper(
    adListener: MKPlayerEvents.OnAdQuartileViewedPlayerListener,
    playerConfiguration: MKPlayerConfiguration?,
    mkplayerListener: MKEventDispatcher,
    activityContext: Context,
    analyticsConfiguration: MKPAnalyticsConfiguration?,
    isPhone: Boolean?
) : BasePlayer {

    internal val logTag = "MKBitmovinPlayer"
    private var subtitleView: SubtitleView? = null
    @JvmField
    var programStartTime: Long = 0
    @JvmField
    var segmentDuration = ""
    @JvmField
    var vsppSessionId = ""
    /**
     * Created in init only when a configuration is passed. It supplies playerConfig and
     * playerViewConfiguration to the constructor, and loadSource writes adaptationToken into it.
     */
    private var playerConfigHolder: PlayerConfigBuilder? = null

    /**
     * Variable holder for SourceConfig
     */
    internal var sourceConfig: SourceConfig? = null
    /**
     * Assigned exactly once in init, in either analytics branch, because it is a val; every
     * activity lifecycle call is forwarded to it.
     */
    private val playerView: PlayerView
    /**
     * Read back from playerView after construction, so it is null when no player config existed;
     * this is why the forwarding methods use safe calls throughout.
     */
    internal val player: com.bitmovin.player.api.Player?
    private var dashSource = false

    /**
     * isPrerollPresent variable is used to
     * identify whether PreRoll Ad is present in the playing content
     */
    @JvmField
    var isPrerollPresent = false

    /**
     * load, reload and unload post their work here, so the player is touched on the main thread
     * whichever thread calls them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null until setPictureInPictureHandler runs; while null, the picture in picture calls
     * do nothing and both availability checks report false.
     */
    private var pictureInPictureHandler: DefaultPictureInPictureHandler? = null

    /**
     * Lazy single instances, so activityPaused passes to off the very objects that activityResumed
     * passed to on.
     */
    private val pipEnterListener by lazy { PipEnterListener(this) }
    private val pipExitHandler by lazy { PipExitHandler(this) }

    /**
     * True only when the last source built by loadSource or loadReloadedSource got a live config,
     * that is, a live source with a low latency configuration; before any load it is false.
     */
    override fun isLowLatencyPlayback(): Boolean {
        return sourceConfig?.liveConfig != null
    }


    /**
     * Context of the hosting activity
     */
    private val context: Context
    @JvmField
    var audioCodecs: List<String>? = null


    /**
     * pauseOnActivityPause decides whether the player view is paused when the activity pauses;
     * entering or leaving picture in picture skips it once.
     */
    internal var pauseOnActivityPause = true


    /**
     * Non-null only after configureAnalytics ran. Loads then attach an AnalyticsSourceConfig built
     * from its sourceMetadata, and setAnalyticsCustomData acts only when it is set.
     */
    internal var analyticsData: AnalyticsData? = null
    /**
     * Set by initAnalytics from the application's manifest meta-data; configureAnalytics does
     * nothing while it is null.
     */
    private var analyticsConfig: AnalyticsConfig? = null
    /**
     * Attached to playerView at the end of init; activityDestroyed later points it at the view's
     * player before detaching its listeners.
     */
    private val analyticsTracker: BitmovinAdTracker

    /**
     * mkplayerListener receives player events and errors
     */
    private val playerListener: MKEventDispatcher
    /**
     * Read by activityPaused and activityResumed to decide whether the picture in picture
     * listeners are removed and added.
     */
    internal val playerConfiguration: MKPlayerConfiguration?

    @JvmField
    var fullscreenHandler: MKPFullscreenHandler? = null
    /**
     * Player config related function implementations
     */

    override fun setTargetLevel(type: MKBufferType, level: Double) {
        // Maps the MK buffer type onto the Bitmovin BufferType by comparing ordinals; any other MK
        // value changes nothing and only logs an error.
        when (type.ordinal) {
            MKBufferType.FORWARD_DURATION.ordinal -> {
                player?.buffer?.setTargetLevel(
                    BufferType.ForwardDuration,
                    level
                )
            }
            MKBufferType.BACKWARD_DURATION.ordinal -> {
                player?.buffer?.setTargetLevel(BufferType.BackwardDuration, level)
            }
            else -> {
                Log.e(logTag, "Error occured while setting the target level")
            }
        }
    }

    override fun setStereo(value: Boolean) {
        player?.vr?.isStereo = value
    }

    /**
     * Forward buffer level for the video track, or null when there is no player.
     */
    override fun getVideoBufferLength(): Double? {
        return player?.buffer?.getLevel(
            BufferType.ForwardDuration,
            MediaType.Video
        )?.level
    }

    /**
     * Forward buffer level for the audio track, or null when there is no player.
     */
    override fun getAudioBufferLength(): Double? {
        return player?.buffer?.getLevel(
            BufferType.ForwardDuration,
            MediaType.Audio
        )?.level
    }

    /**
     * BACKWARD_DURATION maps to BackwardDuration and any other type to ForwardDuration; AUDIO maps
     * to Audio and any other media to Video. The type and media in the result are read back from
     * the player's answer, so asking for (BACKWARD_DURATION, AUDIO) returns a level tagged
     * BACKWARD_DURATION and AUDIO.
     */
    override fun getLevel(btype: MKBufferType, mtype: MKMediaType): MKPBufferLevel {
        val bufferType =
            if (btype.ordinal == MKBufferType.BACKWARD_DURATION.ordinal) BufferType.BackwardDuration else BufferType.ForwardDuration
        val mediaType =
            if (mtype.ordinal == MKMediaType.AUDIO.ordinal) com.bitmovin.player.api.media.MediaType.Audio else com.bitmovin.player.api.media.MediaType.Video
        val bufferLevel = player?.buffer?.getLevel(bufferType, mediaType)
        val mkBufferType =
            if (bufferLevel?.type?.ordinal == BufferType.BackwardDuration.ordinal) MKBufferType.BACKWARD_DURATION else MKBufferType.FORWARD_DURATION
        val mkMediaType =
            if (bufferLevel?.media?.ordinal == com.bitmovin.player.api.media.MediaType.Audio.ordinal) MKMediaType.AUDIO else MKMediaType.VIDEO
        return MKPBufferLevel(
            bufferLevel?.level!!,
            bufferLevel.targetLevel,
            mkMediaType,
            mkBufferType
        )
    }

    /**
     * Builds a new SubtitleView on every call and replaces the stored one. It styles the view from
     * the system captioning settings, so callers should add the returned view only once.
     */
    override fun getSubtitleView(): Any? {
        subtitleView = SubtitleView(context).apply { setPlayer(player) }
        subtitleView?.let {
            // Apply the caption style chosen in the system accessibility settings
            val userStyle = (context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager).userStyle
            it.setStyle(
                CaptionStyle(
                    userStyle.foregroundColor,
                    userStyle.backgroundColor,
                    userStyle.windowColor,
                    userStyle.edgeType,
                    userStyle.edgeColor,
                    userStyle.typeface
                )
            )
        }
        // Styles embedded in the subtitle stream are switched off and the user's default text size
        // is used, so the system caption settings applied above decide how subtitles look.
        subtitleView?.setApplyEmbeddedStyles(false)
        subtitleView?.setUserDefaultTextSize()
        return subtitleView
    }

    /**
     * Does nothing until configureAnalytics has created analyticsData; otherwise the map is handed
     * to AnalyticsData.applyCustomData together with the player.
     */
    override fun setAnalyticsCustomData(customData: HashMap<String, String>) {
        if (analyticsData != null) {
            AnalyticsData.applyCustomData(customData, player!!)
        }
    }

    /**
     * Reports 0.0 rather than null when no player exists.
     */
    override fun duration(): Double? {
        return player?.duration ?: 0.0
    }

    override fun getSegmentDuration() = segmentDuration

    override fun play() {
        player?.play()
    }

    /**
     * Volume
     */
    override fun getVolume(): Int? {
        return player?.volume
    }

    override fun setVolume(volume: Int) {
        player?.volume = volume
    }

    override fun getProgramStartTimeFromManifestInSec() = programStartTime

    override fun getVsppSessionId() = vsppSessionId

    /**
     * isNetworkConfigEnabled is always true, so init always installs this config. The interceptor
     * is kept in httpHeaderHolder so that setCustomHTTPHeaders can change headers later, and the
     * manifest processor reports back to this wrapper through ManifestParsedListener. It must run
     * after player is assigned, because it writes into player.config.
     */
    private fun setupNetworkConfig() {
        if (isNetworkConfigEnabled) {
            val manifestResponseProcessor = ManifestResponseProcessor(
                ManifestParsedListener(this),
                player
            )
            val requestHeaderInterceptor = RequestHeaderInterceptor()
            httpHeaderHolder = requestHeaderInterceptor
            player?.config?.networkConfig = NetworkConfig(requestHeaderInterceptor, manifestResponseProcessor)
        }
    }

    /**
     * Reads the analytics license key from the application's manifest meta-data. The same key
     * becomes RemoteCallManager.userAgent and builds analyticsConfig; when no ApplicationInfo is
     * found, the key is an empty string.
     */
    private fun initAnalytics() {
        //Start Analytics plugin
        val packageName = context.packageName
        val ai = if (packageName != null) {
            context.packageManager?.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        } else {
            null
        }
        val licenseKey = if (ai != null) ai.metaData.getString("BITMOVIN_ANALYTICS_LICENSE_KEY").toString() else ""
        RemoteCallManager.userAgent = licenseKey
        analyticsConfig = AnalyticsConfig(licenseKey)
    }

    /**
     * Null until setupNetworkConfig runs in init; setCustomHTTPHeaders has no effect before then.
     */
    private var httpHeaderHolder: RequestHeaderInterceptor? = null

    /**
     * Copies size, frame rate, bitrate, label, id and codec of each available quality; returns an
     * empty list when there is no player or source.
     */
    override fun getAvailableVideoQualities(): List<VideoQuality> {
        val qualities = player?.source?.availableVideoQualities
        val mkpVideoQuality: MutableList<VideoQuality> = ArrayList()
        if (qualities != null) {
            for (prop in qualities) {
                val bitMovinVideoQuality = VideoQuality(
                    prop.width, prop.height, prop.frameRate
                )
                bitMovinVideoQuality.bitrate = prop.bitrate
                bitMovinVideoQuality.label = prop.label
                bitMovinVideoQuality.qualityId = prop.id
                bitMovinVideoQuality.codec = prop.codec
                mkpVideoQuality.add(bitMovinVideoQuality)
            }
        }
        return (mkpVideoQuality)
    }

    /**
     * Same copy as for video, without dimensions or frame rate; empty when there is no player or
     * source.
     */
    override fun getAvailableAudioQualities(): List<AudioQuality> {
        val qualities = player?.source?.availableAudioQualities
        val mkpAudioQuality: MutableList<AudioQuality> = ArrayList()
        if (qualities != null) {
            for (prop in qualities) {
                val bitMovinAudioQuality = AudioQuality()
                bitMovinAudioQuality.bitrate = prop.bitrate
                bitMovinAudioQuality.label = prop.label
                bitMovinAudioQuality.qualityId = prop.id
                bitMovinAudioQuality.codec = prop.codec
                mkpAudioQuality.add(bitMovinAudioQuality)
            }
        }
        return mkpAudioQuality
    }

    /**
     * Expects a qualityId as returned by getAvailableAudioQualities; nothing happens without a
     * player or source.
     */
    override fun setAudioQuality(value: String) {
        player?.source?.setAudioQuality(value)
    }

    override fun setVideoQuality(value: String) {
        player?.source?.setVideoQuality(value)
    }

    /**
     * Each Bitmovin audio track is copied field by field, and a codec is added from audioCodecs
     * when the id allows it; the result is empty without a player or source.
     */
    override fun getAvailableAudioTracks(): List<com.mirovio.mkplayer.config.track.AudioTrack> {
        val qualities = player?.source?.availableAudioTracks
        val mkpTrackQuality: MutableList<com.mirovio.mkplayer.config.track.AudioTrack> = ArrayList()
        qualities?.forEachIndexed { _, track ->
            val audioTrack = com.mirovio.mkplayer.config.track.AudioTrack()
            audioTrack.url = track.url
            audioTrack.language = track.language
            audioTrack.label = track.label
            audioTrack.id = track.id
            audioTrack.isDefault = track.isDefault
            // audioCodecs is indexed by the numeric track id. For example, with two codecs, id "1"
            // gets audioCodecs[1] and id "2" gets no codec. A non-numeric id gets no codec.
            val trackIndex = track.id.toIntOrNull()
            if (trackIndex != null && (audioCodecs?.size ?: 0) > trackIndex) {
                audioTrack.codec = audioCodecs?.get(trackIndex)
            }
            mkpTrackQuality.add(audioTrack)
        }
        return mkpTrackQuality
    }

    override fun setAudio(trackId: String) {
        player?.source?.setAudioTrack(trackId)
    }

    /**
     * The list always starts with a placeholder whose id and label are "off" and whose language is
     * null, so it has at least one entry even without a player; setSubtitleTrack turns that id
     * back into "no subtitles".
     */
    override fun getAvailableSubtitleTracks(): List<Subtitles> {
        val qualities = player?.source?.availableSubtitleTracks
        val mkpTrackQuality: MutableList<Subtitles> = ArrayList()
        val baseTrack = Subtitles()
        baseTrack.language = null
        baseTrack.label = "off"
        baseTrack.id = "off"
        mkpTrackQuality.add(baseTrack)
        qualities?.forEachIndexed { _, track ->
            val subtitleTrack = Subtitles()
            subtitleTrack.url = track.url
            subtitleTrack.language = track.language
            subtitleTrack.label = track.label
            subtitleTrack.id = track.id
            subtitleTrack.isDefault = track.isDefault
            mkpTrackQuality.add(subtitleTrack)
        }
        return mkpTrackQuality
    }

    override fun setSubtitleTrack(trackId: String?) {
        // "off" becomes null, which the player treats as switching subtitles off; any other id,
        // null included, is passed on unchanged.
        if (trackId == "off") {
            player?.source?.setSubtitleTrack(null)
        } else {
            player?.source?.setSubtitleTrack(trackId)
        }
    }

    /**
     * Never returns null: when nothing is selected or there is no player, a VideoQuality with
     * every field null is returned.
     */
    override fun getCurrentVideoQuality(): VideoQuality {
        val quality = player?.source?.selectedVideoQuality
        val videoQuality = VideoQuality(quality?.width, quality?.height, quality?.frameRate)
        videoQuality.qualityId = quality?.id
        videoQuality.label = quality?.label
        videoQuality.codec = quality?.codec
        videoQuality.bitrate = quality?.bitrate
        return videoQuality
    }

    /**
     * When nothing is selected or there is no player, every copied field is null.
     */
    override fun getCurrentAudioQuality(): AudioQuality {
        val qualities = player?.source?.selectedAudioQuality
        val audioQuality = AudioQuality()
        audioQuality.qualityId = (qualities?.id)
        audioQuality.label = qualities?.label
        audioQuality.codec = qualities?.codec
        return audioQuality
    }

    override fun getCurrentAudioTrack(): com.mirovio.mkplayer.config.track.AudioTrack {
        val track = player?.source?.selectedAudioTrack
        val audioTrack = com.mirovio.mkplayer.config.track.AudioTrack()
        audioTrack.url = (track?.url)
        audioTrack.language = track?.language
        audioTrack.label = track?.label
        audioTrack.id = track?.id
        audioTrack.isDefault = track?.isDefault
        return audioTrack
    }

    override fun getCurrentSubtitleTrack(): Subtitles {

        // A null selection is reported as the same "off" placeholder that
        // getAvailableSubtitleTracks lists first.
        val baseTrack = player?.source?.selectedSubtitleTrack

        val subtitleTrack = Subtitles()
        if (baseTrack == null) {
            subtitleTrack.language = null
            subtitleTrack.label = "off"
            subtitleTrack.id = "off"
        } else {
            subtitleTrack.url = (baseTrack.url)
            subtitleTrack.language = baseTrack.language
            subtitleTrack.label = baseTrack.label
            subtitleTrack.id = baseTrack.id
            subtitleTrack.isDefault = baseTrack.isDefault
        }

        return subtitleTrack
    }

    /**
     * @description returns the current playheadPosition of the currently playing video
     *
     * @return Playhead position
     */
    override fun getCurrentTime(): Double? {
        // Without a player the time is 0.0. For live streams, the absolute-time offset is added to
        // the playhead: an offset of 1000.0 and a currentTime of 25.0 give 1025.0, while a null
        // offset gives null.
        if (player == null) {
            return 0.0
        }
        return if (isLive() == true) {
            player?.playbackTimeOffsetToAbsoluteTime?.plus(player.currentTime)
        } else {
            player?.currentTime
        }
    }

    /**
     * The player's own currentTime, without the live absolute offset that getCurrentTime adds.
     */
    override fun getRelativeCurrentTime() = player?.currentTime

    /**
     * Describes what is being rendered now, which may differ from the selected quality; fields are
     * null without a player.
     */
    override fun getPlaybackVideoData() : VideoQuality {
        val data = player?.playbackVideoData
        val videoQuality =
            VideoQuality(
                data?.width,
                data?.height,
                data?.frameRate
            )
        videoQuality.bitrate = data?.bitrate
        return videoQuality

    }

    /**
     * Only id, label and codec are copied from the audio data being played; they are null without
     * a player.
     */
    override fun getPlaybackAudioData() : AudioQuality{
        val data = player?.playbackAudioData
        val audioQuality = AudioQuality()
        audioQuality.qualityId = data?.id
        audioQuality.label= data?.label
        audioQuality.codec= data?.codec
        return audioQuality

    }

    override fun getThumbnail(position: Double, id: String?): MKThumbnail?{
        /*For DASH sources the thumbnails of the player source are used*/
        /*For other sources the thumbnails come from ThumbnailManager*/
        return if(dashSource){
            val thumbnail = player?.source?.getThumbnail(position)
            if (thumbnail != null) {
                MKThumbnail(thumbnail.start,thumbnail.end,thumbnail.uri,thumbnail.x,thumbnail.y,thumbnail.width,thumbnail.height,thumbnail.text,false)
            } else {
                null
            }
        } else {
            ThumbnailManager.getThumbnailAt(position, id)
        }
    }

    /**
     * The low latency getters and the setter below are null or do nothing when the player or its
     * lowLatency API is missing.
     */
    override fun getTargetLatency(): Double? {
        return player?.lowLatency?.targetLatency
    }

    override fun getLatency(): Double? {
        return player?.lowLatency?.latency
    }

    override fun isLive(): Boolean? {
        return player?.isLive
    }

    override fun setTargetLatency(latency: Double) {
        player?.lowLatency?.targetLatency = latency
    }

    override fun getPlaybackSpeed(): Float? {

        return player?.playbackSpeed

    }

    override fun setPlaybackSpeed(speed: Float) {
        player?.playbackSpeed = speed
    }

    override fun mute() {
        player?.mute()
    }

    override fun unmute() {
        player?.unmute()

    }

    override fun isMuted(): Boolean? {
        return player?.isMuted
    }

    /**
     * Every start= value is replaced by startTime and every end= value by the literal END, so
     * "x.mpd?start=10&end=20" with startTime "50" becomes "x.mpd?start=50&end=END". The rewritten
     * URL is loaded later on the main thread.
     */
    override fun reload(mSource: MediaSourceItem?, startTime: String) {
        var url = mSource?.dataSourceUrl
        val regex = Regex("start=[^?&]+")
        url = url?.replace(regex, "start=$startTime")
        val manifestUrl = url.toString().replace(Regex("end=[^?&]+"), "end=END")

        mainHandler.post {
            loadReloadedSource(mSource, this, manifestUrl)
        }

    }

    /**
     * @description loads the MediaSource (Subtitles and DRM)to be played onto player
     *
     * @param mSource the video source that has to be played
     */
    override fun load(mSource: MediaSourceItem?) {
        // Posted rather than run directly, so sourceConfig, dashSource and isLowLatencyPlayback
        // still describe the previous source until the posted loadSource runs.
        mainHandler.post {
            loadSource(mSource, this)
        }
    }

    /**
     * A null argument is ignored. The source is loaded without an analytics source config and
     * leaves sourceConfig and dashSource unchanged.
     */
    override fun loadOffline(offlineSourceConfig: Any?) {
        if (offlineSourceConfig != null) {
            player?.load(Source(offlineSourceConfig as OfflineSourceConfig))
        }
    }

    override fun enterFullscreen() {
        playerView.enterFullscreen()
    }

    override fun exitFullscreen() {
        playerView.exitFullscreen()
    }

    override fun enterPictureInPicture() {
        // Entering picture in picture pauses the activity. When a handler is set, clearing the
        // flag stops the following activityPaused from pausing the player view.
        pauseOnActivityPause = pictureInPictureHandler == null
        // On failure the flag goes back to true, so the next activityPaused pauses the view again,
        // and the listener receives error code 0 with the message.
        try {
            pictureInPictureHandler?.enterPictureInPicture()
        } catch (error: IllegalArgumentException) {
            error.printStackTrace()
            Logger.logPlayerError("Error entering PIP" + error.localizedMessage)
            pauseOnActivityPause = true
            val localizedMessage = error.localizedMessage ?: "Unknown Error"
            playerListener.error(0, localizedMessage)
        } catch (error: NullPointerException) {
            error.printStackTrace()
            Logger.logPlayerError("Error entering PIP: " + error.localizedMessage)
            pauseOnActivityPause = true
            playerListener.error(0, error.localizedMessage ?: "Unknown Error")
        }
    }

    override fun exitPictureInPicture() {
        // Cleared whether or not a handler exists, so the next activityPaused skips pausing the
        // view once.
        pauseOnActivityPause = false
        pictureInPictureHandler?.exitPictureInPicture()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
       playerView.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Binds a new DefaultPictureInPictureHandler to the given activity and player; until this
     * runs, the picture in picture calls do nothing.
     */
    override fun setPictureInPictureHandler(pipActivity: Activity) {
        val pipHandler = DefaultPictureInPictureHandler(pipActivity, player)
        this.pictureInPictureHandler = pipHandler
        playerView.setPictureInPictureHandler(pipHandler)
    }

    override fun isPrerolladPresent(): Boolean {
        return isPrerollPresent
    }

    /***
     * Called when the hosting activity pauses. The player view is paused
     * unless picture in picture was just entered or left.
     */
    override fun activityPaused() {
        if (pauseOnActivityPause) {
            playerView.onPause()
        }
        // Reset so that the skip granted by the picture in picture calls lasts for one pause only.
        pauseOnActivityPause = true
        // The listeners stay off while paused and are added again in activityResumed; the
        // configuration flag must read the same at both calls for the on and off calls to pair up.
        if (playerConfiguration?.isPictureInPictureEnabled == true) {
            playerView.off(pipEnterListener)
            playerView.off(pipExitHandler)
        }
    }

    /**
     * The picture in picture listeners are registered before the view resumes, so they are in
     * place when it resumes.
     */
    override fun activityResumed() {
        if (playerConfiguration?.isPictureInPictureEnabled == true) {
            playerView.on(PlayerEvent.PictureInPictureEnter::class, pipEnterListener)
            playerView.on(PlayerEvent.PictureInPictureExit::class, pipExitHandler)
        }
        playerView.onResume()
    }

    override fun activityStarted() {
        playerView.onStart()
    }

    override fun activityStopped() {
        playerView.onStop()
    }

    /**
     * The view is destroyed first; then the tracker is pointed at the view's player, an off call
     * is made for each tracker listener type, and the two references that registerTimeListeners
     * added are passed to off.
     */
    override fun activityDestroyed() {
        playerView.onDestroy()

        analyticsTracker.player = playerView.player
        playerView.off(ScalingModeChangedHandler(analyticsTracker))
        analyticsTracker.player?.off(ErrorForwarder(analyticsTracker))
        analyticsTracker.player?.off(ErrorListenFunction(analyticsTracker))
        analyticsTracker.player?.off(WarningAdapter(analyticsTracker))
        analyticsTracker.player?.off(SourceWarningAdapter(analyticsTracker))
        analyticsTracker.player?.off(DestroyListener(analyticsTracker))
        analyticsTracker.player?.off(SourceLoadHandler(analyticsTracker))
        analyticsTracker.player?.off(SourceLoadedHandler(analyticsTracker))
        analyticsTracker.player?.off(SourceUnloadedHandler3(analyticsTracker))
        analyticsTracker.player?.off(ReadyEventHandler(analyticsTracker))
        analyticsTracker.player?.off(PlayListenHandler(analyticsTracker))
        analyticsTracker.player?.off(PlayingHandler(analyticsTracker))
        analyticsTracker.player?.off(TimeChangedFunction(analyticsTracker))
        analyticsTracker.player?.off(TimeChangedForAdFunction(analyticsTracker))
        analyticsTracker.player?.off(TimeShiftedListenFunction(analyticsTracker))
        analyticsTracker.player?.off(TimeShiftListenFunction(analyticsTracker))
        analyticsTracker.player?.off(SeekEventForwarder(analyticsTracker))
        analyticsTracker.player?.off(SeekedEventForwarder(analyticsTracker))
        analyticsTracker.player?.off(MutedHandler(analyticsTracker))
        analyticsTracker.player?.off(UnmutedForwarder(analyticsTracker))
        analyticsTracker.player?.off(PausedAdapter(analyticsTracker))
        analyticsTracker.player?.off(StallStartedAdapter(analyticsTracker))
        analyticsTracker.player?.off(StallEndedListener2(analyticsTracker))
        analyticsTracker.player?.off(VideoSizeHandler(analyticsTracker))
        analyticsTracker.player?.off(RenderFirstFrameHandler(analyticsTracker))
        analyticsTracker.player?.off(DroppedVideoFramesHandler(analyticsTracker))
        analyticsTracker.player?.off(MetadataParsedHandler(analyticsTracker))
        analyticsTracker.player?.off(MetadataHandler(analyticsTracker))
        analyticsTracker.player?.off(DownloadFinishedForwarder(analyticsTracker))
        analyticsTracker.player?.off(AudioDownloadQualityAdapter2(analyticsTracker))
        analyticsTracker.player?.off(VideoDownloadQualityAdapter2(analyticsTracker))
        analyticsTracker.player?.off(AudioPlaybackQualityRelay(analyticsTracker))
        analyticsTracker.player?.off(VideoPlaybackQualityChangedFunction(analyticsTracker))
        analyticsTracker.player?.off(AudioQualityChangedHandler(analyticsTracker))
        analyticsTracker.player?.off(VideoQualityChangedHandler(analyticsTracker))
        analyticsTracker.player?.off(AudioTrackChangedHandler2(analyticsTracker))
        analyticsTracker.player?.off(SubtitleTrackChangedFunction(analyticsTracker))
        analyticsTracker.player?.off(CastAvailableFunction(analyticsTracker))
        analyticsTracker.player?.off(CastStartedListenFunction(analyticsTracker))
        analyticsTracker.player?.off(CastStartForwarder(analyticsTracker))
        analyticsTracker.player?.off(CastStoppedForwarder(analyticsTracker))
        analyticsTracker.player?.off(CastTimeUpdatedHandler(analyticsTracker))
        analyticsTracker.player?.off(CastWaitingHandler(analyticsTracker))
        analyticsTracker.player?.off(PlaybackFinishedAdapter(analyticsTracker))
        player?.off(::onTimeChanged)
        player?.off(::onSourceLoaded)
    }

    /**
     * Runs on every TimeChanged event and only for live streams. It adds maxTimeShift minus
     * timeShift to the absolute time and writes the sum into the tracker's ad state. A time of
     * 1000.0, timeShift -20.0 and maxTimeShift -120.0 give 1000 + (-120 - -20) = 900.0; a null
     * maxTimeShift adds 0.0.
     */
    fun updateLiveTimeOffset(){
        if(player?.isLive == true){
            var liveEdgeTime = getCurrentTime()
            if(liveEdgeTime != null){
                liveEdgeTime += timeShift()?.let { maxTimeShift()?.minus(it) } ?: 0.0
                analyticsTracker.adState?.playheadTime = liveEdgeTime
            }
        }
    }

    /**
     * Reports 0.0 without a player, unlike maxTimeShift, which reports null.
     */
    override fun timeShift(): Double? {
        return (player?.timeShift ?: 0.0)
    }

    override fun maxTimeShift(): Double?{
        return (player?.maxTimeShift)
    }

    override fun isStalled(): Boolean? {
        return player?.isStalled
    }

    /**
     * Asks the player to move to the given time shift.
     */
    override fun timeShift(seconds: Double) {
        player?.timeShift(seconds)
    }

    override fun isPlaying(): Boolean? {
        return player?.isPlaying
    }

    override fun pause() {
        player?.pause()
    }

    override fun seek(time: Double) {
        player?.seek(time)
    }

    override fun isPaused(): Boolean? {
        return player?.isPaused
    }


    /**
     * Reflects only an explicit "dash" urlType at the last loadSource or loadReloadedSource, not a
     * URL that is merely detected as DASH.
     */
    override fun isDashSource()  = dashSource

    override fun setMaxSelectableVideoBitrate(bitrate: Int) {
        player?.setMaxSelectableVideoBitrate(bitrate)
    }

    override fun preload() {
        player?.preload()
    }

    override fun playbackTimeOffsetToAbsoluteTime() = player?.playbackTimeOffsetToAbsoluteTime

    override fun playbackTimeOffsetToRelativeTime() = player?.playbackTimeOffsetToRelativeTime

    /**
     * Registered in registerTimeListeners; on each loaded source the tracker receives that
     * source's absolute-time offset.
     */
    internal fun onSourceLoaded(sourceLoadedEvent: SourceEvent) {
        analyticsTracker.setTimeOffset(player?.playbackTimeOffsetToAbsoluteTime)
        Log.d(logTag, "OnSourceLoadedListener " + sourceLoadedEvent.timestamp)

    }

    /**
     * The handler is only stored; the view always receives the same adapter, fullscreenListener,
     * which is built with this wrapper.
     */
    override fun setFullscreenHandler(fullscreenHandler: MKPFullscreenHandler?) {
        this.fullscreenHandler = fullscreenHandler
        playerView.setFullscreenHandler(fullscreenListener)
    }

    override fun isFullscreen() = playerView.isFullscreen


    /**
     * False whenever no handler has been set.
     */
    override fun isPictureInPictureAvailable()
        = pictureInPictureHandler?.isPictureInPictureAvailable == true

    override fun isPictureInPicture()
        = pictureInPictureHandler?.isPictureInPicture == true

    override fun setCustomHTTPHeaders(customHTTPHeadersMap: HashMap<String, String>) {
        // Replaces the whole header map held by the interceptor rather than merging with it.
        httpHeaderHolder?.extraHeaders = customHTTPHeadersMap
    }

    override fun getScalingMode(): MKPScalingMode {
        val scalingMode= playerView.scalingMode
        // Fit, and any mode other than Stretch or Zoom, is reported as FIT.
        return when (scalingMode) {
            ScalingMode.Stretch -> MKPScalingMode.STRETCH
            ScalingMode.Zoom -> MKPScalingMode.ZOOM
            else -> MKPScalingMode.FIT
        }

    }

    override fun setScalingMode(scalingMode: MKPScalingMode) {
        val scalingModeValue = when(scalingMode) {
            MKPScalingMode.FIT -> com.bitmovin.player.api.ui.ScalingMode.Fit
            MKPScalingMode.STRETCH -> com.bitmovin.player.api.ui.ScalingMode.Stretch
            MKPScalingMode.ZOOM -> com.bitmovin.player.api.ui.ScalingMode.Zoom
        }

        playerView.scalingMode = scalingModeValue
    }

    override fun currentVideoFrameRate() = player?.currentVideoFrameRate

    override fun getPlayerView(): View {
        return playerView
    }

    override fun droppedVideoFrames()= player?.droppedVideoFrames
    override fun isStereo(): Boolean? {
        return player?.vr?.isStereo
    }

    override fun isCastAvailable() = player?.isCastAvailable

    override fun isCasting() = player?.isCasting

    /**
     * Runs at once on the calling thread, while unload below is posted to the main thread.
     */
    override fun destroy() {
        player?.destroy()
    }

    override fun unload() {
        mainHandler.post {
            player?.unload()
        }
    }

    /**
     * Declared above init, so it is set before the constructor body runs.
     */
    private val fullscreenListener = FullscreenHandlerAdapter(this)


    /**
     * Acts only when initAnalytics has set analyticsConfig. It builds a new AnalyticsData and
     * wraps all thirty custom data values and the experiment name in a SourceMetadata, together
     * with title, video id, CDN provider, the fixed "MKPlayer" string and isPhone. Each later load
     * attaches this metadata to its Source.
     */
    private fun configureAnalytics(
        analyticsConfiguration: MKPAnalyticsConfiguration,
        isPhone: Boolean?
    ) {
        if (this.analyticsConfig != null) {
            analyticsData = AnalyticsData()

            // customData1 from AnalyticsData takes precedence over the configuration's value
            val customData1 = (analyticsData as AnalyticsData).customData1 ?: analyticsConfiguration.customData1

            val customData = CustomData(
                customData1 = customData1,
                customData2 = analyticsConfiguration.customData2,
                customData3 = analyticsConfiguration.customData3,
                customData4 = analyticsConfiguration.customData4,
                customData5 = analyticsConfiguration.customData5,
                customData6 = analyticsConfiguration.customData6,
                customData7 = analyticsConfiguration.customData7,
                customData8 = analyticsConfiguration.customData8,
                customData9 = analyticsConfiguration.customData9,
                customData10 = analyticsConfiguration.customData10,
                customData11 = analyticsConfiguration.customData11,
                customData12 = analyticsConfiguration.customData12,
                customData13 = analyticsConfiguration.customData13,
                customData14 = analyticsConfiguration.customData14,
                customData15 = analyticsConfiguration.customData15,
                customData16 = analyticsConfiguration.customData16,
                customData17 = analyticsConfiguration.customData17,
                customData18 = analyticsConfiguration.customData18,
                customData19 = analyticsConfiguration.customData19,
                customData20 = analyticsConfiguration.customData20,
                customData21 = analyticsConfiguration.customData21,
                customData22 = analyticsConfiguration.customData22,
                customData23 = analyticsConfiguration.customData23,
                customData24 = analyticsConfiguration.customData24,
                customData25 = analyticsConfiguration.customData25,
                customData26 = analyticsConfiguration.customData26,
                customData27 = analyticsConfiguration.customData27,
                customData28 = analyticsConfiguration.customData28,
                customData29 = analyticsConfiguration.customData29,
                customData30 = analyticsConfiguration.customData30,
                experimentName = analyticsConfiguration.experimentName
            )
            analyticsData?.sourceMetadata = SourceMetadata(
                analyticsConfiguration.title,
                analyticsConfiguration.videoId,
                analyticsConfiguration.cdnProvider,
                "MKPlayer",
                isPhone,
                customData
            )
        }
    }

    /**
     * Declared above init so that it already holds true when setupNetworkConfig runs in the
     * constructor; moved below init, it would still be false at that point.
     */
    private val isNetworkConfigEnabled = true

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        updateLiveTimeOffset()
    }

    /**
     * Uses bound function references, which activityDestroyed passes to off again.
     */
    private fun registerTimeListeners() {
        player?.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        player?.on(SourceEvent.Loaded::class, ::onSourceLoaded)
    }

    /**
     * The order matters. Fields are stored first, then the player and its view are built, then
     * player is read back from the view, and only then can the network config, the tracker
     * attachment and the listeners, which all use player, be set up.
     */
    init {
        analyticsTracker = BitmovinAdTracker(adListener, mkplayerListener)
        this.playerListener = mkplayerListener
        this.playerConfiguration = playerConfiguration
        this.context = activityContext

        if (playerConfiguration != null) {
            this.playerConfigHolder = PlayerConfigBuilder(playerConfiguration)
        }

        // Analytics is used only when both flags are true; the analyticsConfig!! below depends on
        // initAnalytics having just run.
        if (playerConfiguration?.isPlayerAnalyticsEnabled!! &&
            (playerConfiguration?.publishBitmovinAnalytics == true)
            ) {
                initAnalytics()
                val config = playerConfigHolder?.playerConfig
                val bitmoviPlayer = if (config != null) {
                    Player(
                        activityContext,
                        config,
                        AnalyticsPlayerConfig.Enabled(
                            analyticsConfig!!,
                            DefaultMetadata(customUserId = analyticsConfiguration?.userId)
                        )
                    )
                } else {
                    null
                }
                playerView = PlayerView(
                    activityContext,
                    bitmoviPlayer,
                    playerConfigHolder?.playerViewConfiguration!!
                )
                // configureAnalytics needs the analytics config that initAnalytics created, so it
                // runs only on this branch; without an analytics configuration, analyticsData
                // stays null.
                if (analyticsConfiguration != null) {
                    configureAnalytics(analyticsConfiguration, isPhone)
                }
            } else {

                val config = playerConfigHolder?.playerConfig
                val bitmoviPlayer = if (config != null) {
                    Player(activityContext, config, AnalyticsPlayerConfig.Disabled)
                } else {
                    null
                }

                playerView = PlayerView(
                    activityContext, bitmoviPlayer,
                    playerConfigHolder?.playerViewConfiguration!!
                )

            }

         // Makes the view fill whatever container the host adds it to.
         playerView.layoutParams = ViewGroup.LayoutParams(
             ViewGroup.LayoutParams.MATCH_PARENT,
             ViewGroup.LayoutParams.MATCH_PARENT
         )

        // Null when the view was built without a player, which happens when there was no player
        // config.
        this.player = playerView.player

        setupNetworkConfig()

        analyticsTracker.attachPlayer(playerView)
        registerTimeListeners()
    }

    /**
     * Both loaders write into the wrapper's sourceConfig and dashSource, and they run on the main
     * thread via mainHandler.
     */
    companion object {

        /**
         * This method is used to load regular sources.
         */
        private fun loadSource(mSource: MediaSourceItem?, playerWrapper: BitmovinPlayerWrapper) {
            if (mSource != null) {
                val dataSourceUrl = mSource.dataSourceUrl
                if (dataSourceUrl != null) {
                    // Reset on every load, so only the explicit "dash" branch below leaves it
                    // true.
                    playerWrapper.dashSource = false
                    if (mSource.urlType.equals("hls", ignoreCase = true)) {
                        playerWrapper.sourceConfig = SourceConfig(
                            dataSourceUrl,
                            SourceType.Hls,
                            thumbnailTrack = ThumbnailTrack("")
                        )
                    } else {
                        // Only this explicit "dash" branch sets dashSource. A URL that is merely
                        // recognised as DASH does not set it, and every load first resets it to false.
                        if (mSource.urlType.equals("dash", ignoreCase = true)) {
                            playerWrapper.dashSource = true
                            playerWrapper.sourceConfig = SourceConfig(dataSourceUrl, SourceType.Dash)
                        } else {
                            // The fallback checks the URL text, case-insensitively, for "mpd"
                            // before "m3u", so a URL containing both is loaded as DASH; anything
                            // else is left to SourceConfig.fromUrl.
                            if (dataSourceUrl.contains("mpd", ignoreCase = true)) {
                                playerWrapper.sourceConfig =
                                    SourceConfig(dataSourceUrl, SourceType.Dash)
                            } else if (dataSourceUrl.contains("m3u", ignoreCase = true)) {
                                playerWrapper.sourceConfig =
                                    SourceConfig(dataSourceUrl, SourceType.Hls)
                            } else {
                                playerWrapper.sourceConfig = SourceConfig.fromUrl(dataSourceUrl)
                            }
                        }
                    }
                    playerWrapper.sourceConfig?.title = mSource.title
                    playerWrapper.sourceConfig?.posterSource = mSource.posterSource
                    playerWrapper.playerConfigHolder?.adaptationToken = mSource.castPosterSource
                    playerWrapper.sourceConfig?.metadata = mSource.metadata

                    /**
                     * For Low-latency playback the values stored in MKPLiveConfiguration are used
                     */
                    if (mSource.isLive) {
                        val liveConfig = mSource.liveConfig
                        val lowLatencyConfiguration = liveConfig?.lowLatencyConfiguration
                        if (lowLatencyConfiguration != null) {
                            val config = SourceLiveConfig()
                            config.targetLatency = lowLatencyConfiguration.targetLatency
                            config.catchupConfig.playbackRate =
                                lowLatencyConfiguration.catchupConfig.playbackRate
                            config.catchupConfig.seekThreshold =
                                lowLatencyConfiguration.catchupConfig.seekThreshold
                            config.fallbackConfig.playbackRate =
                                lowLatencyConfiguration.fallbackConfig.playbackRate
                            config.fallbackConfig.seekThreshold =
                                lowLatencyConfiguration.fallbackConfig.seekThreshold
                            config.minTimeShiftBufferDepth =
                                lowLatencyConfiguration.minTimeShiftBufferDepth
                            playerWrapper.sourceConfig?.liveConfig = config
                        }
                    }

                    // Collect the query parameters of the source URL and sign the request
                    val requestParams = HashMap<String, String>()
                    // Only the part between the first and second "?" is parsed. A pair without "="
                    // is dropped, and a value is cut at its second "=", so "a=1&b&c=x=y" yields
                    // a=1 and c=x.
                    val parsedParams =
                        dataSourceUrl.split("?").getOrNull(1)
                    if (parsedParams != null) {
                        for (param in parsedParams.split("&")) {
                            val values = param.split("=")
                            if (values.size > 1) {
                                requestParams[Uri.decode(values[0])] = Uri.decode(values[1])
                            }
                        }
                    }
                    // Set after parsing, so it overrides any "ads" parameter taken from the URL.
                    requestParams["ads"] = "no"

                    val signature = PlaybackSigner.signRequest("GET", requestParams)
                    val stsToken = PlaybackSigner.stsToken

                    // The two entries are appended only when both a signature and an STS token
                    // exist; with map addition, they replace any source metadata under the same
                    // keys.
                    if (signature != null && stsToken != null) {
                        playerWrapper.sourceConfig?.metadata =
                            playerWrapper.sourceConfig?.metadata.orEmpty() +
                                mapOf("kss_signature" to signature, "kss_ststoken" to stsToken)
                    }

                    /**
                     * Start offset handling for Live and OnDemand sources
                     */
                    var offset: Double =
                        mSource.options?.startOffset ?: 0.0

                    // For on-demand sources and live events, the start is pinned to 0 from Start
                    // unless the reference is END with a zero offset. END with offset 0 keeps the
                    // player's default; START with offset 0 gives (0, Start).
                    if (!mSource.isLive || mSource.isLiveEvent) {
                        if (mSource.options?.startOffsetMKTimelineReference !=
                            com.mirovio.mkplayer.config.media.MKTimelineReferencePoint.END || offset != 0.0
                        ) {
                            playerWrapper.sourceConfig?.options = SourceOptions(
                                0.0,
                                TimelineReferencePoint.Start
                            )
                        }
                    }
                    // Positive offsets on on-demand sources replace that option. With END as the
                    // reference the offset is negated, so 30 becomes SourceOptions(-30.0, End).
                    // Live events keep (0, Start), and plain live sources get no options.
                    if (!mSource.isLive && offset > 0) {
                        val timelineReference: TimelineReferencePoint
                        if (mSource.options?.startOffsetMKTimelineReference !=
                            com.mirovio.mkplayer.config.media.MKTimelineReferencePoint.END
                        ) {
                            timelineReference = TimelineReferencePoint.Start
                        } else {
                            timelineReference = TimelineReferencePoint.End
                            offset = -offset
                        }
                        playerWrapper.sourceConfig?.options =
                            SourceOptions(offset, timelineReference)

                    }

                    // A Widevine config is used for any license URL, asking for security level L3
                    // when software decoding is preferred, with drmProperties as license request
                    // headers.
                    if (mSource.drmLicenseUrl != null) {
                        val drmConfig = WidevineConfig(mSource.drmLicenseUrl)
                        if (MKUtil.getPreferSoftwareDecoding()) {
                            drmConfig.preferredSecurityLevel = "L3"
                        }
                        playerWrapper.sourceConfig?.drmConfig = drmConfig
                        playerWrapper.sourceConfig?.drmConfig?.httpHeaders = mSource.drmProperties
                    }
                    // With no player, nothing is loaded, yet sourceConfig and dashSource keep
                    // their new values.
                    if (playerWrapper.sourceConfig != null) {
                        if (playerWrapper.analyticsData != null) {
                            playerWrapper.player?.load(
                                Source(
                                playerWrapper.sourceConfig!!, AnalyticsSourceConfig.Enabled(
                                playerWrapper.analyticsData?.sourceMetadata!!))
                            )
                        } else {
                            playerWrapper.player?.load(
                                Source(
                                playerWrapper.sourceConfig!!))
                        }
                    }
                }
            }
        }

        /**
         * Mirrors loadSource but loads the rewritten url. It adds no request signature, no start
         * offset options and no adaptationToken, and it detects the stream type from urlType or
         * the original dataSourceUrl.
         */
        private fun loadReloadedSource(
            mSource: MediaSourceItem?,
            playerWrapper: BitmovinPlayerWrapper,
            url: String
        ) {
            if (mSource != null) {
                val dataSourceUrl = mSource.dataSourceUrl
                if (dataSourceUrl != null) {
                    playerWrapper.dashSource = false
                    if (mSource.urlType.equals("hls", ignoreCase = true)) {
                        playerWrapper.sourceConfig = SourceConfig(
                            url,
                            SourceType.Hls,
                            thumbnailTrack =
                            ThumbnailTrack("")
                        )
                    } else {
                        if (mSource.urlType.equals("dash", ignoreCase = true)) {
                            playerWrapper.dashSource = true
                            playerWrapper.sourceConfig = SourceConfig(url, SourceType.Dash)
                        } else {
                            // The type is detected from the original dataSourceUrl while the
                            // rewritten url is the one loaded; both differ only in their start and
                            // end values.
                            if (dataSourceUrl.contains("mpd", ignoreCase = true)) {
                                playerWrapper.sourceConfig = SourceConfig(url, SourceType.Dash)
                            } else if (dataSourceUrl.contains("m3u", ignoreCase = true)) {
                                playerWrapper.sourceConfig = SourceConfig(url, SourceType.Hls)
                            } else {
                                playerWrapper.sourceConfig = SourceConfig.fromUrl(url)
                            }
                        }
                    }
                    playerWrapper.sourceConfig?.title = mSource.title
                    playerWrapper.sourceConfig?.posterSource = mSource.posterSource
                    playerWrapper.sourceConfig?.metadata = mSource.metadata
                    if (mSource.isLive) {
                        val liveConfig = mSource.liveConfig
                        val lowLatencyConfiguration = liveConfig?.lowLatencyConfiguration
                        if (lowLatencyConfiguration != null) {
                            val config = SourceLiveConfig()
                            config.targetLatency = lowLatencyConfiguration.targetLatency
                            config.catchupConfig.playbackRate =
                                lowLatencyConfiguration.catchupConfig.playbackRate
                            config.catchupConfig.seekThreshold =
                                lowLatencyConfiguration.catchupConfig.seekThreshold
                            config.fallbackConfig.playbackRate =
                                lowLatencyConfiguration.fallbackConfig.playbackRate
                            config.fallbackConfig.seekThreshold =
                                lowLatencyConfiguration.fallbackConfig.seekThreshold
                            config.minTimeShiftBufferDepth =
                                lowLatencyConfiguration.minTimeShiftBufferDepth
                            playerWrapper.sourceConfig?.liveConfig = config
                        }
                    }
                    if (mSource.drmLicenseUrl != null) {
                        val drmConfig = WidevineConfig(mSource.drmLicenseUrl)
                        if (MKUtil.getPreferSoftwareDecoding()) {
                            drmConfig.preferredSecurityLevel = "L3"
                        }
                        playerWrapper.sourceConfig?.drmConfig = drmConfig
                        playerWrapper.sourceConfig?.drmConfig?.httpHeaders = mSource.drmProperties
                    }
                    if (playerWrapper.sourceConfig != null) {
                        if (playerWrapper.analyticsData != null) {
                            playerWrapper.player?.load(
                                Source(
                                playerWrapper.sourceConfig!!,
                                AnalyticsSourceConfig.Enabled(playerWrapper.analyticsData?.sourceMetadata!!)
                            ))
                        } else {
                            playerWrapper.player?.load(
                                Source(
                                playerWrapper.sourceConfig!!))
                        }
                    }
                }
            }
        }
    }

}
