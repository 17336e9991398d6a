/*
 * Adapts the MKPlayer SDK to the IPlayer contract. setupPlayer must run first: it creates the
 * view, the configuration and the player, and every later call reaches the lateinit player. load
 * then builds a source from the asset with auth tokens, analytics, CDN parameters and a start
 * offset, and registers error and download listeners; the add*Listener methods wrap SDK events
 * into plain callbacks, several also feeding the analytics collector or speaking accessibility
 * announcements. Times cross the interface as milliseconds and reach the player as seconds, and
 * onDestroy tears down player, audio and the announcement scope.
 */
package com.normevik.players

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.config.MKPAnalyticsConfiguration
import com.mirovio.mkplayer.config.MKPBackendConfiguration
import com.mirovio.mkplayer.config.MKPCdnOptions
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.config.MKSourceConfig
import com.mirovio.mkplayer.config.media.MKPSourceOptions
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.AudioTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.data.MKPCastStartedEvent
import com.mirovio.mkplayer.event.data.MKPDownloadFinishedEvent
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.data.MKPPausedEvent
import com.mirovio.mkplayer.event.data.MKPPlayEvent
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.data.MKPStallEndedEvent
import com.mirovio.mkplayer.event.data.MKPStallStartedEvent
import com.mirovio.mkplayer.event.data.MKPTimeShiftedEvent
import com.mirovio.mkplayer.event.data.MKPlaybackFinishedEvent
import com.mirovio.mkplayer.event.listeners.OnMKCastStartedListener
import com.mirovio.mkplayer.event.listeners.OnMKDownloadFinishedListener
import com.mirovio.mkplayer.event.listeners.OnMKErrorListener
import com.mirovio.mkplayer.event.listeners.OnMKPausedListener
import com.mirovio.mkplayer.event.listeners.OnMKPlayListener
import com.mirovio.mkplayer.event.listeners.OnMKPlaybackFinishedListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import com.mirovio.mkplayer.event.listeners.OnMKStallEndedListener
import com.mirovio.mkplayer.event.listeners.OnMKStallStartedListener
import com.mirovio.mkplayer.event.listeners.OnMKTimeShiftedListener
import com.mirovio.mkplayer.event.listeners.OnMKTimeChangeListener
import com.mirovio.mkplayer.event.listeners.OnMKCastAvailableListener
import com.mirovio.mkplayer.event.listeners.OnMKCastStartListener
import com.mirovio.mkplayer.event.listeners.OnMKCastStoppedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastTimeUpdatedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastWaitingForDeviceListener
import com.mirovio.mkplayer.event.listeners.OnMKSeekedListener
import com.mirovio.mkplayer.event.listeners.OnMKSourceLoadedListener
import com.mirovio.mkplayer.event.data.MKPCastAvailableEvent
import com.mirovio.mkplayer.event.data.MKPCastStartEvent
import com.mirovio.mkplayer.event.data.MKPCastStoppedEvent
import com.mirovio.mkplayer.event.data.MKPCastTimeUpdatedEvent
import com.mirovio.mkplayer.event.data.MKPSeekedEvent
import com.mirovio.mkplayer.event.data.MKPSourceLoadedEvent
import com.normevik.R
import com.normevik.activities.VideoActivity
import com.normevik.analytic.IPlayerAnalyticDataCollector
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.explayer.AudioSelector
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.explayer.QualitySelector
import com.galnevex.common.domain.player.DeviceTypeMapper
import com.galnevex.common.domain.player.MkAudioManager
import com.galnevex.common.domain.player.PlayerError
import com.galnevex.common.domain.player.SubtitlesHelper
import com.galnevex.core.accessibility.MKAccessibilityImplementation
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

const val MK_PLAYER_SDK_VERSION = "1.25.1"

private const val DEFAULT_PLAYER_URL = "https://player-gateway.example"

class MediaKindImplementation(
    private val context: Context,
    private val preferenceService: PreferenceService,
    private val playerAnalyticDataCollector: IPlayerAnalyticDataCollector,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val audioManager: MkAudioManager,
    private val mkAccessibility: MKAccessibilityImplementation,
    private val deviceUtilsInterface: DeviceUtilsInterface
) : IPlayer {

    /**
     * Starts as the stored token, empty if none; setupPlayer and load re-read it, and an empty
     * value falls back to the environment's AuthToken and then to an empty string.
     */
    private var authToken: String =
        preferenceService.getPreference(PreferenceService.TOKEN, "")
    private var retries = 0
    private var playerConfiguration: MKPlayerConfiguration? = null
    /**
     * Created only in setupPlayer; any method reaching player before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var player: MKPlayer
    private var activity: VideoActivity? = null
    /**
     * Same lifecycle as player; it is both the view handed to the player and the target of
     * accessibility announcements.
     */
    private lateinit var playerView: ViewGroup
    /**
     * Set by timeShift and cleared when the SDK reports a time shift, but only if
     * addTimeShiftedListener was registered.
     */
    private var isSeeking = false
    private var timeShift = false
    /**
     * Fixed at construction from the profile's IP status, with a missing status treated as not in
     * home, and passed to the player in setupPlayer.
     */
    private val inHomeStatus: Boolean
    private lateinit var onMKErrorListener: OnMKErrorListener
    /**
     * Resolved once at construction because it is a val; supplies the fallback player URL and auth
     * token.
     */
    private val environment = preferenceService.environment?.value?.toEnvironmentItem()
    /**
     * Runs announcements on the main thread; cancelled in onDestroy, after which announcementEvent
     * launches nothing that runs.
     */
    private val announcementScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main)

    init {
        inHomeStatus = preferenceService.profileIpStatus?.isInHome() ?: false
    }

    /**
     * Order matters: audio is requested and the token refreshed before the configuration is built,
     * and the player must exist before its picture-in-picture handler and in-home status can be
     * set. The returned RelativeLayout is the view the caller has to attach.
     */
    override fun setupPlayer(activity: VideoActivity, channelId: String?, contentId: String?): ViewGroup {
        audioManager.requestTheAudio()
        authToken = preferenceService.getPreference(PreferenceService.TOKEN, "")
        playerView = RelativeLayout(activity)
        this.activity = activity

        val configuration = MKPlayerConfiguration().apply {
            this.isCastEnabled = true
            // Stores this configuration object in the field while it is still being filled in.
            playerConfiguration = this
            this.autoplay = true
            this.isLoggingEnabled = true
            this.useDrmSessionForClearPeriods = true
            this.devicesThatRequireSurfaceWorkaround = null
            // Analytics
            this.isAnalyticsEnabled = true
            // Hls Images
            this.enableHlsImageMediaPlaylistSupport = true
            // Set the tokens
            val baseUrl = environment?.playerUrl
                ?: "https://player-gateway.example"
            // A stored token takes precedence; with none stored the environment's AuthToken is
            // used, else an empty string.
            val token = authToken.ifEmpty { environment?.AuthToken ?: "" }
            this.backendConfiguration = MKPBackendConfiguration(
                baseUrl, token,
                "azuki"
            )

            Timber.d("SETUP_PLAYER server: ${this.backendConfiguration?.serverUrl}")
            this.isPictureInPictureEnabled = true
        }
        // The cast to RelativeLayout holds because playerView was just assigned a RelativeLayout
        // above.
        player = MKPlayer(activity, playerView as RelativeLayout, configuration)
        player.setPictureInPictureHandler(activity as Activity)
        player.setInHomeStatus(inHomeStatus)

        player.getPlayerMetrics()

        return playerView
    }

    /**
     * Re-reads the token, registers a fresh error and download listener pair, binds analytics to
     * this asset, then builds the source configuration and hands it to the player. Each call adds
     * another pair of listeners, and only removeAllEventListeners in releasePlayer drops them. The
     * token parameter becomes the application token, while the stored or environment token becomes
     * the STS token.
     */
    @Throws(IOException::class)
    override fun load(
        asset: IAsset?,
        token: String?,
        bookmark: Long?,
        timeShift: Boolean,
        errorHandler: ((PlayerError) -> Unit)?
    ) {
        authToken = preferenceService.getPreference(PreferenceService.TOKEN, "")
        setPlayerListeners(errorHandler)

        // Runs before player.load so the collector is bound to the player and asset before the
        // source is loaded.
        playerAnalyticDataCollector.init(player, asset)

        this.timeShift = timeShift
        getImageFromAsset(asset)

        val contentId = asset?.mediaUid
        val title = getTitleFromAsset(asset)
        // Only a type of exactly "LIVE" is treated as live; any other type, or a null asset,
        // counts as VOD.
        val isLiveContent = asset?.type == "LIVE"
        val assetToken = authToken.ifEmpty { environment?.AuthToken ?: "" }

        val config = MKSourceConfig(
            title = title,
            mediaUid = contentId,
            applicationToken = token,
            isLive = isLiveContent,
            stsToken = assetToken
        )

        // Device id and app session id travel as key=value strings in the free-form fields; the
        // session id is created and persisted on first use by getAppSessionId.
        val analyticConfig = MKPAnalyticsConfiguration(
            // CDN name to display in analytics, used to differentiate playback on CDN or CDN complex workflows.
            cdnName = "CDN",
            // QoS parameters.
            qosParams = "clientBuildVersion=7.12.1",
            other1 = "deviceId=${deviceUtilsInterface.deviceId}",
            other2 = "appSessionId=${getAppSessionId()}",
            // Display name used to identify the user.
            displayName = preferenceService.getPreference(PreferenceService.USERNAME),
            platformName = "MKPlayer-Android",
            sessionTitle = getTitleFromAsset(asset),
            // Unique Id for VOD session and event id for live sessions.
            sessionId = asset?.mediaUid,
        )

        Timber.d("Player_Session_Analytics_Starting: Title ${getTitleFromAsset(asset)}, Video id ${asset?.mediaUid}, User id ${preferenceService.getPreference(PreferenceService.USERNAME)}")

        val cdnOptions = createCdnOptions(asset)
        // The bookmark is milliseconds and the start offset seconds: 90500 ms truncates to 90 and
        // becomes 90.0, and a null bookmark starts at 0.0.
        val sourceOptions = MKPSourceOptions(TimeUnit.MILLISECONDS.toSeconds(bookmark ?: 0L).toDouble())

        val sourceConfiguration = MKPSourceConfiguration(
            sourceConfig = config,
            analyticsConfig = analyticConfig,
            cdnOptions = cdnOptions
        ).apply { options = sourceOptions }
        player.load(sourceConfiguration)

    }

    override fun isCurrentWindowSeekable(): Int = 0

    /**
     * Fires on every time update; the time value itself is dropped, so callers must query
     * positions themselves.
     */
    override fun addTimeChangeListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKTimeChangeListener {
            override fun onTimeChanged(time: Double) {
                unit()
            }
        })
    }

    override fun addSourceLoaderListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKSourceLoadedListener {
            override fun onSourceLoaded(event: MKPSourceLoadedEvent) {
                unit()
            }
        })
    }

    /**
     * Starts playback itself before notifying, in addition to the autoplay flag set in
     * setupPlayer.
     */
    override fun addReadyStateListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKReadyListener {
            override fun onReady(event: MKPReadyEvent) {
                player.play()
                unit()
            }
        })
    }

    /**
     * This and the cast listeners below only log the event name and forward it; the event payloads
     * are ignored.
     */
    override fun addCastAvailableListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKCastAvailableListener {
            override fun onCastAvailable(evt: MKPCastAvailableEvent) {
                Timber.d("player_MKPCastAvailableEvent")
                unit()
            }
        })
    }

    override fun addCastStartListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKCastStartListener {
            override fun onCastStart(evt: MKPCastStartEvent) {
                Timber.d("player_MKPCastStartEvent")
                unit()
            }
        })
    }

    /**
     * Unlike the other cast listeners, this one resumes playback once a cast session has started,
     * then notifies the caller.
     */
    override fun addCastStartedListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKCastStartedListener {
            override fun onCastStarted(evt: MKPCastStartedEvent) {
                Timber.d("player_MKPCastStartedEvent")
                player.play()
                unit()
            }
        })
    }

    override fun addCastStoppedListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKCastStoppedListener {
            override fun onCastStopped(event: MKPCastStoppedEvent) {
                Timber.d("player_MKPCastStoppedEvent")
                unit()
            }
        })
    }

    override fun addCastWaitingForDeviceListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKCastWaitingForDeviceListener {
            override fun onCastWaitingForDevice() {
                Timber.d("player_OnMKCastWaitingForDeviceListener")
                unit()
            }
        })
    }

    override fun addCastTimeUpdatedListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKCastTimeUpdatedListener {
            override fun onCastTimeUpdated(evt: MKPCastTimeUpdatedEvent) {
                Timber.d("player_MKPCastTimeUpdatedEvent")
                unit()
            }
        })
    }

    override fun onTitleChange(title: String) {
    }

    override fun toggleMute(isMute: Boolean) {
        if (isMute) player.mute() else player.unMute()

    }

    override fun addOnErrorLicenseListener(unit: () -> Unit) {
    }

    override fun addOnErrorNetworkListener(unit: () -> Unit) {
    }

    /**
     * Packs the present values into a JSON object, e.g. {"PostalCode":"12345","CountryCode":"US"},
     * and passes it Base64-encoded without line breaks. With both values null the empty object {}
     * is still encoded and sent.
     */
    override fun setLocationDetails(zipCode: String?, countryCode: String?) {
        val coordinates = mutableMapOf<String, String>()
        zipCode?.let { coordinates["PostalCode"] = it }

        // Adding a valid key/value: Country code value for the country where User is currently located.
        countryCode?.let { coordinates["CountryCode"] = it }
        val jsonString = Gson().toJson(coordinates)
        val base64String =
            Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        if (base64String.isNotEmpty()) {
            player.setLocationDetails(base64String)
        }
    }

    /**
     * Custom CDN parameters: the device type mapped from client configuration plus the asset's zip
     * and country ids, each empty when the asset or the value is missing.
     */
    private fun createCdnOptions(asset: IAsset?): MKPCdnOptions {
        val customParams = hashMapOf<String, String>(
            "Device" to DeviceTypeMapper.getPlayerDeviceType(clientConfigurationProvider.deviceType),
            "Zip" to (asset?.zipCodeId ?: ""),
            "Country" to (asset?.countryCodeId ?: "")
        )

        return MKPCdnOptions(customParams)
    }

    /**
     * Besides the callback, each play event notifies analytics and queues a spoken resume
     * announcement on the main scope.
     */
    override fun addPlayListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKPlayListener {
            override fun onPlay(eventMKP: MKPPlayEvent) {
                playerAnalyticDataCollector.onPlay()
                announcementEvent(context.getString(R.string.resume_playing))
                unit()
            }
        })
    }

    /**
     * Mirror of the play listener for pause, with the paused announcement.
     */
    override fun addPauseListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKPausedListener {
            override fun onPaused(event: MKPPausedEvent) {
                playerAnalyticDataCollector.onPaused()
                announcementEvent(context.getString(R.string.paused_playing))
                unit()
            }
        })
    }

    /**
     * Stall end and start map to buffering stopped and started in analytics, before the caller is
     * notified.
     */
    override fun addStallEndedListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKStallEndedListener {
            override fun onStallEnded(event: MKPStallEndedEvent) {
                playerAnalyticDataCollector.onBufferingStopped()
                unit()
            }
        })
    }

    override fun addStallStartedListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKStallStartedListener {
            override fun onStallStarted(event: MKPStallStartedEvent) {
                playerAnalyticDataCollector.onBufferingStarted()
                unit()
            }
        })
    }

    override fun addSeekListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKSeekedListener {
            override fun onSeeked(event: MKPSeekedEvent) {
                unit()
            }
        })
    }


    /**
     * Playback finish is reported to analytics before the caller is notified.
     */
    override fun addEndedListener(unit: () -> Unit) {
        player.addEventListener(object : OnMKPlaybackFinishedListener {
            override fun onPlaybackFinished(finishedEvent: MKPlaybackFinishedEvent) {
                playerAnalyticDataCollector.onPlaybackFinished()
                unit()
            }
        })
    }

    /**
     * Registers no caller callback; its only effect is to clear the isSeeking flag set by
     * timeShift.
     */
    override fun addTimeShiftedListener() {
        player.addEventListener(object : OnMKTimeShiftedListener {
            override fun onTimeShifted(event: MKPTimeShiftedEvent) {
                if (isSeeking) {
                    isSeeking = false
                }
            }
        })
    }


    // Audio & Subtitles
    override fun getAudioListener(): AudioSubtitlesListener {
        // Each call returns a new object whose methods query the player every time, so lists and
        // selections follow the current source; subtitle tracks are represented with AudioSelector
        // too.
        return object : AudioSubtitlesListener {
            override fun getAudioList(): ArrayList<AudioSelector> {
                // A null track list from the player becomes an empty list.
                return ArrayList(player.getAvailableAudioTracks()?.map {
                    it.toAudioSelector()
                } ?: emptyList())
            }

            override fun changeAudio(audioSelector: AudioSelector) {
                player.setAudio(audioSelector.id)
            }

            override fun getSelectedAudio(): AudioSelector {
                // With no current track a selector with all fields empty is returned.
                return player.getCurrentAudioTrack()?.toAudioSelector() ?: AudioSelector("", "", "")
            }

            /**
             * True when there is at least one subtitle track or, failing that, at least one audio
             * track; both null or empty gives false.
             */
            override fun canChangeAudio(): Boolean {
                return player.getAvailableSubtitleTracks().let {
                    if (!it.isNullOrEmpty()) true else player.getAvailableAudioTracks().let { audioList -> !audioList.isNullOrEmpty() }
                }
            }

            /**
             * Applies stored preferences: the primary audio language code is tried first and the
             * secondary only if no track matches it. Subtitles are touched only when the client
             * configuration defaults them on and the primary subtitle preference counts as
             * enabled; then the primary code is matched, falling back to the secondary.
             */
            override fun resetSelectedAudio() {
                val audioList = getAudioList()
                val subtitlesList = getSubtitlesList()

                val primaryAudio: String? =
                    preferenceService.getPreference(PreferenceService.PRIMARY_AUDIO)
                val secondaryAudio: String? =
                    preferenceService.getPreference(PreferenceService.SECONDARY_AUDIO)

                val primarySubs: String? =
                    preferenceService.getPreference(PreferenceService.PRIMARY_SUBS)
                val secondarySubs: String? =
                    preferenceService.getPreference(PreferenceService.SECONDARY_SUBS)

                // Set the audio based on the location
                audioList.find { it.code == primaryAudio }?.let { audio: AudioSelector ->
                    changeAudio(audio)
                } ?: run {
                    // Get secondary audio if primary audio is null
                    audioList.find { it.code == secondaryAudio }?.let { audio: AudioSelector ->
                        changeAudio(audio)
                    }
                }

                // Set the captions if should have default on
                if (!clientConfigurationProvider.hasDefaultSubtitles()) return
                val captions = primarySubs
                // A primary preference that is not enabled stops here even when a secondary
                // subtitle preference is stored.
                if (!SubtitlesHelper.isSubtitlesEnabled(captions))
                    return

                // Track language codes are compared with the stored values exactly; with no match
                // for either, changeSubtitles is not called.
                subtitlesList.find { it.code == captions }?.let { subtitles: AudioSelector ->
                    changeSubtitles(subtitles)
                } ?: run {
                    subtitlesList.find { it.code == secondarySubs }
                        ?.let { subtitles: AudioSelector ->
                            changeSubtitles(subtitles)
                        }
                }
            }

            override fun getSelectedSubtitles(): AudioSelector {
                return player.getCurrentSubtitleTrack()?.toAudioSelector() ?: AudioSelector("", "", "")
            }

            override fun getSubtitlesList(): ArrayList<AudioSelector> {
                return ArrayList(player.getAvailableSubtitleTracks()?.map {
                    it.toAudioSelector()
                } ?: emptyList())
            }

            override fun changeSubtitles(audioSelector: AudioSelector) {
                player.setSubtitle(audioSelector.id)
            }
        }

    }

    /**
     * Only non-empty tokens reach the player; the authToken field is not updated, so the next
     * setupPlayer or load reads the stored preference again.
     */
    override fun updateToken(token: String?): Boolean {
        return if (!token.isNullOrEmpty()) {
            player.updateAuthToken(token)
            Timber.d("MKPlayerImplementation_updateToken Player token updated")
            return true
        } else {
            Timber.d("MKPlayerImplementation_updateToken Invalid token")
            false
        }
    }

    override fun isTimeShift(): Boolean = timeShift

    override fun getQualityListener(): QualityListener {
        return object : QualityListener {
            /**
             * Captured once when the listener is created, so it is the quality current at that
             * moment, and appended to the options whenever the available list does not already
             * contain it.
             */
            private val autoQuality: QualitySelector = player.getCurrentVideoQuality().toQualitySelector()

            override fun getQualityOptionsList(): ArrayList<QualitySelector> {
                val list: ArrayList<QualitySelector> = arrayListOf()
                list.addAll(player.getAvailableVideoQualities().map { it.toQualitySelector() })
                if (!list.contains(autoQuality)) {
                    list.add(autoQuality)
                }

                return ArrayList(list)
            }

            override fun changeQuality(qualitySelector: QualitySelector) {
                // A selector without a quality id is ignored.
                val qualityId = qualitySelector.qualityId ?: return
                player.setVideoQuality(qualityId)
            }

            override fun getSelectedQuality(): QualitySelector =
                player.getCurrentVideoQuality().toQualitySelector()

            /**
             * A single quality, or none, offers no choice.
             */
            override fun canChangeQuality(): Boolean =
                player.getAvailableVideoQualities().size > 1

            override fun resetSelectedQuality() {
                // Resets by passing the "auto" id to the player, not the id of the captured
                // autoQuality.
                player.setVideoQuality("auto")
            }
        }
    }


    override fun enterPiPMode() {
        player.enterPictureInPicture()
    }

    /**
     * On leaving picture-in-picture with playback stopped, only live content is resumed, while
     * audio is requested again for both live and VOD; the player is told of the mode change
     * afterwards in every case.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        if (!isInPictureInPictureMode) {
            if (!isPlaying()) {
                if (isLive()) play()
                audioManager.requestTheAudio()
            }
        }
        player.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Unloads first, then drops every listener, including the error and download listeners added
     * by load.
     */
    override fun releasePlayer() {
        unloadSource()
        player.removeAllEventListeners()
    }

    /**
     * A null answer from the player counts as false here and in isPlaying.
     */
    override fun isLive(): Boolean = player.isLive() ?: false

    override fun isPlaying(): Boolean = player.isPlaying() ?: false

    /**
     * The player's maximum time shift is negated and turned into milliseconds: -3600 seconds gives
     * 3,600,000, and null gives 0.
     */
    override fun getLiveDuration(): Int {
        return (player.getMaxTimeShift()?.times(-1)?.times(1000))?.toInt() ?: 0
    }

    /**
     * Seconds to milliseconds as a Long: 12.5 gives 12500, and null gives 0.
     */
    override fun getLivePosition(): Long {
        return (player.getCurrentTime()?.times(1000))?.toLong() ?: 0L
    }

    /**
     * Seconds to Int milliseconds with fractions truncated: 5400.25 gives 5400250, and null gives
     * 0.
     */
    override fun getVODDuration(): Int {
        return (player.getDuration()?.times(1000))?.toInt() ?: 0
    }

    /**
     * A start-over stream begins at the programme's start, so its position is the player's time.
     */
    override fun getSOPosition(): Int = getVODPosition()

    /**
     * Same conversion as getVODDuration, applied to the current time.
     */
    override fun getVODPosition(): Int {
        return (player.getCurrentTime()?.times(1000))?.toInt() ?: 0
    }

    /**
     * Milliseconds in, seconds to the player: 30000.0 seeks to 30.0.
     */
    override fun seek(time: Double) {
        player.seek(time.div(1000))
    }

    /**
     * Same conversion as seek, but marks a seek in progress until onTimeShifted clears it.
     */
    override fun timeShift(time: Double) {
        player.seek(time.div(1000))
        isSeeking = true
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    /**
     * This and the following lifecycle methods forward the matching activity callback to the
     * player one to one.
     */
    override fun onStart() {
        player.onActivityStarted()
    }

    override fun onResume() {
        player.onActivityResumed()
    }

    override fun onPause() {
        player.onActivityPaused()
    }

    override fun onStop() {
        player.onActivityStopped()
    }

    /**
     * Metrics are logged and analytics finished before the player is torn down; the audio manager
     * and announcement scope go last, cancelling any pending announcements.
     */
    override fun onDestroy() {
        Timber.d("Player_Session_Analytics_Finished: ${player.getPlayerMetrics()}")
        playerAnalyticDataCollector.onDestroy()

        player.onActivityDestroyed()
        audioManager.destroy()
        announcementScope.cancel()
    }

    override fun onChannelChange(channel: String) {
        retries = 0
    }

    /**
     * Looks up the thumbnail for the position in whole seconds, e.g. 2500 ms becomes 2.0, then
     * loads its image with Glide and crops out the thumbnail's rectangle. The flow yields at most
     * one value: a failed or cleared load closes the channel empty, so firstOrNull returns null,
     * as it does when the player has no thumbnail.
     */
    override suspend fun getScrub(position: Int): Bitmap? {
        val thumbnailLSP =
            player.getThumbnail((position / 1000).toDouble()) ?: return null
        return callbackFlow {
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The crop rectangle must lie inside the loaded image, or Bitmap.createBitmap
                    // throws.
                    trySend(
                        cropBitmapWithCoordinates(
                            resource,
                            thumbnailLSP.x,
                            thumbnailLSP.y,
                            thumbnailLSP.width,
                            thumbnailLSP.height
                        )
                    )
                    // Closing right after the single send ends the flow so firstOrNull can return.
                    channel.close()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    channel.close()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    channel.close()
                }
            }
            // The disk cache is bypassed and the request times out after 10000 ms, which ends in
            // onLoadFailed.
            Glide.with(context).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(thumbnailLSP.uri)
                .timeout(10000)
                .into(target)
            // Only a pending request is cleared: a delivered bitmap may still be the one returned.
            awaitClose { if (target.request?.isComplete != true) Glide.with(context).clear(target) }
        }.firstOrNull()
    }

    private fun cropBitmapWithCoordinates(
        originalBitmap: Bitmap,
        startX: Int,
        startY: Int,
        width: Int,
        height: Int
    ): Bitmap {
        return Bitmap.createBitmap(originalBitmap, startX, startY, width, height)
    }

    /**
     * Wraps the optional errorHandler in an error listener that reports to analytics first, then
     * maps the event into a PlayerError with an empty message when the event has none, and logs
     * it. The field holds the listener from the latest load.
     */
    private fun setPlayerListeners(errorHandler: ((PlayerError) -> Unit)?) {
        onMKErrorListener = object : OnMKErrorListener {
            override fun onError(event: MKPErrorEvent) {
                playerAnalyticDataCollector.onError(event)
                errorHandler?.invoke(PlayerError(event.code, event.message ?: ""))
                Timber.e("onMKErrorListener : ${event.message}, code: ${event.code}")
            }
        }
        player.addEventListener(onMKErrorListener)

        //Download finished listener
        player.addEventListener(object : OnMKDownloadFinishedListener {
            // Reports each download's size divided by its download time to analytics.
            override fun onDownloadFinished(event: MKPDownloadFinishedEvent) {
                playerAnalyticDataCollector.throughputValues(
                    (event.size / event.downloadTime)
                )
            }
        })
    }

    /**
     * Maps either track type the same way, turning null language, id and label into empty strings;
     * any other value, including null, gives an empty selector.
     */
    private fun Any?.toAudioSelector(): AudioSelector {
        return when (this) {
            is Subtitles -> AudioSelector(
                code = this.language ?: "",
                id = this.id ?: "",
                trackName = label ?: ""
            )

            is AudioTrack -> AudioSelector(
                code = this.language ?: "",
                id = this.id ?: "",
                trackName = label ?: ""
            )

            else -> AudioSelector("", "", "")
        }
    }

    /**
     * A missing quality id becomes the localized auto label, and missing numbers become -1.
     */
    private fun VideoQuality.toQualitySelector(): QualitySelector {
        return QualitySelector(
            qualityId = this.qualityId ?: context.getString(R.string.auto_option),
            bitrate = this.bitrate ?: -1,
            height = this.height ?: -1,
            width = this.width ?: -1
        )
    }

    /**
     * A null asset gives "". For LIVE assets the current programme title wins, falling back to
     * titleAsset, which may still be null; other types use titleAsset or "". The inner returns
     * exit the function directly.
     */
    private fun getTitleFromAsset(iAsset: IAsset?): String? {
        return iAsset?.let {
            return if (iAsset.type == "LIVE") {
                return iAsset.program?.title ?: iAsset.titleAsset
            } else {
                iAsset.titleAsset ?: ""
            }
        } ?: ""
    }

    private fun getImageFromAsset(iAsset: IAsset?): String? {
        return iAsset?.let {
            return if (iAsset.type == "LIVE") {
                return iAsset.program?.imageResources?.posterVerticalImage ?: iAsset.images.posterVerticalImage
            } else {
                iAsset.images?.posterVerticalImage ?: ""
            }
        } ?: ""
    }

    /**
     * Guarded so unloading twice, or before any source was loaded, makes no unload call on the
     * player.
     */
    override fun unloadSource() {
        if (player.isSourceLoaded()) {
            player.unload()
        }
    }

    /**
     * Needs playerView, so it may only run after setupPlayer.
     */
    private fun announcementEvent(message: String) {
        announcementScope.launch {
            mkAccessibility.sendAnnouncementEvent(
                playerView,
                message
            )
        }
    }

    /**
     * Reuses the stored session id; with none stored a random UUID is created and saved, so later
     * calls return the same value.
     */
    private fun getAppSessionId(): String {
        val idKey = PreferenceService.APP_SESSION_ID
        val sessionId = preferenceService.getPreference(idKey)
        return sessionId ?: UUID.randomUUID().toString().also {
            preferenceService.savePreference(idKey, it)
        }
    }
}
