/*
 * Runs the offline download of one piece of content through the bridge library's
 * OfflineDownloadManager and reports its progress to registered MKEventListeners. A secondary
 * constructor fixes the content id, builds the download manager keyed by that id and builds a
 * program loader that calls back into this object. download() checks the network, records the
 * download settings and calls load(). load() validates the source and starts the program loader;
 * onMKProgramLoaded then turns the loaded item into a SourceConfig for the manager. The manager
 * reports back through the notify* methods, which forward each event to the listeners held in the
 * shared DownloadEventDispatcher.
 */
package com.mirovio.mkplayer.offline

import android.content.Context
import android.util.Log
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.mirovio.mkplayer.MKPProgramLoader
import com.mirovio.mkplayer.MKPProgramLoader.OnMKProgramLoadListener
import com.mirovio.mkplayer.config.MKPBackendConfiguration
import com.mirovio.mkplayer.config.MKPDownloadConfiguration
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.listeners.MKEventListener
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadProgressChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadStateInitializedListener
import com.mirovio.mkplayer.model.MKPOfflineDRMLicenseInformation
import com.mirovio.mkplayer.model.MKPOfflineState
import com.mirovio.mkplayer.model.MKPOfflineTracksSelection
import com.mirovio.mkplayer.model.MKPProgramData
import com.mirovio.mkplayer.model.MKPProgramRestriction
import com.mirovio.mkplayer.util.MKUtil
import com.ads.bitmovinbridge.DownloadEventDispatcher
import com.ads.bitmovinbridge.ErrorCodes
import com.ads.bitmovinbridge.ErrorModule
import com.ads.bitmovinbridge.OfflineDownloadManager
import java.io.FileNotFoundException
import java.io.IOException

/**
 * This class can be used to download the content for the provided data source URL.
 */
@Suppress("DEPRECATION", "unused", "MemberVisibilityCanBePrivate")
class MKPDownloadManager(private var context: Context) : MKPDownloadApi, DownloadListener, OnMKProgramLoadListener {
    private val TAG: String = "MKPDownloadManager"
    /**
     * Never reassigned in this class; formatModuleErrorCode combines it with the OFFLINE module
     * for errors that carry no code of their own.
     */
    private var UnknownError = 0 //Unknown Error
    /**
     * Set by every secondary constructor. The bare primary constructor leaves this and the other
     * lateinit fields unset, so download() and load() need one of the secondary constructors to
     * have run.
     */
    private lateinit var app_context: Context
    /**
     * Holds the registered listeners and sends events to them; it is a different object from the
     * DownloadListener interface this class implements for the manager's callbacks.
     */
    private var downloadListener: DownloadEventDispatcher = DownloadEventDispatcher()
    private lateinit var sourceConfiguration: MKPSourceConfiguration
    private var backendConfiguration: MKPBackendConfiguration? = null
    private lateinit var downloadLocation: String
    /**
     * mediaUid as text, which becomes "null" when mkSourceConfig or mediaUid is null;
     * rolling-buffer DVR content gets a user id suffix, e.g. "abc" with user id "42" becomes
     * "abc_42".
     */
    private lateinit var contentId: String
    /**
     * Each public operation goes through this with ?., so every action is skipped when it is null.
     */
    private var downloadManager: OfflineDownloadManager? = null
    private var mProgram: MKPProgramLoader? = null

    /**
     * Lets tests inject the download manager and program loader; derives contentId the same way as
     * the public three-argument constructor.
     */
    internal constructor(
        testContext: Context,
        testSourceConfiguration: MKPSourceConfiguration,
        testDownloadLocation: String,
        testBitmovinDownloadManager: OfflineDownloadManager,
        testProgramLoader: MKPProgramLoader
    ) : this(testContext) {
        app_context = testContext
        sourceConfiguration = testSourceConfiguration
        downloadLocation = testDownloadLocation
        contentId = testSourceConfiguration.mkSourceConfig?.mediaUid.toString()

        val token = sourceConfiguration.mkSourceConfig?.applicationToken
        // Rolling-buffer DVR content needs the application token; without it an error is
        // dispatched but construction goes on with the plain mediaUid as contentId.
        if (sourceConfiguration.mkSourceConfig?.isDVRFromRollingBuffer == true) {
            if (token.isNullOrEmpty()) {
                Log.e(TAG, "Application token is required for offline playback of contents from RB")
                sendErrorMessage("Application token is required for offline playback of contents from RB", contentId)
            } else {
                val userId = getScheduleUserID(token)
                // A token without a "UserScheduleItemId" entry leaves contentId unchanged.
                if (userId != null) {
                    contentId += "_" + userId
                }
            }
        }

        downloadManager = testBitmovinDownloadManager
        mProgram = testProgramLoader
    }

    /**
     * Stores backendConfiguration so the deprecated download() overload can use it; this
     * constructor does not add the rolling-buffer user id suffix.
     */
    @Deprecated(message = "Use the other constructor without backendConfiguration and pass the backendConfiguration in download API")
    constructor(
        context: Context,
        sourceConfiguration: MKPSourceConfiguration,
        backendConfiguration: MKPBackendConfiguration,
        downloadLocation: String
    ) : this(context) {
        Log.d(TAG, "MKPlayer Version: " + MKUtil.getSdkVersion())
        app_context = context
        this.sourceConfiguration = sourceConfiguration
        this.backendConfiguration = backendConfiguration
        this.downloadLocation = downloadLocation
        contentId = sourceConfiguration.mkSourceConfig?.mediaUid.toString()
        // Built only after contentId is final, because the manager is created with that id.
        downloadManager = getDownloadManager()
        // Passes this as the load listener, so program results come back through onMKProgramLoaded
        // or onMKProgramLoadFailed.
        mProgram = MKPProgramLoader(app_context, this, null)
    }

    /**
     * Constructor for the downloading MKP content
     *
     * @constructor
     *
     * @param context Context Instance
     * @param sourceConfiguration [MKPSourceConfiguration] object with all the source related params
     * @param downloadLocation Path that has to be passed for playing the content locally
     *
     */
    constructor(
        context: Context,
        sourceConfiguration: MKPSourceConfiguration,
        downloadLocation: String
    ) : this(context) {
        Log.d(TAG, "MKPlayer Version: " + MKUtil.getSdkVersion())
        app_context = context
        this.sourceConfiguration = sourceConfiguration
        this.downloadLocation = downloadLocation
        contentId = sourceConfiguration.mkSourceConfig?.mediaUid.toString()

        val token = sourceConfiguration.mkSourceConfig?.applicationToken
        if (sourceConfiguration.mkSourceConfig?.isDVRFromRollingBuffer == true) {
            if (token.isNullOrEmpty()) {
                Log.e(TAG, "Application token is required for offline playback of contents from RB")
                sendErrorMessage("Application token is required for offline playback of contents from RB", contentId)
            } else {
                val userId = getScheduleUserID(token)
                if (userId != null) {
                    contentId += "_" + userId
                }
            }
        }

        // Created after the user id suffix is applied, so the content is stored under the suffixed
        // id.
        downloadManager = getDownloadManager()
        mProgram = MKPProgramLoader(app_context, this, null)
    }

    /**
     * Registers a listener for download events.
     */
    fun addEventListener(eventListener: MKEventListener<*>?) {
        // Null listeners are ignored.
        if (eventListener != null) {
            downloadListener.listeners.add(eventListener)
        }
    }

    /**
     * Cancels/deletes the ongoing download. Once canceled, will not be resumed back.
     */
    override fun cancelDownload() {
        // Does the same deleteAll as deleteDownload.
        downloadManager?.contentManager?.deleteAll();
    }

    /**
     * Deletes/Removes the downloaded content
     */
    override fun deleteDownload() {
        downloadManager?.contentManager?.deleteAll()
    }

    /**
     * Destroys the Download Content Manager. Destroyed instances cannot be used again.
     */
    override fun destroy() {
        downloadManager?.contentManager?.release()
        // After release the field is cleared, so later calls that go through contentManager?. do
        // nothing.
        downloadManager?.contentManager = null
    }

    /**
     * API to download MKP content while accepting [MKPOfflineTracksSelection] as the parameter.
     *
     * App can use [MKPOfflineTracksSelection] to choose the tracks that has to be downloaded.
     *
     * @param backendConfiguration Backend configuration used to load the program data.
     * @param downloadConfiguration Configuration of the download.
     * @param tracksSelection - To choose the tracks that has to be downloaded for offline playback
     */
    override fun download(
        backendConfiguration: MKPBackendConfiguration,
        downloadConfiguration: MKPDownloadConfiguration,
        tracksSelection: MKPOfflineTracksSelection?
    ) {
        MKUtil.setAppContext(app_context.applicationContext)
        // A connection type of -1 means no network here; an error is dispatched and nothing is
        // loaded.
        if (MKUtil.getConnectionType(app_context) == -1) {
            Log.e(TAG, "Content cannot be downloaded when network is not available")
            sendErrorMessage("Content cannot be downloaded when network is not available", contentId)
            return
        }
        // Kept for load(), which passes it to the program loader.
        this.backendConfiguration = backendConfiguration
        downloadManager?.let {
            // While a save is pending, a repeated call keeps the first configuration and track
            // selection but still runs load() again.
            if (!it.pendingSave) {
                it.downloadConfiguration = downloadConfiguration
                it.tracksSelection = tracksSelection
                it.pendingSave = true
            }
        }
        load()
    }

    @Deprecated(message = "Use the other API where backend configuration has to be passed.")
    override fun download(downloadConfiguration: MKPDownloadConfiguration, tracksSelection: MKPOfflineTracksSelection?) {
        // Only a backendConfiguration given to the deprecated constructor, or left by the other
        // download(), lets this overload proceed.
        if (backendConfiguration == null) {
            Log.e(TAG, "Backend configuration is required")
            sendErrorMessage("Backend configuration is required", contentId)
            return
        }
        MKUtil.setAppContext(app_context.applicationContext)
        if (MKUtil.getConnectionType(app_context) == -1) {
            Log.e(TAG, "Content cannot be downloaded when network is not available")
            sendErrorMessage("Content cannot be downloaded when network is not available", contentId)
            return
        }
        downloadManager?.let {
            if (!it.pendingSave) {
                it.downloadConfiguration = downloadConfiguration
                it.tracksSelection = tracksSelection
                it.pendingSave = true
            }
        }
        load()
    }

    override fun getDownloadedSize(): Long {
        downloadManager?.let {
            // In these states the size is reported as 0 even if a content manager exists; a null
            // manager also gives 0.
            if (it.state == MKPOfflineState.NOT_DOWNLOADED || it.state == MKPOfflineState.INITIALIZING || it.state == MKPOfflineState.UNKNOWN) return 0
            it.contentManager?.let { manager -> return manager.getUsedStorage() }
        }
        return 0
    }

    override fun getDownloadState(): MKPOfflineState {
        // UNKNOWN is returned when there is no download manager or it has no state.
        downloadManager?.state?.let { return it }
        return MKPOfflineState.UNKNOWN
    }

    @Throws(IOException::class)
    internal fun getOfflineSourceConfig(): Any? {
        downloadManager?.let {
            try {
                return it.contentManager?.offlineSourceConfig
            } catch (license_error: DrmLicenseKeyExpiredException) {
                Log.e(it.logTag, "License is expired or not found")
            } catch (e: FileNotFoundException) {
                Log.e(it.logTag, "File cannot be loaded")
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun isContentAvailableOffline(): Boolean {
        var isDownloaded: Boolean? = null
        downloadManager?.let {
            var offlineConfig: Any? = null
            try {
                offlineConfig = it.contentManager?.offlineSourceConfig
            } catch (license_error: DrmLicenseKeyExpiredException) {
                Log.e(it.logTag, "License is expired or not found")
            } catch (e: FileNotFoundException) {
                Log.e(it.logTag, "File cannot be loaded")
            }
            isDownloaded = offlineConfig != null
        }
        return isDownloaded!!
    }

    /**
     * Called by the program loader after doRegistration succeeds. If the item, the download
     * manager or the data source URL is null, nothing is created and no error is dispatched.
     */
    override fun onMKProgramLoaded(mkpProgramData: MKPProgramData, availableMediaSourceItemCount: Int) {
        mkpProgramData.item?.let { playerItem ->
            downloadManager?.apply {
                playerItem.dataSourceUrl?.let { url ->
                    val offlineSourceConfig: SourceConfig = if (playerItem.urlType.equals("hls", ignoreCase = true)) {
                        SourceConfig(url, SourceType.Hls, thumbnailTrack = ThumbnailTrack(""))
                    } else if (playerItem.urlType.equals("dash", ignoreCase = true)) {
                        SourceConfig(url, SourceType.Dash, thumbnailTrack = ThumbnailTrack(""))
                    } else {
                        // Fallback auto mode depending on url extension
                        SourceConfig.fromUrl(url)
                    }

                    offlineSourceConfig.title = playerItem.title
                    offlineSourceConfig.posterSource = playerItem.posterSource
                    offlineSourceConfig.metadata = playerItem.metadata
                    // If a LicenseURL is available, add the DrmConfig
                    playerItem.drmLicenseUrl?.let {
                        // Only content with a license URL gets Widevine DRM, sent with the item's
                        // drmProperties as HTTP headers and marked not renewable.
                        offlineSourceConfig.drmConfig = WidevineConfig(it)
                        offlineSourceConfig.drmConfig?.httpHeaders = playerItem.drmProperties
                        offlineSourceConfig.drmConfig?.isLicenseRenewable = false
                    };

                    // Called on the download manager through apply, handing it the finished source
                    // config.
                    createManager(offlineSourceConfig)
                }
            }
        }
    }

    fun removeEventListener(eventListener: MKEventListener<*>?) {
        if (eventListener != null) {
            downloadListener.listeners.remove(eventListener)
        }
    }

    /**
     * NoConnectionException from the renewal can reach the caller.
     */
    @Throws(NoConnectionException::class)
    override fun renewOfflineLicense() {
        downloadManager?.contentManager?.renewOfflineLicense();

    }

    override fun resumeDownload() {
        downloadManager?.contentManager?.resume()
    }

    override fun suspendDownload() {
        downloadManager?.contentManager?.suspend()
    }

    private fun getDownloadManager(): OfflineDownloadManager {
        // Passes this as the download listener, so the manager's callbacks arrive at the notify*
        // methods below.
        return OfflineDownloadManager(app_context, contentId, downloadLocation, downloadListener = this)
    }

    private fun getScheduleUserID(token: String) :String? {
        // Decodes the token into a map and returns the "UserScheduleItemId" entry, or null when
        // the key is absent.
        return MKUtil.decodeBase64ToMap(token)["UserScheduleItemId"]
    }

    /**
     * Sends exactly one error for a rejected source, or starts registration and returns early. A
     * non-empty external URL is rejected. With an empty assetType, isLive decides whether the
     * content is live; otherwise assetType "live" in any case marks it live, and live content is
     * rejected. A null mkSourceConfig counts as not live and moves on to setConfigurations.
     */
    private fun load() {
        // First records whether the content is live, then is reused for the result of
        // setConfigurations.
        var isValid = false
        val errorMessage: String
        if (sourceConfiguration.mkSourceConfig?.externalSourceUrl.isNullOrEmpty()) {
            if ("" == sourceConfiguration.mkSourceConfig?.assetType) {
                if (sourceConfiguration.mkSourceConfig?.isLive == true) {
                    isValid = true
                }
            } else {
                if (sourceConfiguration.mkSourceConfig?.assetType.equals("LIVE", ignoreCase = true)) {
                    isValid = true
                }
            }
            if (isValid) {
                errorMessage = "Live content cannot be downloaded"
                Log.e(TAG, errorMessage)
            } else {
                isValid = mProgram?.setConfigurations(sourceConfiguration, backendConfiguration, true) == true
                if (!isValid) {
                    errorMessage = "Missing mandatory inputs"
                    Log.e(TAG, errorMessage)
                } else {
                    // No error here: the outcome arrives later through the load listener
                    // callbacks.
                    mProgram?.doRegistration()
                    return;
                }
            }
        } else {
            errorMessage = "Downloading external Source is not supported"
            Log.e(TAG, errorMessage)
        }

        sendErrorMessage(errorMessage, contentId)
    }

    /**
     * The error carries the OFFLINE module code built from UnknownError, and is tagged with the
     * given id.
     */
    private fun sendErrorMessage(errMsg: String, assetTag: String) {
        val errorCode = ErrorCodes.formatModuleErrorCode(ErrorModule.OFFLINE, UnknownError)
        val errorEvent = MKPErrorEvent(errorCode, errMsg)
        downloadListener.dispatchOfflineError(assetTag,errorEvent)
    }

    /**
     * The !! throws NullPointerException when there is no download manager or it returns no
     * license information.
     */
    override fun getDrmLicenseInformation(): MKPOfflineDRMLicenseInformation = downloadManager?.getLicenseInformation()!!

    override fun notifyDownloadCancelled(contentId: String) {
        // The log shows this instance's contentId, while the event carries the id reported by the
        // manager.
        Log.d(TAG, "Download content is deleted/cancelled: ${this.contentId}")
        downloadListener.dispatchDownloadCancelled(contentId)
    }

    override fun notifyDownloadFinished(contentId: String) {
        Log.d(TAG, "Download is completed: ${this.contentId}")
        downloadListener.dispatchDownloadFinished(contentId)
    }

    override fun notifyDownloadProgress(contentId: String, progress: Float) {
        // Progress has no dispatcher method, so the listeners implementing the progress interface
        // are filtered out and called directly on every update.
        val progressListeners = downloadListener.listeners.filterIsInstance<OnMKContentDownloadProgressChangedListener>()
        for (listener in progressListeners) {
            listener.onContentDownloadProgressChanged(contentId, progress)
        }
    }

    override fun notifyDownloadResumed(contentId: String) {
        Log.d(TAG, "Download is resumed: ${this.contentId}")
        downloadListener.dispatchDownloadResumed(contentId)
    }

    override fun notifyDownloadSuspended(contentId: String) {
        Log.d(TAG, "Download is suspended: ${this.contentId}")
        downloadListener.dispatchDownloadSuspended(contentId)
    }

    override fun notifyInitialized(contentId: String) {
        // Same direct filtering as progress, for listeners of the initialized state.
        val initializedListeners = downloadListener.listeners.filterIsInstance<OnMKContentDownloadStateInitializedListener>()
        for (listener in initializedListeners) {
            listener.onContentDownloadStateInitialized(contentId)
        }
    }

    override fun notifyOfflineError(contentId: String, code: Int?, message: String?) {
        // A code from the manager is formatted on its own; without one the OFFLINE module code
        // with UnknownError is used, and a null message becomes "Unknown Error".
        var format = ErrorCodes.formatModuleErrorCode(ErrorModule.OFFLINE, UnknownError)
        if (code != null) {
            format = ErrorCodes.formatErrorCode(code)
        }
        val errorEvent = MKPErrorEvent(format, message?:"Unknown Error")
        Log.d(TAG, "Download is failed: ${this.contentId}$message")
        downloadListener.dispatchOfflineError(contentId, errorEvent)
    }

    override fun notifyOfflineLicenseRenewed(contentId: String) {
        Log.d(TAG, "DRM license is updated: ${this.contentId}")
        downloadListener.dispatchOfflineDRMLicenseRenewed(contentId)
    }

    /**
     * Cancels the program loader first, then forwards the loader's own error event under this
     * instance's contentId.
     */
    override fun onMKProgramLoadFailed(event: MKPErrorEvent) {
        mProgram?.doCancel()
        downloadListener.dispatchOfflineError(contentId, event)
    }

    /**
     * Required by the load listener interface; these events are ignored during downloads.
     */
    override fun onMKProgramStartTimeListener(programStartTime: String?) {}
    override fun onProgramRestrictions(restrictions: List<MKPProgramRestriction>) {}
    override fun onMKProgramUpdated() {}
}
