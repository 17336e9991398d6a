/*
 * Loads one media program. setConfigurations writes the request inputs into the shared
 * RemoteCallManager, and doRegistration registers the device or moves straight on when the stored
 * auth token still passes its check. onRegistrationSuccess then sends the roll call, and
 * onRollSuccess turns the roll response into one MediaSourceItem for each CDN that is kept. One
 * item is picked by weight or by failover percent, checked against the program restrictions and
 * handed to OnMKProgramLoadListener; getFallbackCdn later rotates through the same list. The
 * loader is also the registration, roll, beacon and concurrency-monitor listener for those calls,
 * and doCancel tears down its network callback, CDN state and pending calls.
 */
package com.mirovio.mkplayer

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ads.bitmovinbridge.ApiClientFactory
import com.ads.bitmovinbridge.CdnPriorityComparator
import com.ads.bitmovinbridge.CdnThresholdComparator
import com.ads.bitmovinbridge.ErrorCodes
import com.ads.bitmovinbridge.Logger
import com.ads.bitmovinbridge.MediaUrls
import com.ads.bitmovinbridge.PlaybackTimings
import com.ads.bitmovinbridge.RegistrationCallback
import com.ads.bitmovinbridge.RemoteCallManager
import com.ads.bitmovinbridge.RemoteCallType
import com.ads.bitmovinbridge.RequestHeaders
import com.ads.bitmovinbridge.RollCallCallback
import com.ads.bitmovinbridge.RollResponseTask
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.config.MKPAnalyticsConfiguration
import com.mirovio.mkplayer.config.MKPBackendConfiguration
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.config.live.MKPLiveConfiguration
import com.mirovio.mkplayer.config.media.MediaSourceItem
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.model.MKPProgramData
import com.mirovio.mkplayer.model.MKPProgramRestriction
import com.mirovio.mkplayer.model.MKPProgramRestriction.ProgramRestrictions
import com.mirovio.mkplayer.model.MKProgramInfo
import com.mirovio.mkplayer.model.MKProgramQueryData
import com.mirovio.mkplayer.net.model.Cdn
import com.mirovio.mkplayer.net.model.Cdns
import com.mirovio.mkplayer.net.model.ProgramEntitlements
import com.mirovio.mkplayer.net.model.RollCallResponse
import com.mirovio.mkplayer.net.remote.api.MKServiceApi
import com.mirovio.mkplayer.net.remote.provider.MKEndPointHeaderProvider.CommonHeaders
import com.mirovio.mkplayer.primetime.model.MKPAdobePrimeTimeConfiguration
import com.mirovio.mkplayer.util.MKUtil
import kotlin.concurrent.thread
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URL

/**
 * The listener receives every load result, restriction report and failure; analyticsListener may
 * be null, in which case every timing hook below is skipped through safe calls.
 */
class MKPProgramLoader constructor(
    context: Context,
    listener: OnMKProgramLoadListener,
    analyticsListener: PlaybackTimings?
) : MKRemoteCaller.OnMKPDeviceRegistration, MKRemoteCaller.OnMKPRollCall,
    MKRemoteCaller.OnMKPConcurrencyMonitorCall, MKRemoteCaller.OnMKPBeaconCall {
    /**
     * Assigned in init and never replaced here; all load, restriction and failure reports of this
     * loader go to it.
     */
    internal var mListener: OnMKProgramLoadListener
    @JvmField
    var mAnalyticsListener: PlaybackTimings? = null
    /**
     * Entitlements of the program that passed the restriction check in
     * setupMediaSourceItemAndLoad; setInHomeStatus re-evaluates them, and doCancel sets them back
     * to null.
     */
    @JvmField
    var pgmEntitlements: ProgramEntitlements? = null
    private var networkCallback: ConnectivityManager.NetworkCallback
    private var mConnectivityManager: ConnectivityManager? = null
    private var appContext: Context
    /**
     * One item per CDN kept by getSortedCdnList, in that order; it is rebuilt on every roll
     * success and cleared by doCancel.
     */
    internal val listOfMediaSrcItems: ArrayList<MediaSourceItem> =
        ArrayList<MediaSourceItem>()
    /**
     * Index into listOfMediaSrcItems of the CDN in use, shared by getMediaSrcItem and
     * getFallbackCdn; reset to 0 on every roll success and by doCancel.
     */
    private var cdnIndexToSelect = 0
    var mMediaSrcItem: MediaSourceItem? = null
        private set
    @JvmField
    var mkProgramQueryData: MKProgramQueryData? = null
    private var mSourceConfiguration: MKPSourceConfiguration? = null
    private var mkpProgramRestriction: MKPProgramRestriction? = null
    private var mkpProgramRestrictionList: List<ProgramRestrictions>? = null
    /**
     * Set to true on every roll success; nothing in this class sets it back to false.
     */
    var isChannelChanged = false
    /**
     * Becomes true once a roll response carries CDN thresholds that sum above 0, and stays true
     * until doCancel; while it is true, getMediaSrcItem keeps the weighted order instead of
     * applying the failover percent.
     */
    private var isCdnHavingThreshold = false

    /**
     * Device profile from setConfigurations, reused as the location argument when the license
     * request headers are built.
     */
    private var mLocationDetails: String? = null

    // Offline download availability
    private var downloadOffline = false

    // custom http headers for license requests
    private var customHTTPHeaders: HashMap<String, String>? = null
    var mAnalyticsConfig: MKPAnalyticsConfiguration? = null
    @JvmField
    val _TAG = "MKPProgramLoader"
    /**
     * Bound to the main looper in init; doCancel drops every callback and message still pending on
     * it.
     */
    @JvmField
    val mHandler: ProgramQueryHandler
    /**
     * Read from each roll response; it sets the analytics experiment name and decides whether
     * items get the live configuration.
     */
    private var isLowLatencyPlayback = false

    /**
     * Returns false and calls onMKProgramLoadFailed when a playback-blocking restriction (code 100
     * to 199) applies, or when a CASTING restriction applies while a cast session is connected.
     * Otherwise it returns true, after sending any restrictions coded 200 or above through
     * onProgramRestrictions. The restriction list is recomputed from the given entitlements on
     * every call and is kept for the getters at the end of the class.
     */
    fun queryAndNotifyPBR(entitlements: ProgramEntitlements?): Boolean {
        var result = true
        mkpProgramRestriction = MKPProgramRestriction(appContext)
        mkpProgramRestrictionList =
            mkpProgramRestriction!!.getProgramRestrictions(entitlements, downloadOffline)
        // Only the first code in 100..199, in list order, is reported, even when several apply.
        val pbr = playbackBlockingRestriction
        pbr?.let {
            // A blocking restriction without a code is reported as code 100.
            val error = MKPErrorEvent(
                ErrorCodes.formatErrorCode(it.code ?: 100),
                it.message ?: "Unknown Error"
            )
            mListener.onMKProgramLoadFailed(error)
            result = false
        } ?: kotlin.run {
            Log.e(_TAG, "No blocking entitlements applicable for this program")
            val npbr = nonPlaybackBlockingRestrictions
            if (npbr.isNotEmpty()) {
                val msgList = ArrayList<MKPProgramRestriction>()
                // The cast check runs over all non-blocking restrictions before any of them is
                // reported, so a casting conflict stops the load with no onProgramRestrictions
                // call.
                for (restriction in npbr) {
                    if (restriction == ProgramRestrictions.CASTING
                        && MKPCastManager.isConnected()
                    ) {
                        val restrictions = MKPProgramRestriction(appContext)
                        val error = MKPErrorEvent(
                            ErrorCodes.formatErrorCode(restriction.value),
                            restrictions?.getMessage(restriction) ?: "Unknown Error"
                        )
                        mListener.onMKProgramLoadFailed(error)
                        return false
                    }
                }
                // Each non-blocking restriction, CASTING included when no cast session is
                // connected, is wrapped with its code and message.
                for (restriction in npbr) {
                    val mkpRestriction = MKPProgramRestriction(appContext)
                    mkpRestriction.code = restriction.value
                    mkpRestriction.message = mkpRestriction.getMessage(restriction)
                    msgList.add(mkpRestriction)
                }
                mListener.onProgramRestrictions(msgList)
            }
        }
        return result
    }

    /**
     * Registers the device unless it is already registered with the current auth token
     */
    fun doRegistration() {
        // With an initialized manager and a token that checkAuthToken accepts, no request is sent
        // and the roll call starts at once on the calling thread.
        if (RemoteCallManager.initialized && MKUtil.checkAuthToken(RemoteCallManager.authToken)) {
            onRegistrationSuccess()
        } else {
            // The token is stored before the request, so later calls can compare against it.
            MKUtil.saveAuthToken(RemoteCallManager.authToken)
            mAnalyticsListener?.onDeviceRegistrationStart()
            val headers = RequestHeaders.createAuthHeaders(RemoteCallManager.authToken, null, null)
            val body = MKUtil.createMKEmptyBody().toRequestBody("text/plain".toMediaTypeOrNull())
            // Marks registration as the call in flight before the request is sent.
            RemoteCallManager.currentCallType = RemoteCallType.REGISTRATION
            val call = RemoteCallManager.serviceApi.doRegistration(RemoteCallManager.accountId, headers, body)
            // Keeping the call on the manager lets cancelPendingCalls stop it; the callback is
            // given this loader, which implements the registration listener methods below.
            RemoteCallManager.registrationCall = call
            call?.enqueue(RegistrationCallback(this))
        }
    }

    /**
     * Returns false when mandatory inputs are missing: the account id, auth token, media id and
     * server URL must be non-empty, and the LIVE content type also needs an application token. The
     * manager's account, token, content type and media fields are written before this check, so
     * they hold the new values even when false is returned; the service client, extra headers and
     * Adobe settings are set only on success.
     */
    fun setConfigurations(
        config: MKPSourceConfiguration?, backendConfiguration: MKPBackendConfiguration?,
        downloadOffline: Boolean,
        locationDetails: String? = null,
        adobePrimeTimeConfiguration: MKPAdobePrimeTimeConfiguration? = null,
        isInHome: Boolean = false,
        customHTTPHeaders: HashMap<String, String>? = null
    ): Boolean {
        mSourceConfiguration = config
        this.downloadOffline = downloadOffline
        mLocationDetails = locationDetails
        this.customHTTPHeaders = customHTTPHeaders
        // Each new configuration starts a new session id, which the roll call later sends.
        MKUtil.resetSessionId()
        RemoteCallManager.sourceConfiguration = config
        RemoteCallManager.accountId = backendConfiguration?.ownerUid?.toString() ?: ""
        RemoteCallManager.authToken = backendConfiguration?.authToken?.toString() ?: ""
        RemoteCallManager.userToken = backendConfiguration?.serverUrl.toString()
        val mkSourceConfig = RemoteCallManager.sourceConfiguration?.mkSourceConfig
        // an empty asset type falls back to the live flag of the source config
        val isLive = if ("" == mkSourceConfig?.assetType) {
            mkSourceConfig?.isLive == true
        } else {
            mkSourceConfig?.assetType.equals("LIVE", ignoreCase = true)
        }
        // LIVE takes precedence over offline download, so a live asset with downloadOffline true
        // is still sent as LIVE.
        RemoteCallManager.contentType = when {
            isLive -> "LIVE"
            downloadOffline -> "VOD_DOWNLOAD_AND_PLAY"
            else -> "VOD_STREAMING"
        }
        RemoteCallManager.mediaId = mkSourceConfig?.mediaUid?.toString() ?: ""
        RemoteCallManager.appName = mkSourceConfig?.applicationToken.toString()
        RemoteCallManager.isDvrFromRollingBuffer = mkSourceConfig?.isDVRFromRollingBuffer!!
        if ((
                    RemoteCallManager.accountId
                        .isNotEmpty() &&
                            RemoteCallManager.authToken
                                .isNotEmpty() && RemoteCallManager.contentType
                        .isNotEmpty() &&
                            RemoteCallManager.mediaId.isNotEmpty()
                    ) && !(RemoteCallManager.contentType == "LIVE"
                            && RemoteCallManager.appName.isEmpty()) &&
            RemoteCallManager.userToken.isNotEmpty()
        ) {
            RemoteCallManager.serviceApi = ApiClientFactory.createService(RemoteCallManager.userToken)
            RemoteCallManager.deviceProfile = locationDetails
            RemoteCallManager.extraHeaders = customHTTPHeaders
            RemoteCallManager.adobeConfiguration = adobePrimeTimeConfiguration
            RemoteCallManager.adobeEnabled = adobePrimeTimeConfiguration != null
            // Stored as the text "yes" or "no"; onRegistrationSuccess reads it back and uses "no"
            // when it is absent.
            RemoteCallManager.sourceConfiguration?.inHome = if (isInHome) "yes" else "no"
        } else {
            Log.e("MKNetwork", "Error missing Mandatory inputs. Returning.")
            return false
        }
        return true
    }

    /**
     * The program query failed: the restrictions of the current program are not refreshed.
     */
    fun onProgramQueryFailed() {
        Log.e(_TAG, "Program query failed")
    }

    fun updateAuthToken(authToken: String) {
        RemoteCallManager.authToken = authToken
    }

    /**
     * Fills the analytics configuration from the chosen item without overwriting a CDN provider or
     * experiment name the app already set, and copies the source options onto the item. Live items
     * that are not live events then go to RollResponseTask on a new thread. Any other item goes
     * through the restriction check and is passed to onMKProgramLoaded together with the number of
     * CDN items.
     */
    private fun setupMediaSourceItemAndLoad() {
        mAnalyticsConfig = mSourceConfiguration?.analyticsConfig
        mAnalyticsConfig?.let {
            if (it.cdnProvider == null) {
                it.cdnProvider = mMediaSrcItem?.cdnName
            }
            if (it.experimentName.isNullOrBlank()) {
                if (isLowLatencyPlayback) {
                    it.experimentName = "LowLatency"
                } else {
                    it.experimentName = "Non-LowLatency"
                }
            }
        }

        mSourceConfiguration?.options?.let {
            mMediaSrcItem?.let { mediaSrcItem ->
                mediaSrcItem.options = mSourceConfiguration?.options
            }
        }
        if (mMediaSrcItem?.isLive == true && mMediaSrcItem?.isLiveEvent == false) {
            // Live channels that are not live events skip the restriction check here, and
            // pgmEntitlements is not set on this path.
            thread(start = true, block = RollResponseTask(this))
        } else if (queryAndNotifyPBR(mMediaSrcItem?.program_entitlements)) {
            // trigger player start
            pgmEntitlements = mMediaSrcItem?.program_entitlements
            // Entitlements are kept only after the check passes, so setInHomeStatus re-checks only
            // a program that was loaded.
            val mkpData = MKPProgramData(mMediaSrcItem, mAnalyticsConfig)
            mListener.onMKProgramLoaded(mkpData, listOfMediaSrcItems.size)
        }
    }

    /**
     * Built from the last program query data; with no data it reports no next program and null
     * start and end, and each time that is present is converted with MKUtil.getLongTime.
     */
    val nextProgramData: MKProgramInfo
        get() {
            val nextProgram = mkProgramQueryData?.nextProgram ?: false
            val nextProgramStart: Long? =
                mkProgramQueryData?.nextProgramData?.start_time?.let { MKUtil.getLongTime(it) }
            val nextProgramEnd: Long? =
                mkProgramQueryData?.nextProgramData?.end_time?.let { MKUtil.getLongTime(it) }
            return MKProgramInfo(nextProgram, nextProgramStart, nextProgramEnd)
        }

    val handler: Handler
        get() = mHandler

    /**
     * Call rollCall API
     */
    override fun onRegistrationSuccess() {
        // Runs either from the registration callback or directly from doRegistration when
        // registration can be skipped; it starts the roll call, whose result arrives at
        // onRollSuccess or onRollFailure.
        mAnalyticsListener?.capturePerformanceTimings("registerDeviceDuration")
        // Concurrency monitoring and the pending beacon are only set up for streaming, never for
        // offline download.
        if (!downloadOffline) {
            // enable concurrency monitoring
            RemoteCallManager.isHeartBeatStopped = false
            RemoteCallManager.concurrencyMonitorListener = this
            // A session id still stored from an earlier run is flushed with a pending beacon call
            // before the new roll.
            val storedSessionId = MKUtil.getSharedPreferenceValue("sessionId")
            if (!storedSessionId.isNullOrEmpty()) {
                RemoteCallManager.doPendingBeaconCall(storedSessionId)
            }
        }
        mAnalyticsListener?.onRollStart()
        RemoteCallManager.rollCallListener = this
        val inHome = RemoteCallManager.sourceConfiguration?.inHome ?: "no"
        val sessionId = MKUtil.getSessionId()
        val rollParams = LinkedHashMap<String, String?>()
        rollParams["ownerUid"] = RemoteCallManager.accountId
        rollParams["mediaId"] = RemoteCallManager.mediaId
        rollParams["sessionId"] = sessionId
        RemoteCallManager.sourceConfiguration?.mkSourceConfig?.offerId?.let { rollParams["oid"] = it }
        val assetType = RemoteCallManager.sourceConfiguration?.mkSourceConfig?.assetType
        // Only CATCHUP assets add the catchup start time to the roll body; every other asset type
        // uses the shorter body.
        val rollBodyText = if (assetType.equals("CATCHUP", ignoreCase = true)) {
            MKUtil.createMKBody(
                RemoteCallManager.contentType, inHome, RemoteCallManager.deviceProfile,
                RemoteCallManager.adobeConfiguration,
                RemoteCallManager.sourceConfiguration?.mkSourceConfig?.catchupStartTime
            )
        } else {
            MKUtil.createMKBody(
                RemoteCallManager.contentType, inHome, RemoteCallManager.deviceProfile,
                RemoteCallManager.adobeConfiguration
            )
        }
        val rollBody = rollBodyText.toRequestBody("text/plain".toMediaTypeOrNull())
        val commonHeaders = RequestHeaders.createAuthHeaders(
            RemoteCallManager.authToken, RemoteCallManager.deviceProfile, RemoteCallManager.extraHeaders
        )
        val headers = CommonHeaders()
        headers.put("ApplicationToken", RemoteCallManager.appName)
        headers.putAll(commonHeaders)
        RemoteCallManager.currentCallType = RemoteCallType.ROLL_CALL
        val dvrFromRollingBuffer =
            RemoteCallManager.sourceConfiguration?.mkSourceConfig?.isDVRFromRollingBuffer.toString()
        // without a live configuration a default one is set and low latency is requested
        val enableLowLatency: Boolean
        // An existing live configuration decides low latency. Without one, a default
        // MKPLiveConfiguration is stored on the source config and low latency is requested, so
        // buildSourceItem can later attach that default to items.
        if (RemoteCallManager.sourceConfiguration?.mkSourceConfig?.liveConfiguration != null) {
            enableLowLatency =
                RemoteCallManager.sourceConfiguration?.mkSourceConfig?.liveConfiguration?.enableLowLatency == true
        } else {
            RemoteCallManager.sourceConfiguration?.mkSourceConfig?.liveConfiguration = MKPLiveConfiguration()
            enableLowLatency = true
        }
        val call = RemoteCallManager.serviceApi.doRoll(
            RemoteCallManager.accountId,
            RemoteCallManager.mediaId,
            sessionId,
            dvrFromRollingBuffer,
            RemoteCallManager.sourceConfiguration?.mkSourceConfig?.offerId,
            enableLowLatency,
            headers,
            rollBody
        )
        RemoteCallManager.rollCall = call
        // The in-home value read above is passed to the callback together with this loader, which
        // implements the roll listener methods.
        call?.enqueue(RollCallCallback(this, inHome))
    }

    override fun onBeaconCallStart() {
        mAnalyticsListener?.onBeaconCallStart()
    }

    override fun onBeaconCallDone() {
        mAnalyticsListener?.capturePerformanceTimings("lastBeaconDuration")
    }

    override fun onBeaconInterval(millis: Long) {
        mAnalyticsListener?.onBeaconInterval(millis)
    }

    override fun onConcurrencyMonitorFailure(error: MKPErrorEvent) {
        Logger.logNetworkMessage("concurrency monitor call failed")
        mListener.onMKProgramLoadFailed(error)
    }

    override fun onDeviceRegistrationStart() {
        mAnalyticsListener?.onDeviceRegistrationStart()
    }

    override fun onRegistrationFailure(error: MKPErrorEvent) {
        Logger.logNetworkMessage("Device registration failed")
        mListener.onMKProgramLoadFailed(error)
    }

    override fun onRollStart() {
        mAnalyticsListener?.onRollStart()
    }

    /**
     * Every successful roll replaces the CDN items and resets the selection to index 0 before
     * rebuilding; when no item can be built, it only logs and makes no listener call.
     */
    @SuppressLint("LongLogTag")
    override fun onRollSuccess(response: RollCallResponse) {
        mAnalyticsListener?.capturePerformanceTimings("rollRequestDuration")
        listOfMediaSrcItems.clear()
        cdnIndexToSelect = 0
        isChannelChanged = true
        val built = buildSourceItem(response)
        if (!built) {
            Logger.logPlayerDebug("Error: Unable to build the source config from roll response. Please check roll response.")
        } else {
            mMediaSrcItem = getMediaSrcItem()
            setupMediaSourceItemAndLoad()
        }
    }

    override fun onRollFailure(error: MKPErrorEvent) {
        Logger.logNetworkMessage("Roll call failed")
        mListener.onMKProgramLoadFailed(error)
    }

    /**
     * Build the media source items from the response, one per CDN
     *
     * @param response - roll call response
     */
    @SuppressLint("LongLogTag")
    private fun buildSourceItem(response: RollCallResponse?): Boolean {
        // Returns false only when no CDN survives sorting; otherwise one item is added per kept
        // CDN, and every item shares the same license URL and headers.
        val mBuilt: Boolean
        val user_token = RemoteCallManager.getUserToken()
        // java.net.URL throws MalformedURLException when the stored user token is not a valid URL;
        // only its host is used, for the license URL.
        val url = URL(user_token)
        val manifestUri = response?.manifest_uri
        val cdns = response?.cdns
        val live = response?.live ?: false
        val live_event = response?.live_event ?: false
        val program_start_time = response?.program_start_time
        this.isLowLatencyPlayback = response?.isLowLatencyPlayback ?: false

        val cdnTokens = mSourceConfiguration?.cdnOptions?.cdnTokens
        val personalInfo = response?.personal_info

        val isOfflineDownload = downloadOffline
        // The current mute state travels as vpmute, "1" when audio is muted and "0" otherwise.
        val vpm = if (MKUtil.isAudioMuted()) "1" else "0"
        val licenseUrl = MediaUrls.buildWidevineLicenseUrl(
            url.host,
            RemoteCallManager.getAccountId(),
            RemoteCallManager.getMediaId(),
            isOfflineDownload,
            RemoteCallManager.isLoggingEnabled(),
            mSourceConfiguration?.mkSourceConfig?.offerId
        )
        // Built once and shared by every CDN item.
        val headersMap = RequestHeaders.createAppAndAuthHeaders(
            RemoteCallManager.authToken,
            RemoteCallManager.getAppName(), mLocationDetails, this.customHTTPHeaders
        )

        // sort the CDNs with priority order and shuffle based on threshold value
        val sortedCdnList = getSortedCdnList(cdns)
        // A null or empty CDN list in the response ends up here, leaving listOfMediaSrcItems
        // empty.
        if (sortedCdnList.isEmpty()) {
            Logger.logPlayerDebug("Sorted CDN list is empty, check AV backend configuration and roll response ")
            mBuilt = false
        } else {
            for ((i, cdn) in sortedCdnList.withIndex()) {
                Logger.logPlayerDebug("Sorted CDN list index=$i, base uri = ${cdn.base_uri}")
                // For base uri B, manifest M and platform P this becomes
                // "B/M?devicetype=P&vpmute=0" after the two appends below, with vpmute 0 when
                // audio is not muted.
                var playUrl = "${cdn.base_uri}/$manifestUri"
                if (response?.platform != null && !response.platform!!.isBlank()) {
                    Log.d(_TAG, "Roll call response sent with platform: ${response.platform}")
                    playUrl = Uri.parse(playUrl).buildUpon()
                        .appendQueryParameter("devicetype", response.platform).build().toString()
                    Log.d(_TAG, "Appended `devicetype` to url $playUrl")
                } else {
                    Log.d(
                        _TAG,
                        "Device type (platform) is empty or not available in roll response"
                    )
                }
                // vpmute is appended on every item, whether or not devicetype was added.
                playUrl = Uri.parse(playUrl).buildUpon()
                    .appendQueryParameter("vpmute", vpm).build()
                    .toString()
                Log.d(_TAG, "Appended `vpmute` to url $playUrl")
                // The personalised URL becomes the item's source, while urlWithStartEndParams
                // below keeps the URL from before the personal info was added.
                val catchupUrl = MKUtil.appendPersonalInfoToUrl(
                    playUrl, cdnTokens, personalInfo, live, live_event, program_start_time,
                    isOfflineDownload
                )
                Logger.logSilent("license url is $licenseUrl play url is $catchupUrl ")
                val mediaItem = MediaSourceItem(catchupUrl).apply {
                    setType(response?.package_type)
                    title = mSourceConfiguration?.getSourceConfig()?.title
                    posterSource = mSourceConfiguration?.getSourceConfig()?.posterSource
                    castPosterSource = mSourceConfiguration?.getSourceConfig()?.castConfiguration?.castPosterSource
                    metadata = mSourceConfiguration?.getSourceConfig()?.metadata
                    if (isLowLatencyPlayback) {
                        liveConfig = mSourceConfiguration?.mkSourceConfig?.liveConfiguration
                    }
                    addDRMConfiguration(
                        licenseUrl,
                        headersMap
                    )
                    urlWithStartEndParams = playUrl
                    currentProgramStart = response?.program_start_time
                    // The start-time callback runs once for each CDN item, so a response with two
                    // kept CDNs reports the same start time twice.
                    mListener.onMKProgramStartTimeListener(response?.program_start_time)
                    currentProgramEnd = response?.program_end_time
                    cdnName = cdn.name
                    isLive = live
                    isLiveEvent = live_event
                    program_entitlements = response?.program_entitlements
                    asidInitToken = response?.asid_init_token
                    analyticsPublishPercent = response?.analytics_publish_percent
                }
                listOfMediaSrcItems.add(mediaItem)
            }
            mBuilt = true
        }
        return mBuilt
    }

    /**
     * Get MediaSource item with respect to CDN info and threshold value
     */
    private fun getMediaSrcItem(): MediaSourceItem {
        // Picks from listOfMediaSrcItems at cdnIndexToSelect, applying the failover percent only
        // when there are several items, the thresholds did not order them, and CDN options exist.
        val cdnOptions = mSourceConfiguration?.cdnOptions
        // bypass if single CDN url is present in response
        if (listOfMediaSrcItems.size > 1 && !isCdnHavingThreshold && cdnOptions != null) {
            // A number from 0 to 99 inclusive.
            val randomNumber: Int = (0..99).random()
            // A percent of 0 always selects index 0, and 100 always selects index 1. For example,
            // with 30, random numbers 0 through 30 select index 1 and 31 through 99 select index
            // 0.
            cdnIndexToSelect =
                if (cdnOptions.cdnFailoverPercent != 0 && ((100 == cdnOptions.cdnFailoverPercent) || (randomNumber <= cdnOptions.cdnFailoverPercent))) {
                    1
                } else {
                    0
                }
        }
        Log.d(_TAG, "CDN count ${listOfMediaSrcItems.size} and selecting cdn index $cdnIndexToSelect")
        return listOfMediaSrcItems[cdnIndexToSelect]
    }

    /**
     * doCancel is used to reject the outstanding roll call or program info query
     * request calls if needed
     */
    fun doCancel() {
        // Unregistering may throw when the callback is not registered; the exception is logged and
        // the teardown continues.
        try {
            mConnectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (exception: Exception) {
            Logger.logNetworkMessage(
                "Exception while unregisterNetworkCallback. " + exception.message
            )
        }
        // With the manager set to null, a second doCancel skips the unregister call.
        mConnectivityManager = null

        // clear all references
        pgmEntitlements = null
        // The null token removes every pending callback and message on the handler.
        mHandler.removeCallbacksAndMessages(null)
        listOfMediaSrcItems.clear()
        cdnIndexToSelect = 0
        mMediaSrcItem = null
        // This is the only place the threshold flag is cleared.
        isCdnHavingThreshold = false

        // stop all outstanding requests
        RemoteCallManager.cancelPendingCalls()
    }

    /**
     * getFallbackCdn is used to select the alternate cdn if current cdn is failed during the program
     */
    @SuppressLint("LongLogTag")
    fun getFallbackCdn(): MKPProgramData? {
        // Returns null when no roll has produced CDN items, or after doCancel.
        if (listOfMediaSrcItems.isEmpty()) {
            return null
        }

        // Round robin over the items: with 3 items, index 2 moves to 0, and with a single item it
        // stays at 0.
        cdnIndexToSelect = (cdnIndexToSelect + 1) % listOfMediaSrcItems.size
        Log.d("_TAG", "Fallback CDN selecting cdn index $cdnIndexToSelect")

        mMediaSrcItem = listOfMediaSrcItems[cdnIndexToSelect]
        mAnalyticsConfig = mSourceConfiguration?.analyticsConfig
        // Unlike the first load, the CDN provider is always overwritten with the new item's name.
        mAnalyticsConfig?.cdnProvider = mMediaSrcItem?.cdnName
        if (mAnalyticsConfig?.experimentName
                .isNullOrBlank()
        ) run {
            if (isLowLatencyPlayback) {
                mAnalyticsConfig?.experimentName = "LowLatency"
            } else {
                mAnalyticsConfig?.experimentName = "Non-LowLatency"
            }
        }
        mSourceConfiguration?.options?.let {
            mMediaSrcItem?.options = mSourceConfiguration?.options
        }
        // The caller receives the new item directly; no listener method is called and the
        // restriction check is not repeated.
        val mkpData = MKPProgramData(mMediaSrcItem, mAnalyticsConfig)
        return mkpData
    }

    /**
     * Callbacks for the host: the loaded item with the CDN item count, non-blocking restrictions,
     * the program start time from each built item, and load failures.
     */
    interface OnMKProgramLoadListener {
        fun onMKProgramLoaded(mkpProgramData: MKPProgramData, availableMediaSourceItemCount: Int)
        fun onProgramRestrictions(restrictions: List<MKPProgramRestriction>)
        fun onMKProgramStartTimeListener(programStartTime: String?)
        fun onMKProgramLoadFailed(event: MKPErrorEvent)
        fun onMKProgramUpdated()
    }

    /**
     * Runs after the field initializers above, so the network callback is registered and the
     * handler exists as soon as construction finishes.
     */
    init {
        mListener = listener
        mAnalyticsListener = analyticsListener
        appContext = context
        // NetworkStateCallback is given this loader; it stays registered until doCancel.
        networkCallback = NetworkStateCallback(this)
        mConnectivityManager = appContext
            .getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        // Requests networks with internet capability on Wi-Fi, cellular or Ethernet transport.
        val requestBuilder: NetworkRequest =
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(
                    NetworkCapabilities.TRANSPORT_WIFI
                ).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET).build()
        mConnectivityManager?.registerNetworkCallback(requestBuilder, networkCallback)
        // The handler is bound to the main looper, so its work runs on the main thread whichever
        // thread creates the loader.
        mHandler = ProgramQueryHandler(this, Looper.getMainLooper())
    }

    /**
     * Restrictions coded 200 or above from the last computed list; codes below 100 belong to
     * neither this list nor the blocking one.
     */
    private val nonPlaybackBlockingRestrictions: List<ProgramRestrictions>
        private get() {
            val npbrList: MutableList<ProgramRestrictions> = ArrayList()
            if (mkpProgramRestrictionList != null) {
                for (restriction in mkpProgramRestrictionList!!) {
                    if (restriction.value >= 200) {
                        npbrList.add(restriction)
                    }
                }
            }
            return npbrList
        }

    /**
     * The first restriction coded 100 to 199 in the last computed list, wrapped with its message,
     * or null when there is none or no list has been computed.
     */
    private val playbackBlockingRestriction: MKPProgramRestriction?
        private get() {
            if (mkpProgramRestrictionList != null) {
                for (restriction in mkpProgramRestrictionList!!) {
                    if (restriction.value in 100..199) {
                        val mkpPBR = MKPProgramRestriction(appContext)
                        mkpPBR.code = restriction.value
                        mkpPBR.message = mkpPBR.getMessage(restriction)
                        return mkpPBR
                    }
                }
            }
            return null
        }

    /**
     * Stores the new in-home state and, for a loaded program, recomputes its restrictions as
     * streaming, with offline download forced to false.
     */
    internal fun setInHomeStatus(isInHome: Boolean) {
        MKUtil.setInHome(isInHome)
        Log.d(_TAG, "In home status: $isInHome")
        pgmEntitlements?.let { entitlements ->
            mkpProgramRestriction = MKPProgramRestriction(appContext)
            mkpProgramRestrictionList =
                mkpProgramRestriction!!.getProgramRestrictions(entitlements, false)
            val pbr = playbackBlockingRestriction
            // A failure is reported only when the first blocking restriction is OUTOFHOME; any
            // other blocking restriction, or OUTOFHOME behind another one, is ignored here.
            if (pbr?.code == ProgramRestrictions.OUTOFHOME.value) {
                pbr?.let {
                    val error = MKPErrorEvent(
                        ErrorCodes.formatErrorCode(it.code ?: 100),
                        it.message ?: "Unknown Error"
                    )
                    mListener.onMKProgramLoadFailed(error)
                }
            }
        }
    }

    /**
     * Returns an empty list for null CDNs. When the thresholds sum above 0, CDNs are grouped by
     * ascending priority and each group adds at most two, its weighted pick first; otherwise every
     * CDN is sorted by CdnPriorityComparator.
     */
    @SuppressLint("LongLogTag")
    private fun getSortedCdnList(cdns: Cdns?): List<Cdn> {
        var list: List<Cdn> = emptyList()
        cdns?.let {
            // A total of 0 selects plain priority sorting. For example, thresholds 0 and 0 give 0,
            // while 0 and 40 give 40 and select weighting.
            val thresholdTotalSum = it.cdn.map { it.threshold }.sum()
            Log.d(_TAG, "CDNs threshold total sum ${thresholdTotalSum.toFloat()}")
            if (thresholdTotalSum > 0) {
                // Set here and never cleared by this method, so a later response without
                // thresholds keeps the flag until doCancel.
                isCdnHavingThreshold = true
                val weightedList = mutableListOf<Cdn>()
                list = weightedList
                // Group CDNs by priority
                val cdnsByPriority = cdns.cdn.groupBy { it.priority }

                // Iterate through groups in ascending order of priority
                for ((_, priorityGroup) in cdnsByPriority.toSortedMap()) {
                    // Calculate total threshold for the group
                    val totalThreshold = priorityGroup.map { it.threshold }.sum()

                    // weighted shuffle
                    val shuffledPriorityGroup = priorityGroup.sortedWith(
                        CdnThresholdComparator(totalThreshold.toFloat())
                    ).toMutableList()

                    // Randomly pick a CDN within the group based on total threshold
                    val randomValue: Float = Random.nextFloat()
                    // The running share of each CDN's threshold within its group is compared with
                    // randomValue, which lies between 0 and 1.
                    var sum = 0f
                    var randomIndex = 0

                    // For an order of A(70) and B(30) with randomValue 0.8, the share 0.7 is below
                    // 0.8, so randomIndex becomes 1; then 1.0 reaches 0.8, so B is picked.
                    for (cdn in shuffledPriorityGroup) {
                        sum += cdn.threshold / totalThreshold.toFloat()
                        if (randomValue <= sum) {
                            break
                        }
                        randomIndex++
                    }
                    // nothing picked, keep the first CDN
                    if (randomIndex >= shuffledPriorityGroup.size) {
                        // If float rounding leaves the running share below randomValue, the index
                        // runs past the group and falls back to the first CDN.
                        randomIndex = 0
                    }

                    // Move the picked CDN to the front and keep at most two of the group
                    shuffledPriorityGroup.add(0, shuffledPriorityGroup.removeAt(randomIndex))
                    // In the example, B moves ahead of A, so the group contributes B then A, and a
                    // third CDN in the same group is dropped.
                    weightedList.addAll(shuffledPriorityGroup.take(2))
                }
            } else {
                // Without thresholds, every CDN is kept in priority order and isCdnHavingThreshold
                // is not changed.
                list = it.cdn.sortedWith(CdnPriorityComparator())
                Log.d(_TAG, "Sorted cdn list $list")
            }
        }

        return list
    }
}
