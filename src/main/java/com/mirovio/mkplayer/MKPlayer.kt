/*
 * Wraps a playback engine behind the SDK's player, buffer, picture-in-picture, user-action and
 * activity-lifecycle interfaces. A constructor creates or receives an MKEventDispatcher, optional
 * PlaybackTimings analytics and an MKPProgramLoader, then registers the internal listeners on the
 * dispatcher. load picks one of three paths: offline playback, a direct external manifest URL, or
 * backend registration through the program loader. The loader is given this instance as its
 * listener, and onMKProgramLoaded builds the engine view through initPlayer and hands the source
 * to initLoad, either at once or later from kssSigningCompleted. Most query and control methods
 * forward to basePlayer and return defaults while it is null. Activity callbacks keep a
 * stopped-or-destroyed flag that play checks.
 */
package com.mirovio.mkplayer

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.mirovio.mkplayer.analytics.MKPlayerAnalyticsData
import com.mirovio.mkplayer.api.MKPBufferApi
import com.mirovio.mkplayer.api.MKPEventHandler
import com.mirovio.mkplayer.api.MKPictureInPictureApi
import com.mirovio.mkplayer.api.MKPlayerApi
import com.mirovio.mkplayer.api.UserActionApi
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.config.MKPAnalyticsConfiguration
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.config.media.MKTimelineReferencePoint
import com.mirovio.mkplayer.config.media.MediaSourceItem
import com.mirovio.mkplayer.config.quality.AudioQuality
import com.mirovio.mkplayer.config.quality.VideoQuality
import com.mirovio.mkplayer.config.track.AudioTrack
import com.mirovio.mkplayer.config.track.Subtitles
import com.mirovio.mkplayer.event.LifeCycleEvent
import com.mirovio.mkplayer.event.MKPFullscreenHandler
import com.mirovio.mkplayer.event.data.MKPAdEvent
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.data.MKPProgramRestrictionsEvent
import com.mirovio.mkplayer.event.data.MKPlayPauseUserActionEvent
import com.mirovio.mkplayer.event.listeners.MKEventListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioPlaybackQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKCastStartedListener
import com.mirovio.mkplayer.event.listeners.OnMKPProgramRestrictionListener
import com.mirovio.mkplayer.event.listeners.OnMKPlayListener
import com.mirovio.mkplayer.event.listeners.OnMKPlayPauseUserActionListener
import com.mirovio.mkplayer.event.listeners.OnMKProgramTimeChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import com.mirovio.mkplayer.event.listeners.OnMKSourceLoadedListener
import com.mirovio.mkplayer.event.listeners.OnMKSourceUnloadedListener
import com.mirovio.mkplayer.event.listeners.OnMKTimeChangeListener
import com.mirovio.mkplayer.model.MKMediaType
import com.mirovio.mkplayer.model.MKPProgramData
import com.mirovio.mkplayer.model.MKPProgramRestriction
import com.mirovio.mkplayer.model.MKPTimeRange
import com.mirovio.mkplayer.model.buffer.MKBufferType
import com.mirovio.mkplayer.model.buffer.MKPBufferLevel
import com.mirovio.mkplayer.offline.MKPDownloadManager
import com.mirovio.mkplayer.primetime.model.MKPAdobePrimeTimeConfiguration
import com.mirovio.mkplayer.signature.SignatureGenerationListener
import com.mirovio.mkplayer.thumbnail.MKThumbnail
import com.mirovio.mkplayer.thumbnail.model.MKPImageMediaPlaylist
import com.mirovio.mkplayer.ui.MKPScalingMode
import com.mirovio.mkplayer.util.MKUtil
import com.ads.bitmovinbridge.AudioQualityListener
import com.ads.bitmovinbridge.AutoplaySeekListener
import com.ads.bitmovinbridge.BitmovinPlayerWrapper
import com.ads.bitmovinbridge.CastStartedListener
import com.ads.bitmovinbridge.ErrorCodes
import com.ads.bitmovinbridge.ErrorModule
import com.ads.bitmovinbridge.Logger
import com.ads.bitmovinbridge.MKEventDispatcher
import com.ads.bitmovinbridge.PlaybackSigner
import com.ads.bitmovinbridge.PlaybackTimings
import com.ads.bitmovinbridge.PlayerEngine
import com.ads.bitmovinbridge.PlayerReadyHandler
import com.ads.bitmovinbridge.ProgramBoundaryListener
import com.ads.bitmovinbridge.ProgramStartTimeAction
import com.ads.bitmovinbridge.ProgramTimeLogger
import com.ads.bitmovinbridge.RemoteCallManager
import com.ads.bitmovinbridge.SignatureGenerationTask
import com.ads.bitmovinbridge.PlayerSourceLoadedListener
import com.ads.bitmovinbridge.PlayerSourceUnloadedListener
import com.ads.bitmovinbridge.ThumbnailManager
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Acts as the listener for the program loader, ad quartile events, activity lifecycle and
 * signature generation, as well as the public player API. The engine behind basePlayer exists only
 * after initPlayer has run, so every forwarding call uses a safe call on basePlayer.
 */
class MKPlayer : MKPlayerApi, UserActionApi, MKPEventHandler, MKPBufferApi, MKPProgramLoader.OnMKProgramLoadListener,
    MKPictureInPictureApi, MKPlayerEvents.OnAdQuartileViewedPlayerListener, LifeCycleEvent, SignatureGenerationListener {
    /**
     * Stores only the context. Every other field keeps its declared default until one of the two
     * fuller constructors fills it.
     */
    constructor(context: Context) {
        this.context = context
    }

    /**
     * Accepts an injected loader and dispatcher. Unlike the production constructor, it leaves the
     * log level, the software-decoding preference, the signer listener and cast monitoring
     * untouched.
     */
    constructor(
        testContext: Context, testRootView: RelativeLayout, testConfiguration: MKPlayerConfiguration,
        testProgramLoader: MKPProgramLoader, testPlayerListener: MKEventDispatcher
    ) : this(testContext) {
        Log.d(TAG, "Unit Tests MKPlayer Version: " + MKUtil.getSdkVersion())
        parentView = testRootView
        configuration = testConfiguration
        gson = Gson()
        MKUtil.setAppContext(testContext)
        mPlayerListener = testPlayerListener
        // Analytics are built before the loader is assigned, so a null mPlayerAnalytics stays null
        // for the life of this instance when analytics are disabled.
        if (configuration?.isAnalyticsEnabled == true) {
            // Enabling Analytics
            RemoteCallManager.setDynamicRollEnabled(configuration?.isAnalyticsEnabled == true)
            mPlayerAnalytics = PlaybackTimings()
            mPlayerAnalytics!!.registerListeners(mPlayerListener)
        }

        mProgram = testProgramLoader
        addEventListeners()
    }

    /**
     * Creates its own dispatcher and passes mPlayerAnalytics into the MKPProgramLoader. The
     * analytics block must therefore run first, or the loader would receive null even with
     * analytics enabled.
     */
    constructor(context: Context, rootView: RelativeLayout, configuration: MKPlayerConfiguration) : this(context) {
        Log.d(TAG, "MKPlayer Version: " + MKUtil.getSdkVersion())
        parentView = rootView
        this.configuration = configuration
        gson = Gson()
        MKUtil.setAppContext(context)
        mPlayerListener = MKEventDispatcher()
        // Software decoding is preferred only when a tweaks configuration exists and its flag is
        // true. A missing tweaks block counts as false.
        MKUtil.setPreferSoftwareDecoding(configuration.tweaksConfiguration != null
                && configuration.tweaksConfiguration?.preferSoftwareDecoding == true)
        if (configuration.isLoggingEnabled) {
            Logger.setLogLevel(1)
        } else {
            Logger.setLogLevel(0)
        }
        if (configuration.isAnalyticsEnabled == true) {
            // Enabling Analytics
            RemoteCallManager.setDynamicRollEnabled(configuration.isAnalyticsEnabled == true)
            mPlayerAnalytics = PlaybackTimings()
            mPlayerAnalytics!!.registerListeners(mPlayerListener)
        }
        mProgram = MKPProgramLoader(context, this, mPlayerAnalytics)
        addEventListeners()
        // Registers this instance on the shared PlaybackSigner, which is static state. A second
        // MKPlayer built this way replaces the first as the signature listener.
        PlaybackSigner.signatureListener = this
        RemoteCallManager.setCastMonitored(configuration.remoteControlConfiguration.isCastEnabled)

        Log.d(TAG, "Device Profile Encoded : ${MKUtil.getDeviceProfile()}")
    }

    /**
     * Starts signing in the background only when both a KSS URL and an auth token are configured.
     * It re-signs when the token differs from the one already signed or when the signed key
     * expires within two hours. For example, at 1,000,000 seconds now, curTime is 1,007,200, so a
     * key stamped 1,005,000 is signed again.
     */
    private fun generateKeysAndSignKSS() {
        val url = configuration?.backendConfiguration?.kssUrl
        if (url != null) {
            configuration?.backendConfiguration?.authToken?.let { token ->
                val curToken = PlaybackSigner.stsToken
                val curTime = (System.currentTimeMillis() / 1000L) + 2 * 60 * 60
                val signedKeyTimeStamp: Long = PlaybackSigner.signedKeyTimestamp
                // The check compares the signed timestamp against now plus 7200 seconds, so a key
                // that still has less than two hours left counts as expired. The null third
                // argument means no source URL is passed along, unlike updateAuthToken.
                if (curToken != token || curTime >= signedKeyTimeStamp) {
                    thread(start = true, block = SignatureGenerationTask(token, url, null))
                }
                return
            }
        }
    }

    /**
     * Builds fresh listener objects, each holding this player. It must run before
     * addEventListeners touches the lateinit fields, or reading them would throw
     * UninitializedPropertyAccessException.
     */
    private fun setupListeners() {
        onMKSourceUnloadedListener = PlayerSourceUnloadedListener(this)
        onMKSourceLoadedListener = PlayerSourceLoadedListener(this)
        onMKPlayListener = AutoplaySeekListener(this)
        onMKReadyListener = PlayerReadyHandler(this)
        onMKTimeChangedListener = ProgramBoundaryListener(this)
        onMKProgramTimeChangedListener = ProgramTimeLogger(this)
        onMKCastStartedListener = CastStartedListener(this)
        onMKAudioPlaybackQualityChangedListener = AudioQualityListener(this)
    }

    /**
     * Recreates every internal listener before adding it. If the dispatcher is null, the listeners
     * are still built but never registered.
     */
    private fun addEventListeners() {
        setupListeners()
        mPlayerListener?.addListener(onMKSourceLoadedListener)
        mPlayerListener?.addListener(onMKPlayListener)
        mPlayerListener?.addListener(onMKSourceUnloadedListener)
        mPlayerListener?.addListener(onMKReadyListener)
        mPlayerListener?.addListener(onMKTimeChangedListener)
        mPlayerListener?.addListener(onMKCastStartedListener)
        mPlayerListener?.addListener(onMKAudioPlaybackQualityChangedListener)
        mPlayerListener?.addListener(onMKProgramTimeChangedListener)
    }

    /**
     * Removes the same eight listener instances that addEventListeners added. It relies on those
     * fields not having been rebuilt in between, because removal goes by the stored references.
     */
    private fun removeEventListeners() {
        mPlayerListener?.removeListener(onMKSourceLoadedListener)
        mPlayerListener?.removeListener(onMKPlayListener)
        mPlayerListener?.removeListener(onMKSourceUnloadedListener)
        mPlayerListener?.removeListener(onMKReadyListener)
        mPlayerListener?.removeListener(onMKTimeChangedListener)
        mPlayerListener?.removeListener(onMKCastStartedListener)
        mPlayerListener?.removeListener(onMKAudioPlaybackQualityChangedListener)
        mPlayerListener?.removeListener(onMKProgramTimeChangedListener)
    }

    /**
     * Asks the loader for the next CDN's program data. If that is null or has no item, nothing is
     * loaded and the thumbnail playlist keeps its previous URL.
     */
    private fun reloadWithNextCdn() {
        val programData = mProgram?.getFallbackCdn()

        // The load-start mark goes to analytics just before the engine load, matching the order
        // used in the other load paths.
        programData?.item?.apply {
            mPlayerAnalytics?.onPlayerLoadStart()
            basePlayer?.load(this)
        }
        programData?.item?.dataSourceUrl?.let {
            ThumbnailManager.playlistUrl = it
            ThumbnailManager.callback = mPlayerListener
        }
    }

    /**
     * Provides the Analytics of the player
     */
    override fun getPlayerMetrics(): MKPlayerAnalyticsData? {
        // Adds the time since lastUpdateTimeMillis to the watched-time total before taking the
        // snapshot, so each call also advances the tracked time. It returns null when analytics
        // are disabled.
        val data = mPlayerAnalytics?.run {
            trackWatchedTime(System.currentTimeMillis() - lastUpdateTimeMillis)
            MKPlayerAnalyticsData(
                selectedIndex, sequenceCount, streamType, contentId, cdnId, sequenceStart, rollIndex,
                programIndex, sequenceEnd, isCaptionEnabled, segmentDuration, vsppSessionId, captionLanguage, sessionId,
                requestId, trackList, audioTrackList, captionTracks, qualityList, playbackUrl, beaconIntervalSeconds,
                elapsedTime, pendingSeconds, accumulatedTimeSeconds, durations
            )
        }
        return data
    }

    /**
     * Provides the thumbnails of the player
     */
    fun getThumbnails(resolution: String? = null): List<MKThumbnail> {
        // Reads from the process-wide ThumbnailManager rather than the engine. It therefore
        // reflects whichever playlist URL was set most recently by any load path.
        return ThumbnailManager.getThumbnailsForResolution(resolution)
    }

    val thumbnailResolutions: List<MKPImageMediaPlaylist>
        /**
         * Provides the Resolution of the thumbnails available
         */
        get() = ThumbnailManager.variantPlaylists.toList()

    /**
     * Gets thumbnail image
     *
     * @param time Time for which image has to be retrieved
     * @param resolution Resolution of the thumbnail
     * @return Thumbnail image
     */
    fun getThumbnail(time: Double, resolution: String? = null): MKThumbnail? {
        return basePlayer?.getThumbnail(time, resolution)
    }

    /**
     * Only records the activity. initPlayer passes it to the engine, and only when
     * picture-in-picture is enabled, so it must be called before the engine is created to take
     * effect.
     */
    fun setPictureInPictureHandler(activity: Activity) {
        pipActivity = activity
    }

    /**
     * Has no effect before initPlayer has created basePlayer, and the handler is not kept for
     * later engines.
     */
    fun setFullScreenHandler(fullscreenHandler: MKPFullscreenHandler) {
        basePlayer?.setFullscreenHandler(fullscreenHandler)
    }

    /**
     * Initialize playerview
     *
     * @param type Player engine to create
     */
    internal fun initPlayer(
        type: PlayerEngine,
        mkAnalyticsConfig: MKPAnalyticsConfiguration? = null,
        isLive: Boolean? = null
    ) {
        // On TV devices both cast flags are forced off before the engine is built, so the
        // dispatcher's castEnabled below is false there as well.
        if (MKUtil.isTV()) {
            configuration?.isCastEnabled = false
            configuration?.remoteControlConfiguration?.isCastEnabled = false
        }
        // Player analytics are reset to off on every call and switched on again only when an
        // analytics configuration is passed in. A later load without one therefore disables them.
        configuration?.isPlayerAnalyticsEnabled = false

        mPlayerListener?.let {
            var pAnalyticsConfig: MKPAnalyticsConfiguration? = null
            if (mkAnalyticsConfig != null) {
                configuration?.isPlayerAnalyticsEnabled = true
                pAnalyticsConfig = mkAnalyticsConfig
            }
            // Only the BITMOVIN_PLAYER engine type yields a player. Any other value leaves
            // basePlayer null, and the early return below then skips all view setup.
            basePlayer = when (type) {
                PlayerEngine.BITMOVIN_PLAYER ->
                    BitmovinPlayerWrapper(this, configuration, it, context, pAnalyticsConfig, isLive)

                else -> null
            }
            it.castEnabled = configuration?.remoteControlConfiguration?.isCastEnabled == true
        }

        // A previous basePlayer is not cleared here. If the engine was built on an earlier call,
        // the views are added again to parentView.
        basePlayer ?: return
        playerView = basePlayer?.getPlayerView()

        playerView?.let {
            // Index 0 places the video view beneath the existing children of the root layout. The
            // subtitle view is appended last so that it draws on top.
            parentView.addView(it, 0)
        }
        basePlayer?.getSubtitleView()?.let {
            subtitleView = it as View
            parentView.addView(subtitleView)
        }
        // Both the configuration flag and a prior setPictureInPictureHandler call are needed
        // before the engine receives the activity.
        if (configuration?.isPictureInPictureEnabled == true) {
            pipActivity?.let {
                basePlayer?.setPictureInPictureHandler(it)
            }
        }
    }

    /**
     * Loads the source
     *
     * @param sourceConfiguration Source Configuration
     */
    @Throws(IOException::class)
    override fun load(sourceConfiguration: MKPSourceConfiguration?) {
        // Stays null on the offline and external-URL paths. It is only read in the backend branch,
        // where anything other than true from setConfigurations reports missing inputs.
        var registrationStatus: Any? = null
        // Signing is started before branching, so it runs even for offline or external-URL loads
        // whenever a KSS URL and token are configured.
        generateKeysAndSignKSS()
        mPlayerAnalytics?.onLoadStart()
        this.sourceConfiguration = sourceConfiguration

        MKUtil.setMKStreamMute(configuration != null && configuration!!.isMuted)
        val externalSourceUrl = sourceConfiguration?.mkSourceConfig?.externalSourceUrl
        val externalSourceLicenseUrl = sourceConfiguration?.mkSourceConfig?.externalSourceLicenseUrl
        // The offline path is taken on non-TV devices when the source is flagged offline or when
        // the connection type is -1. On TV, neither condition is checked and the other branches
        // decide.
        if (!MKUtil.isTV() && (sourceConfiguration != null && sourceConfiguration.isOffline
                    || MKUtil.getConnectionType(context) == -1)
        ) {
            val assetType = sourceConfiguration?.mkSourceConfig?.assetType
            // With an empty asset type, only a non-live flag sends playback offline. With any
            // other asset type, anything except LIVE, ignoring case, goes offline. Live content
            // falls through to the error below.
            if ("" == assetType) {
                if (sourceConfiguration?.mkSourceConfig?.isLive == false) {
                    loadOfflineContent()
                    return
                }
            } else if (!"LIVE".equals(sourceConfiguration?.mkSourceConfig?.assetType, ignoreCase = true)) {
                loadOfflineContent()
                return
            }
            Log.e(TAG, "Offline content is not available for live")
            sendErrorMessage("Offline content is not available for live")
        } else if (externalSourceUrl != null && !externalSourceUrl.isEmpty()) {
            load(externalSourceUrl, externalSourceLicenseUrl ?: "")
        } else {
            // These three checks run in order and throw before the loader is touched. The load
            // therefore fails fast on the first missing backend field.
            if (configuration?.backendConfiguration == null) {
                throw NullPointerException("Missing mandatory backend configuration")
            }
            if (configuration?.backendConfiguration?.authToken == null
                || configuration?.backendConfiguration?.authToken!!.isEmpty()
            ) {
                throw NullPointerException("Access token cannot be null")
            }
            if (configuration?.backendConfiguration?.serverUrl == null
                || configuration?.backendConfiguration?.serverUrl!!.isEmpty()
            ) {
                throw NullPointerException("Server Url expected")
            }

            // Passes the stored location, PrimeTime configuration, in-home status and headers.
            // Each of those must be set through its setter before load to be included in
            // registration.
            if (mProgram != null) registrationStatus = mProgram?.setConfigurations(
                this.sourceConfiguration, configuration?.backendConfiguration, false, mLocationDetails,
                mAdobePrimeTimeConfiguration, isInHome, customHTTPHeaders
            )
            if (registrationStatus == true) {
                mProgram?.doRegistration()
            } else {
                sendErrorMessage("Missing mandatory inputs")
            }
        }
    }

    /**
     * Loads the channel for a given URL
     *
     * @param dataSourceUrl Manifest Url
     * @param dataSourceLAUrl License Url, empty if the source has no DRM
     */
    private fun load(dataSourceUrl: String, dataSourceLAUrl: String) {
        mPlayerAnalytics?.onLoadStart()
        this.dataSourceUrl = dataSourceUrl
        val item = MediaSourceItem(this.dataSourceUrl)

        if (sourceConfiguration?.options != null) {
            item.options = sourceConfiguration?.options
        }
        // The type comes from a case-insensitive substring match, and mpd is checked first. A URL
        // whose path ends in .m3u8 becomes hls, and a URL matching neither keeps its default type.
        if (dataSourceUrl.contains("mpd", true)) {
            item.urlType = "dash"
        } else if (dataSourceUrl.contains("m3u", true)) {
            item.urlType = "hls"
        }
        // The engine is created here, after the item is built, so the item gets the analytics
        // configuration and live flag from the current source configuration.
        initPlayer(PlayerEngine.BITMOVIN_PLAYER, sourceConfiguration?.analyticsConfig, sourceConfiguration?.getSourceConfig()?.isLive)
        item.title = sourceConfiguration?.mkSourceConfig?.title
        item.posterSource = sourceConfiguration?.mkSourceConfig?.posterSource
        item.metadata = sourceConfiguration?.mkSourceConfig?.metadata
        item.isLive = sourceConfiguration?.mkSourceConfig?.isLive == true
        // Only low-latency live configurations are attached to the item. A live configuration
        // without that flag is ignored.
        if (sourceConfiguration?.mkSourceConfig?.liveConfiguration != null
            && sourceConfiguration?.mkSourceConfig?.liveConfiguration?.enableLowLatency == true
        ) {
            item.liveConfig = sourceConfiguration?.mkSourceConfig?.liveConfiguration
        }
        try {
            ThumbnailManager.playlistUrl = dataSourceUrl
            ThumbnailManager.callback = mPlayerListener
            // DRM is added only for a non-empty license URL. An IllegalArgumentException from
            // adding DRM or from loading is turned into an error event instead of propagating.
            if (dataSourceLAUrl.isNotEmpty()) {
                item.addDRMConfiguration(dataSourceLAUrl)
            }
            mPlayerAnalytics?.onPlayerLoadStart()
            basePlayer?.load(item)
        } catch (e: IllegalArgumentException) {
            mPlayerListener?.notifyError(
                MKPErrorEvent(
                    ErrorCodes.formatErrorCode(UnknownError),
                    e.localizedMessage ?: "Unknown Error")
            )
        }
    }

    /**
     * Loads the recent PSL
     * @param mkpProgramData PSL data
     * */
    private fun initLoad(mkpProgramData: MKPProgramData) {
        // Called for loader-provided data. It does not create the engine; initPlayer must already
        // have run from onMKProgramLoaded, or the load is silently skipped.
        mPlayerAnalytics?.onPlayerLoadStart()
        val item = mkpProgramData.item
        if (item != null) {
            basePlayer?.apply {
                load(item)
            }

            // The playback URL is signed in the background only while a cast session is
            // initialized and connected.
            item.dataSourceUrl?.let { url ->
                this.dataSourceUrl = url
                val castManager = MKPCastManager
                if (castManager.isInitialized() && castManager.isConnected()) {
                    PlaybackSigner.signPlaybackUrlAsync(url)
                }
            }
        }

        // Watermarking starts only when the loader's media item has an ASID init token, the source
        // has a media UID and the player view exists. If any one is missing, the step is skipped.
        mProgram?.mMediaSrcItem?.asidInitToken?.let { asidToken ->
            sourceConfiguration?.mkSourceConfig?.mediaUid?.let { mediaUid ->
                Log.d(TAG, "watermarking is enabled for $mediaUid")
                playerView?.let { view ->
                    mPlayerListener?.notifyStartWatermarking(
                        mediaUid, asidToken, mProgram?.mMediaSrcItem?.isLive, view
                    )
                }
            }
        }
    }

    /**
     * Reports an error event, rather than throwing, when there is no source configuration or no
     * downloaded content. The engine is created only once an offline configuration is found.
     */
    @Throws(IOException::class)
    private fun loadOfflineContent() {
        if (sourceConfiguration == null) {
            Log.e(TAG, "MKPSourceConfiguration cannot be null to play offline content")
            sendErrorMessage("MKPSourceConfiguration cannot be null to play offline content")
        } else {
            val downloadManager = MKPDownloadManager(context, sourceConfiguration!!, "")
            val downloadConfig = downloadManager.getOfflineSourceConfig()
            if (downloadConfig == null) {
                Log.e(TAG, "Content not available in offline")
                mPlayerListener?.notifyError(
                    MKPErrorEvent(
                        ErrorCodes.formatModuleErrorCode(ErrorModule.OFFLINE, UnknownError),
                        "Content not available in offline"
                    )
                )
            } else {
                Log.d(TAG, "Playing offline")
                initPlayer(PlayerEngine.BITMOVIN_PLAYER)
                basePlayer?.loadOffline(downloadConfig)
                // The download manager is released only after the offline configuration has been
                // handed to the engine.
                downloadManager.destroy()
            }
        }
    }

    /**
     * receives program start time
     */
    override fun onMKProgramStartTimeListener(programStartTime: String?) {
        // Handles the program start time on a new background thread. Work done by
        // ProgramStartTimeAction therefore runs off the caller's thread.
        thread(start = true, block = ProgramStartTimeAction(this, programStartTime))
    }

    /**
     * Gets the playback time relative to the program start time
     *
     * @return current playback time
     */
    fun getPlayerRelativeCurrentTime(): Double? {
        return basePlayer?.getRelativeCurrentTime()
    }

    /**
     * Preloads the player
     */
    override fun preload() {
        basePlayer?.preload()
    }

    /**
     * Starts Playback
     */
    override fun play() {
        // Play-pause user-action listeners are told before the engine is asked to play, and they
        // are told even when no engine exists yet.
        mPlayerListener?.let { dispatcher ->
            val event = MKPlayPauseUserActionEvent(true)
            dispatcher.listeners.filterIsInstance<OnMKPlayPauseUserActionListener>().forEach {
                it.onPlayPauseUserAction(event)
            }
        }
        basePlayer?.play()
        // If the activity stopped or was destroyed before playback began, the player is stopped
        // right away. This keeps audio from starting behind a hidden activity.
        if (playerActivityStoppedOrDestroyed) {
            Log.e(TAG, "play() - Playback stopped because the activity was stopped or destroyed before player creation was completed.")
            onActivityStopped()
        }
    }

    /**
     * Pauses playback
     */
    override fun pause() {
        mPlayerListener?.let { dispatcher ->
            val event = MKPlayPauseUserActionEvent(false)
            dispatcher.listeners.filterIsInstance<OnMKPlayPauseUserActionListener>().forEach {
                it.onPlayPauseUserAction(event)
            }
        }
        basePlayer?.pause()
    }

    /**
     * Mutes the player
     */
    override fun mute() {
        basePlayer?.mute()
        MKUtil.setMKStreamMute(true)
    }

    /**
     * UnMutes the player
     */
    override fun unMute() {
        basePlayer?.unmute()
        MKUtil.setMKStreamMute(false)
    }

    /**
     * Sets the volume
     *
     * @param level Volume level
     */
    override fun setVolume(level: Int) {
        basePlayer?.setVolume(level)
    }

    /**
     * Seeks to specified time position
     *
     * @param position target offset time
     */
    override fun seek(position: Double) {
        // Live streams are mapped to a time shift, and video on demand uses a plain seek. A
        // positive position is treated as an absolute point inside the seekable range.
        var position = position
        if (basePlayer != null && basePlayer!!.isLive() == true) {
            Logger.logPlayerInfo("seek position is $position")
            // Each call to getSeekableRange recomputes from the engine, so the values checked here
            // can differ slightly from the range captured on the next line.
            if (position > 0 && getSeekableRange().start > 0 && getSeekableRange().end > 0
            ) {
                val seekRange: MKPTimeRange = getSeekableRange()
                // In range, the position becomes a negative shift from the end; with start 100 and
                // end 400, position 250 gives -150. Below the start it uses the max time shift,
                // the oldest point, and above the end it uses 0.0, the live edge.
                position = if (position >= seekRange.start && position <= seekRange.end) {
                    Logger.logPlayerError("position is in seek range")
                    position - seekRange.end
                } else if (position < seekRange.start) {
                    Logger.logPlayerError(
                        "position " + position + " is less than seek range, goto beginning of range "
                                +
                                seekRange.start
                    )
                    basePlayer?.maxTimeShift() ?: 0.0
                } else if (position > seekRange.end) {
                    Logger.logPlayerError(
                        "position " + position + " is greater than seek range end " +
                                seekRange.end + ", goto Live edge"
                    )
                    // The final else is reached only if a comparison fails, for example with NaN
                    // values, and it also goes to the live edge.
                    0.0
                } else {
                    Logger.logPlayerError(
                        "position " + position + " not in seek range start " +
                                seekRange.start + " end " + seekRange.end + ", goto Live edge"
                    )
                    0.0
                }
                Logger.logPlayerInfo(
                    "Seek range start=" + seekRange.start + " end=" + seekRange.end + " duration=" + seekRange.duration + " seekTo=" + position
                )
                basePlayer?.timeShift(position)
            } else {
                // A zero or negative position, or a range with a non-positive bound, is passed
                // straight through as a time shift. So seek(-60.0) on live means 60 seconds behind
                // the edge.
                basePlayer?.timeShift(position)
            }
        } else {
            basePlayer?.seek(position)
        }
    }

    override fun skipBackward(seconds: Double) {
        // Because getCurrentTime returns 0.0 rather than null without an engine, this block always
        // runs. seek then does nothing while basePlayer is null.
        getCurrentTime()?.let { seek(it - seconds) }
    }

    override fun skipForward(seconds: Double) {
        getCurrentTime()?.let { seek(it + seconds) }
    }

    /**
     * Gets the current playback position time
     *
     * @return Current offset time
     */
    override fun getCurrentTime(): Double? {
        // Returns 0.0 both when there is no engine and when the engine reports null, even though
        // the declared type allows null.
        return basePlayer?.getCurrentTime() ?: 0.0
    }

    /**
     * Gets the duration of playback
     *
     * @return duration in seconds
     */
    override fun getDuration(): Double {
        return basePlayer?.duration() ?: 0.0
    }

    /**
     * It provides volume of player
     *
     * @return Volume level
     */
    override fun getVolume(): Int? {
        // An absent engine reports volume 0, but a present engine may still return null.
        if (basePlayer == null) return 0
        return basePlayer?.getVolume()
    }

    /**
     * For live, start equals current plus (max shift minus shift) and end equals current minus
     * shift. With current 1000, shift -20 and max shift -300, the range is 720 to 1020, and the
     * duration always works out to minus the max shift, here 300.
     */
    override fun getSeekableRange(): MKPTimeRange {
        val startValue: Double
        val endValue: Double
        if (basePlayer != null && basePlayer!!.isLive() == true) {
            val timeShift = basePlayer?.timeShift() ?: 0.0
            val maxShift = basePlayer?.maxTimeShift() ?: 0.0
            val current = getCurrentTime() ?: 0.0
            startValue = current + (maxShift - timeShift)
            endValue = current - timeShift
        } else {
            Logger.logPlayerDebug("Not a LIVE content.")
            startValue = 0.0
            endValue = basePlayer?.duration() ?: 0.0
        }
        // For video on demand the range is 0 to the duration, or 0 to 0 without an engine.
        return MKPTimeRange(startValue, endValue, endValue - startValue)
    }

    override fun onActivityCreated() {
    }

    override fun onActivityStarted() {
        basePlayer?.activityStarted()
    }

    /**
     * It notifies the SDK that the Activity was resumed
     */
    override fun onActivityResumed() {
        // Clearing the flag here is what lets a later play call proceed without being stopped
        // again.
        playerActivityStoppedOrDestroyed = false
        basePlayer?.activityResumed()
    }

    /**
     * It notifies the SDK that the Activity was stopped
     */
    override fun onActivityStopped() {
        // Sets the flag before notifying the engine, so a play call arriving afterwards stops
        // playback through the check in play.
        playerActivityStoppedOrDestroyed = true
        basePlayer?.activityStopped()
    }

    /**
     * Order matters: analytics receive the destroy mark first, then the engine is torn down, then
     * the analytics listeners and this player's own listeners are detached, and pending loader
     * work is cancelled last.
     */
    override fun onActivityDestroyed() {
        playerActivityStoppedOrDestroyed = true
        mPlayerAnalytics?.onActivtyDestroy()
        basePlayer?.activityDestroyed()
        // Detaching each analytics listener from its event source keeps destroyed analytics from
        // receiving further engine events. The two reset flags make the next load start tune and
        // load tracking from scratch.
        mPlayerAnalytics?.let { analytics ->
            analytics.stopTracking()
            // Detach the analytics listeners from the event source
            analytics.eventSource?.removeListener(analytics.playListener)
            analytics.eventSource?.removeListener(analytics.pausedListener)
            analytics.eventSource?.removeListener(analytics.stallStartedListener)
            analytics.eventSource?.removeListener(analytics.stallEndedListener)
            analytics.eventSource?.removeListener(analytics.renderFirstFrameListener)
            analytics.eventSource?.removeListener(analytics.downloadFinishedListener)
            analytics.eventSource?.removeListener(analytics.droppedFramesListener)
            analytics.eventSource?.removeListener(analytics.subtitleTrackChangedListener)
            analytics.eventSource?.removeListener(analytics.videoQualityChangedListener)
            analytics.eventSource?.removeListener(analytics.audioQualityChangedListener)
            analytics.eventSource?.removeListener(analytics.audioTrackChangedListener)
            analytics.eventSource?.removeListener(analytics.sourceLoadedListener)
            analytics.eventSource?.removeListener(analytics.sourceUnloadedListener)
            analytics.eventSource?.removeListener(analytics.readyListener)
            analytics.tuneComplete = false
            analytics.loadComplete = false
        }

        // After this the internal listeners are gone from the dispatcher and are re-added only by
        // a new constructor. Reusing this instance after destroy loses them.
        removeEventListeners()
        mProgram?.doCancel()
    }

    /**
     * It notifies the SDK that the Activity was paused
     */
    override fun onActivityPaused() {
        basePlayer?.activityPaused()
    }

    override fun getPlaybackVideoData(): VideoQuality {
        // Without an engine, a quality with all-null fields is returned instead of null.
        return basePlayer?.getPlaybackVideoData() ?: VideoQuality(null, null, null)
    }

    override fun getPlaybackAudioData(): AudioQuality {
        return basePlayer?.getPlaybackAudioData() ?: AudioQuality()
    }

    override fun getPlaybackSpeed(): Float? {
        return basePlayer?.getPlaybackSpeed()
    }

    /**
     * It sets the playback speed
     *
     * @param speed
     * Higher than 1 increase the current playback speed
     * Lower than 1 decrease the current plackback speed
     */
    override fun setPlaybackSpeed(speed: Float) {
        basePlayer?.setPlaybackSpeed(speed)
    }

    override fun getVideoBufferLength(): Double? {
        return basePlayer?.getVideoBufferLength()
    }

    override fun getAudioBufferLength(): Double? {
        return basePlayer?.getAudioBufferLength()
    }

    /**
     * It gives the current frame rate
     *
     * @return current frame rate
     */
    override fun getCurrentVideoFrameRate(): Float? {
        return basePlayer?.currentVideoFrameRate()
    }

    /**
     * It gives the current time shift
     *
     * @return Time shift in seconds
     */
    override fun getTimeShift(): Double? {
        return basePlayer?.timeShift() ?: 0.0
    }

    /**
     * It gives the max time shift. Returns the maximum available timeshift which is
     * the windows size in seconds
     *
     * @return Max time shift / window size in seconds
     */
    override fun getMaxTimeShift(): Double? {
        return basePlayer?.maxTimeShift()
    }

    /**
     * Gives Target Latency of the stream
     *
     * @return latency
     */
    override fun getTargetLatency(): Double? {
        return basePlayer?.getTargetLatency()
    }

    /**
     * Sets Target Latency of the stream
     *
     * @param latency Target Latency
     */
    override fun setTargetLatency(latency: Double) {
        basePlayer?.setTargetLatency(latency)
    }

    /**
     * Gives Latency of the stream
     *
     * @return latency
     */
    override fun getLatency(): Double? {
        return basePlayer?.getLatency()
    }

    override fun isLowLatencyPlayback(): Boolean {
        return basePlayer?.isLowLatencyPlayback() ?: false
    }

    fun getPlaybackTimeOffsetToAbsoluteTime(): Double? {
        return basePlayer?.playbackTimeOffsetToAbsoluteTime()
    }

    fun getPlaybackTimeOffsetToRelativeTime(): Double? {
        return basePlayer?.playbackTimeOffsetToRelativeTime()
    }

    /**
     * It gives the current playback quality
     *
     * @return Video Quality
     */
    fun getCurrentVideoQuality(): VideoQuality {
        return basePlayer?.getCurrentVideoQuality() ?: VideoQuality(null, null, null)
    }

    override fun getAvailableSubtitleTracks(): List<Subtitles>? {
        // Returns an empty list only when no engine exists. An engine may still return null.
        if (basePlayer == null) return emptyList()
        return basePlayer?.getAvailableSubtitleTracks()
    }

    /**
     * It gives all the available Video Qualities
     *
     * @return video qualities. Empty if no video quality is available
     */
    fun getAvailableVideoQualities(): List<VideoQuality> {
        return basePlayer?.getAvailableVideoQualities() ?: emptyList()
    }

    /**
     * Get available audio qualities
     *
     * @return AudioQuality
     */
    fun getAvailableAudioQualities(): List<AudioQuality> {
        return basePlayer?.getAvailableAudioQualities() ?: emptyList()
    }

    override fun getAvailableAudioTracks(): List<AudioTrack>? {
        return basePlayer?.getAvailableAudioTracks()
    }

    override fun getDroppedVideoFrames(): Int? {
        return basePlayer?.droppedVideoFrames()
    }

    /**
     * It gives the current playback quality
     *
     * @return Audio Quality
     */
    fun getCurrentAudioQuality(): AudioQuality {
        return basePlayer?.getCurrentAudioQuality() ?: AudioQuality()
    }

    override fun getCurrentSubtitleTrack(): Subtitles? {
        return basePlayer?.getCurrentSubtitleTrack()
    }

    override fun getCurrentAudioTrack(): AudioTrack? {
        return basePlayer?.getCurrentAudioTrack()
    }

    /**
     * It checks whether the player is in playback mode
     *
     * @return playback mode State
     */
    override fun isPlaying(): Boolean? {
        // The explicit null check makes an absent engine read as false. An engine that returns
        // null still yields null.
        return if (basePlayer == null) false else basePlayer?.isPlaying()
    }

    /**
     * It checks whether playback is mute or not
     *
     * @return mute State
     */
    override fun isMuted(): Boolean? {
        return if (basePlayer == null) false else basePlayer?.isMuted()
    }

    /**
     * It checks whether playback is in pause mode
     *
     * @return pause State
     */
    override fun isPaused(): Boolean? {
        return if (basePlayer == null) false else basePlayer?.isPaused()
    }

    /**
     * It checks whether playback is streaming live
     *
     * @return live Stage
     */
    override fun isLive(): Boolean? {
        return if (basePlayer == null) false else basePlayer?.isLive()
    }

    override fun isLiveEvent(): Boolean? {
        // The double-equals with true turns a missing loader, a missing item or a null flag into
        // false.
        return mProgram?.mMediaSrcItem?.isLiveEvent == true
    }

    /**
     * Whether streaming source is DASH or not
     *
     * @return Boolean value
     */
    override fun isDashSource(): Boolean? {
        return basePlayer?.isDashSource()
    }

    /**
     * It checks whether playback is playing an advertisement
     *
     * @return advertisement state
     */
    override fun isAd(): Boolean? {
        // This flag is driven only by onAdQuartileViewed, not by the engine.
        return isAdPlaying
    }

    /**
     * It adds the playback listener
     *
     * @param eventListener on Event listener for playback call backs
     */
    override fun addEventListener(eventListener: MKEventListener<*>?) {
        mPlayerListener?.addListener(eventListener)
    }

    /**
     * It removes the playback listener
     *
     * @param eventListener on Event listener for playback call backs
     */
    override fun removeEventListener(eventListener: MKEventListener<*>?) {
        mPlayerListener?.removeListener(eventListener)
    }

    /**
     * It removes the All playback listeners
     */
    override fun removeAllEventListeners() {
        // Clears the dispatcher's list directly, which also drops the internal listeners added by
        // addEventListeners, not only the ones added by callers.
        mPlayerListener?.listeners?.clear()
    }

    /**
     * It cleans up the current basePlayer instance
     */
    override fun destroy() {
        // Only the engine is destroyed. The views stay in parentView and basePlayer keeps its
        // reference.
        basePlayer?.destroy()
    }

    /*
     * Player Scaling modes
     */
    override fun setScalingMode(scalingMode: MKPScalingMode) {
        basePlayer?.setScalingMode(scalingMode)
    }

    override fun getScalingMode(): MKPScalingMode {
        // FIT is reported when there is no engine or it returns null.
        return basePlayer?.getScalingMode() ?: MKPScalingMode.FIT
    }

    val mKSourceConfiguration: MKPSourceConfiguration?
        get() = sourceConfiguration

    fun setAudioQuality(value: String) {
        basePlayer?.setAudioQuality(value)
    }

    /**
     * Gets the configuration
     */
    override fun getConfig(): MKPlayerConfiguration? {
        return configuration
    }

    override fun enterFullscreen() {
        basePlayer?.enterFullscreen()
    }

    override fun exitFullscreen() {
        basePlayer?.exitFullscreen()
    }

    /**
     * It checks whether it is stalled or not
     *
     * @return stalled State
     */
    override fun isStalled(): Boolean? {
        return if (basePlayer == null) false else basePlayer?.isStalled()
    }

    override fun isFullscreen(): Boolean? {
        return basePlayer?.isFullscreen() ?: false
    }

    /**
     * Loads the channel for a given URL
     *
     * @param dataSourceUrl Manifest Url
     */
    override fun load(dataSourceUrl: String) {
        // Unlike the private overload, this path adds no DRM, title, metadata or live settings. It
        // builds the engine without an analytics configuration, which disables player analytics in
        // initPlayer.
        mPlayerAnalytics?.onLoadStart()
        this.dataSourceUrl = dataSourceUrl
        val item = MediaSourceItem(this.dataSourceUrl)

        if (sourceConfiguration?.options != null) {
            item.options = sourceConfiguration?.options
        }

        if (dataSourceUrl.contains("mpd", true)) {
            item.urlType = "dash"
        } else if (dataSourceUrl.contains("m3u", true)) {
            item.urlType = "hls"
        }
        initPlayer(PlayerEngine.BITMOVIN_PLAYER)
        try {
            mPlayerAnalytics?.onPlayerLoadStart()
            basePlayer?.load(item)
        } catch (e: IllegalArgumentException) {
            mPlayerListener?.notifyError(
                MKPErrorEvent(
                    ErrorCodes.formatErrorCode(UnknownError),
                    e.localizedMessage ?: "Unknown Error")
            )
        }
    }

    override fun isCasting(): Boolean? {
        return basePlayer?.isCasting()
    }

    override fun isCastAvailable(): Boolean? {
        return basePlayer?.isCastAvailable()
    }

    override fun isPictureInPictureAvailable(): Boolean {
        return basePlayer?.isPictureInPictureAvailable() == true
    }

    override fun isPictureInPicture(): Boolean {
        return basePlayer?.isPictureInPicture() == true
    }

    override fun onAdQuartileViewed(adId: String?, adEvent: MKPAdEvent?, adType: String?) {
        // Any quartile other than AdBreakEnd, including a null event, marks an ad as playing. At
        // the end of a pre-roll break the start offset is applied once through
        // seekToOffsetOnStart.
        if (adEvent?.adQuartile == "AdBreakEnd") {
            isAdPlaying = false
            if (adType != null && adType.equals("pre-roll", ignoreCase = true)) {
                Log.d(TAG, "onAdQuartileViewed: adbreakend and is pre-roll")
                seekToOffsetOnStart(false)
            }
        } else {
            isAdPlaying = true
        }
    }

    /**
     * Reloads the live source from the given start time
     */
    override fun reload(startTime: String, startOffset: Double) {
        // The offset is stored even when no reload happens. seekToOffsetOnStart later uses it for
        // live non-event content.
        this.mStartOffset = startOffset
        mProgram?.mMediaSrcItem?.let { mediaSrcItem ->
            if (mediaSrcItem.isLive && startTime.isNotEmpty()) {
                try {
                    basePlayer?.reload(mediaSrcItem, startTime)
                } catch (e: IllegalArgumentException) {
                    mPlayerListener?.notifyError(
                        MKPErrorEvent(
                            ErrorCodes.formatErrorCode(UnknownError),
                            e.localizedMessage ?: "Unknown Error")
                    )
                }
            }
        }
    }

    /**
     * Analytics and remote monitoring are stopped on every call, but the engine is unloaded only
     * while the loaded flag set through setSourceLoaded is true.
     */
    override fun unload() {
        mPlayerAnalytics?.onUnload()
        RemoteCallManager.stopPlaybackMonitoring()
        if (isSourceLoaded) {
            basePlayer?.unload()
        }
    }

    /**
     * The flag is kept for the next load's registration and also pushed to the current loader.
     */
    override fun setInHomeStatus(isInHome: Boolean) {
        this.isInHome = isInHome
        mProgram?.setInHomeStatus(isInHome)
    }

    override fun setLocationDetails(locationDetails: String) {
        mLocationDetails = locationDetails
    }

    @Deprecated("Use fun seek(position: Double)")
    override fun setTimeShift(offset: Double) {
        basePlayer?.timeShift(offset)
    }

    override fun setTargetLevel(type: MKBufferType, value: Double) {
        Log.d(TAG, "setTargetLevel BufferType is " + type.ordinal)
        basePlayer?.setTargetLevel(type, value)
    }

    override fun getLevel(btype: MKBufferType, mtype: MKMediaType): MKPBufferLevel {
        return basePlayer?.getLevel(btype, mtype)
            ?: MKPBufferLevel(0.0, 0.0, MKMediaType.VIDEO, MKBufferType.FORWARD_DURATION)
    }

    override fun setAdobePrimeTimeConfig(adobePrimeTimeConfiguration: MKPAdobePrimeTimeConfiguration?) {
        mAdobePrimeTimeConfiguration = adobePrimeTimeConfiguration
    }

    /**
     * An empty map clears all headers. A non-empty map is merged, so matching keys are overwritten
     * and earlier keys stay. Removing one header therefore means clearing and resending the rest.
     */
    override fun setCustomHTTPHeaders(customHTTPHeadersMap: HashMap<String, String>) {
        if (customHTTPHeadersMap.isEmpty()) {
            customHTTPHeaders.clear()
        } else {
            customHTTPHeaders.putAll(customHTTPHeadersMap)
        }
    }

    fun setAnalyticsCustomData(customData: HashMap<String, String>) {
        basePlayer?.setAnalyticsCustomData(customData)
    }

    override fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int) {
        basePlayer?.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
    }

    override fun setStereo(stereo: Boolean) {
        basePlayer?.setStereo(stereo)
    }

    override fun isStereo(): Boolean? {
        return basePlayer?.isStereo()
    }

    fun setVideoQuality(value: String) {
        basePlayer?.setVideoQuality(value)
    }

    /**
     * A null track id is ignored here, while setSubtitle passes null through to the engine.
     */
    override fun setAudio(trackId: String?) {
        if (trackId != null) {
            basePlayer?.setAudio(trackId)
        }
    }

    override fun setSubtitle(trackId: String?) {
        basePlayer?.setSubtitleTrack(trackId)
    }

    fun setSourceLoaded(isSourceLoaded: Boolean) {
        this.isSourceLoaded = isSourceLoaded
    }

    fun isSourceLoaded(): Boolean {
        return isSourceLoaded
    }

    fun isReady(): Boolean {
        return isReady
    }

    /**
     * Every message sent this way shares the GENERAL module code with the unknown-error value.
     * Callers tell the errors apart only by their text.
     */
    private fun sendErrorMessage(errorMessage: String) {
        val mpkErrorEvent = MKPErrorEvent(
            ErrorCodes.formatModuleErrorCode(ErrorModule.GENERAL, UnknownError), errorMessage
        )
        mPlayerListener?.notifyError(mpkErrorEvent)
    }

    fun setReady(isReady: Boolean) {
        this.isReady = isReady
    }

    val playerConfiguration: MKPlayerConfiguration?
        get() = configuration

    /**
     * The token is stored in the configuration and the loader first, so later registration and
     * signing use it. dataSourceUrl is a lateinit field, so a prior load must have assigned it
     * before this runs with a KSS URL configured.
     */
    fun updateAuthToken(authToken: String) {
        configuration?.backendConfiguration?.authToken = authToken
        mProgram?.updateAuthToken(authToken)

        val url = configuration?.backendConfiguration?.kssUrl
        if (url != null) {
            val currentSourceUrl = dataSourceUrl
            val curToken = PlaybackSigner.stsToken
            // Uses the same two-hour margin as generateKeysAndSignKSS, but also passes the current
            // source URL to the signing task.
            val curTime = (System.currentTimeMillis() / 1000L) + 2 * 60 * 60
            val signedKeyTimeStamp: Long = PlaybackSigner.signedKeyTimestamp
            if (curToken != authToken || curTime >= signedKeyTimeStamp) {
                thread(start = true, block = SignatureGenerationTask(authToken, url, currentSourceUrl))
            }
        }
    }

    /**
     * Live programs report start and end as converted by MKUtil.getTimeInSec from the loader's
     * current program bounds. Anything not live gets a 0 to 0 range.
     */
    override fun getCurrentLiveProgramTimeRange(): MKPTimeRange {
        val startValue: Double
        val endValue: Double
        if (basePlayer != null && basePlayer!!.isLive() == true) {
            val currentProgramStart = mProgram?.mMediaSrcItem?.currentProgramStart
            startValue = MKUtil.getTimeInSec(currentProgramStart).toDouble()
            val currentProgramEnd = mProgram?.mMediaSrcItem?.currentProgramEnd
            endValue = MKUtil.getTimeInSec(currentProgramEnd).toDouble()
        } else {
            startValue = 0.0
            endValue = 0.0
        }
        return MKPTimeRange(startValue, endValue, endValue - startValue)
    }

    val version: String
        get() = MKUtil.getSdkVersion()

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        // Mode changes are ignored unless picture-in-picture is enabled in the configuration.
        if (configuration?.isPictureInPictureEnabled == true) basePlayer?.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * An IllegalArgumentException with a message is reported as a general error event. A
     * NullPointerException is only logged.
     */
    override fun enterPictureInPicture() {
        try {
            basePlayer?.enterPictureInPicture()
        } catch (e: java.lang.IllegalArgumentException) {
            e.printStackTrace()
            Logger.logPlayerError("Error entering PIP${e.message}")
            e.message?.let {
                sendErrorMessage(it)
            }
        } catch (e: java.lang.NullPointerException) {
            e.printStackTrace()
            Logger.logPlayerError("Error entering PIP: ${e.message}")
        }
    }

    override fun exitPictureInPicture() {
        basePlayer?.exitPictureInPicture()
    }

    /**
     * local Variables
     */
    private var context: Context
    /**
     * Public and per instance, and also used as the Log tag in every log call in this class.
     */
    val TAG = "MKPlayer"
    /**
     * The program loader that the constructors create or inject. Its channel-changed flag and
     * current media item drive onMKProgramLoaded, seekToOffsetOnStart and the live queries.
     */
    var mProgram: MKPProgramLoader? = null
    /**
     * Null until initPlayer creates an engine. Every forwarding method checks it.
     */
    var basePlayer: BasePlayer? = null
    var configuration: MKPlayerConfiguration? = null
    private lateinit var onMKSourceLoadedListener: OnMKSourceLoadedListener
    private lateinit var onMKPlayListener: OnMKPlayListener
    private lateinit var onMKSourceUnloadedListener: OnMKSourceUnloadedListener
    private lateinit var onMKReadyListener: OnMKReadyListener
    private lateinit var onMKTimeChangedListener: OnMKTimeChangeListener
    private lateinit var onMKProgramTimeChangedListener: OnMKProgramTimeChangedListener
    private lateinit var onMKCastStartedListener: OnMKCastStartedListener
    private lateinit var onMKAudioPlaybackQualityChangedListener: OnMKAudioPlaybackQualityChangedListener


    /* Content variables */
    lateinit var dataSourceUrl: String
    private var playerView: View? = null
    var mProgramStartTimeFromRollInSec: Long = 0
    private var mStartOffset = 0.0

    private var gson: Gson? = null
    /**
     * Kept across loads and passed both into registration and to the engine in onMKProgramLoaded.
     */
    private var customHTTPHeaders = HashMap<String, String>()
    var mPlayerListener: MKEventDispatcher? = null
    var mPlayerAnalytics: PlaybackTimings? = null
    private var mLocationDetails: String? = null
    private var mAdobePrimeTimeConfiguration: MKPAdobePrimeTimeConfiguration? = null
    private lateinit var parentView: RelativeLayout
    /**
     * Numeric part passed to the ErrorCodes formatters for every error this class raises itself.
     */
    private val UnknownError = 0

    /* Player variables */
    private var subtitleView: View? = null
    private var sourceConfiguration: MKPSourceConfiguration? = null
    /**
     * One-shot guard. seekToOffsetOnStart applies the start offset only while it is true and then
     * clears it for the rest of this instance's life.
     */
    var isPrerollPlayingFirstTime = true
    /**
     * Set from ad quartile callbacks and read by isAd.
     */
    private var isAdPlaying = false
    private var pipActivity: Activity? = null
    private var isInHome = false

    /* Status variables */
    @Volatile
    internal var isSourceLoaded = false

    /**
     * Volatile so that a write on one thread becomes visible to reads on other threads, since the
     * ready and loaded flags are set through public setters.
     */
    @Volatile
    internal var isReady = false
    /**
     * True after the activity stops or is destroyed, false again after resume. play reads it to
     * stop playback started at the wrong time.
     */
    var playerActivityStoppedOrDestroyed = false


    /**
     * Every load failure is forwarded to listeners. Only codes starting with 4-63 or 4-80-1 also
     * unload the source and cancel the loader, and an IllegalStateException from unload still lets
     * the cancel run.
     */
    override fun onMKProgramLoadFailed(event: MKPErrorEvent) {
        mPlayerListener?.notifyError(event)
        if (event.code.startsWith("4-63") || event.code.startsWith("4-80-1")) {
            Logger.logPlayerError("Unloading source. Stop playback.")
            try {
                unload()
            } catch (exception: IllegalStateException) {
                Logger.logPlayerError("Exception while unloading source. Enforce Stop playback.")
            }

            mProgram?.doCancel()
        }
    }

    /**
     * Restrictions go only to dispatcher listeners of the restriction type, each receiving its own
     * event object.
     */
    override fun onProgramRestrictions(restrictions: List<MKPProgramRestriction>) {
        mPlayerListener?.let { dispatcher ->
            dispatcher.listeners.filterIsInstance<OnMKPProgramRestrictionListener>().forEach {
                it.onProgramRestrictions(MKPProgramRestrictionsEvent(restrictions))
            }
        }
    }

    /**
     * On a load error the engine is unloaded before the fallback CDN is tried. A false argument
     * does nothing.
     */
    override fun onSourceLoadError(onSourceLoadError: Boolean) {
        if (onSourceLoadError) {
            Log.d(TAG, "sourceLoadError: Trying with next available CDN")
            basePlayer?.unload()
            reloadWithNextCdn()
        }
    }

    override fun onMKProgramUpdated() {
        TODO("Not yet implemented")
    }

    /**
     * Holds program data waiting for signing to finish. kssSigningCompleted consumes it and resets
     * it to null.
     */
    private var mkpProgramData: MKPProgramData? = null
    /**
     * On a channel change the old views are removed and the old engine is destroyed before a new
     * one is built. Program data is then loaded immediately, or stored for kssSigningCompleted,
     * depending on PlaybackSigner.isSigningEnabled.
     */
    override fun onMKProgramLoaded(mkpProgramData: MKPProgramData, availableMediaSourceItemCount: Int) {
        // Always initiate playerCreation for change in channel

        val channelChanged = mProgram != null && mProgram!!.isChannelChanged
        // The old views and engine are torn down only if a player view exists. Without one, the
        // previous engine is not told to destroy.
        if (channelChanged) {
            playerView?.let {
                parentView.removeView(it)
                subtitleView?.let { subtitleView ->
                    parentView.removeView(subtitleView)
                }
                basePlayer?.activityDestroyed()
            }
        }

        // Analytics configuration
        mkpProgramData.item?.analyticsPublishPercent?.let { percentFromPSL ->
            val generatedRandomValue = Random.nextInt(1, 100)
            // Random.nextInt(1, 100) yields 1 to 99. With a percentage of 30, draws of 31 to 99
            // turn the analytics flag off, so it stays on for 30 of the 99 possible values. A flag
            // already turned off is never set back here.
            if (generatedRandomValue > percentFromPSL) {
                Log.d(
                    TAG, "Disabled Bitmovin Analytics session: Generated random number - $generatedRandomValue" +
                            " is greater than threshold value - $percentFromPSL"
                )
                configuration?.publishBitmovinAnalytics = false
            }
        }

        // The engine is rebuilt only on a channel change. Otherwise the existing basePlayer
        // receives the headers below.
        if (mProgram != null && mProgram!!.isChannelChanged) {
            initPlayer(PlayerEngine.BITMOVIN_PLAYER, mkpProgramData.analyticsConfig, mkpProgramData.item?.isLive)
        }

        // Headers go to whichever engine exists at this point. Without one, they are not applied.
        basePlayer?.setCustomHTTPHeaders(customHTTPHeaders)
        mkpProgramData.item?.dataSourceUrl?.let {
            ThumbnailManager.playlistUrl = it
            ThumbnailManager.callback = mPlayerListener
        }
        // When signing is enabled, loading happens now but only on a channel change. Otherwise the
        // data is kept and loaded later, from kssSigningCompleted, regardless of the channel flag.
        if (PlaybackSigner.isSigningEnabled) {
            if (mProgram != null && mProgram!!.isChannelChanged) {
                initLoad(mkpProgramData)
            }
        } else {
            this.mkpProgramData = mkpProgramData
        }

        // The flag is cleared last, because the three earlier channel-change checks in this method
        // all read it.
        if (mProgram != null && mProgram!!.isChannelChanged) {
            mProgram!!.isChannelChanged = false
        }
    }

    /**
     * Loads any program data stored by onMKProgramLoaded. A second call without new data does
     * nothing.
     */
    override fun kssSigningCompleted() {
        mkpProgramData?.let {
            initLoad(it)
        }
        mkpProgramData = null
    }

    /**
     * Runs at most once per instance and chooses by content type: video on demand uses the
     * configured offset, live non-event content uses the reload offset, and live events map an
     * absolute start offset into the seekable range.
     */
    fun seekToOffsetOnStart(duringPlaybackStart: Boolean = false) {
        // Play the stream with start offset provided
        if (isPrerollPlayingFirstTime) {
            // A missing loader or item makes both comparisons false, so such content falls to the
            // final live-event branch.
            if (mProgram?.mMediaSrcItem?.isLive == false) {
                val startOffset: Double = sourceConfiguration?.options?.startOffset ?: 0.0
                val startOffsetReference: MKTimelineReferencePoint? =
                    sourceConfiguration?.options?.startOffsetMKTimelineReference

                // Only offsets above 0 and no longer than the duration are used. With a duration
                // of 3600 and an offset of 600, reference END seeks to 3000 and any other
                // reference seeks to 600.
                if (startOffset > 0 && startOffset <= basePlayer?.duration() ?: 0.0) {
                    if (startOffsetReference == MKTimelineReferencePoint.END) basePlayer?.duration()?.let {
                        seek(it - startOffset)
                    }
                    else seek(startOffset)
                } else {
                    if (startOffset != 0.0) {
                        Log.e(
                            TAG,
                            "Invalid startOffset or player duration, startOffset: $startOffset, duration: ${basePlayer?.duration()}"
                        )
                    }
                }
            } else if (mProgram?.mMediaSrcItem?.isLiveEvent == false) {
                Log.d(TAG, "seektooffsetonstart from position: $mStartOffset")
                // A seek during playback start is skipped when a non-zero offset is stored; at
                // other times, such as after a pre-roll, the stored offset is always sought.
                if (!duringPlaybackStart || mStartOffset == 0.0) {
                    Logger.logPlayerInfo("Live: seeking to $mStartOffset")
                    seek(mStartOffset)
                }
            } else {
                // An offset of 0 with reference END goes to the live edge. An offset later than
                // the manifest's program start is converted into a position; anything else only
                // logs.
                if (sourceConfiguration?.options?.startOffset != null) {
                    if (sourceConfiguration?.options?.startOffset == 0.0) {
                        if (sourceConfiguration?.options?.startOffsetMKTimelineReference == MKTimelineReferencePoint.END) {
                            seek(0.0)
                        }
                    } else if (sourceConfiguration?.options?.startOffset!! > basePlayer?.getProgramStartTimeFromManifestInSec()?.toDouble() ?: 0.0) {
                        val seekableRange = getSeekableRange()
                        val offset = getPlaybackTimeOffsetToAbsoluteTime() ?: 0.0
                        // Position equals offset minus the absolute-time offset plus the range
                        // start. With an offset of 5000, an absolute offset of 4000 and a start of
                        // 720, it gives 1720, which is sought only if it does not pass the range
                        // end.
                        val timeShift: Double =
                            sourceConfiguration?.options?.startOffset!! - offset +
                                    seekableRange.start
                        if (timeShift <= seekableRange.end) {
                            seek(timeShift)
                        }
                    } else {
                        Log.d(TAG, "startOffset is not within seekable range")
                    }
                }
            }
            // Cleared whether or not a seek happened, including when a missing loader sent the
            // call to the last branch.
            isPrerollPlayingFirstTime = false
        }
    }

    /**
     * Its four methods match the analytics calls made here: onLoadStart when a load begins,
     * onPlayerLoadStart just before the engine load, onUnload in unload, and onActivtyDestroy on
     * activity destroy.
     */
    interface OnMKPlayerLoadUnload {
        fun onLoadStart()
        fun onPlayerLoadStart()
        fun onUnload()
        fun onActivtyDestroy()
    }

    /**
     * Callbacks that deliver the segment duration and session id strings read from a manifest.
     * Either may be null.
     */
    interface OnMkManifestParsedParameters {
        fun onSegmentDurationParsed(segmentDuration: String?)
        fun onVsppSessionIdParsed(vsppSessionId: String?)
    }
}
