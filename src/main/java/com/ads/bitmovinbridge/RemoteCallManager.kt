/*
 * Holds one playback session's network state and settings in a singleton. It sends beacon and
 * program-query requests and turns failure responses into error events for listener callbacks.
 * executeBeaconCall and queryProgram block on Retrofit's execute, while doPendingBeaconCall
 * enqueues a beacon built mostly from values saveBeaconObject stored in shared preferences.
 * cancelPendingCalls reads the state field to decide what to cancel, then resets the session
 * flags. Monitoring starts and stops through messages posted to a main-looper handler, gated by
 * rollCompleted, monitoringStarted, adobeEnabled and beaconInterval.
 */
package com.ads.bitmovinbridge

import com.ads.bitmovinbridge.RequestHeaders.createAuthHeaders

import com.ads.bitmovinbridge.RequestHeaders.createAppHeaders

import com.ads.bitmovinbridge.Logger.Companion.logNetworkMessage

import com.ads.bitmovinbridge.Logger.Companion.logNetworkError

import android.os.Looper
import android.util.Log

import com.mirovio.mkplayer.MKPProgramLoader
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPConcurrencyMonitorCall
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPDeviceRegistration
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPRollCall
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.config.MKPSourceConfiguration
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.model.MKProgramQueryData
import com.mirovio.mkplayer.net.model.BeaconResponse
import com.mirovio.mkplayer.net.model.MKMedias
import com.mirovio.mkplayer.net.model.ProgramEntitlements
import com.mirovio.mkplayer.net.model.ProgramQueryCall
import com.mirovio.mkplayer.net.model.RegistrationResponse
import com.mirovio.mkplayer.net.model.RollCallResponse
import com.mirovio.mkplayer.net.remote.api.MKServiceApi
import com.mirovio.mkplayer.net.remote.provider.MKEndPointHeaderProvider.CommonHeaders
import com.mirovio.mkplayer.primetime.model.MKPAdobePrimeTimeConfiguration
import com.mirovio.mkplayer.util.MKUtil

import java.io.IOException
import java.util.HashMap

import kotlin.concurrent.thread

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Response

object RemoteCallManager {
    /**
     * Receives the beacon-start, beacon-done and program-query-failed callbacks; each call is
     * skipped while this is null.
     */
    private var programLoader: MKPProgramLoader? = null
    internal var sourceConfiguration: MKPSourceConfiguration? = null
    /**
     * Cancelled by cancelPendingCalls only when state is ROLL, and always set to null there.
     */
    internal var rollCall: Call<*>? = null
    /**
     * Cancelled by cancelPendingCalls only when state is BEACON, and always set to null there.
     */
    private var beaconCall: Call<*>? = null
    /**
     * Set by queryProgram; cancelPendingCalls cancels it only in the PQUERY state.
     */
    private var programQueryCall: Call<*>? = null
    internal var userToken: String = ""
    internal var deviceProfile: String? = null
    /**
     * Bound to the main looper, so the monitoring start and stop messages sent here are handled on
     * the main thread.
     */
    internal val handler = PlaybackHandler(Looper.getMainLooper())
    /**
     * Stops onPlaybackStarted from sending a second start message, and turns stopBeacon and
     * stopAdobeHeartbeat into no-ops while false.
     */
    internal var monitoringStarted = false
    /**
     * Set only by markRollCompleted and cleared by cancelPendingCalls; while false,
     * onPlaybackStarted starts no monitoring.
     */
    private var rollCompleted = false
    internal  var castMonitored: Boolean = false

    // configuration variables
    private  var dynamicRollEnabled: Boolean = false
    /**
     * In non-Adobe mode, a value of 0 or less keeps onPlaybackStarted from starting beaconing.
     */
    internal  var beaconInterval: Long = 0L

    // standard strings
    private val EMPTY_STRING : String = ""

    /**
     * Records the current request kind; queryProgram, executeBeaconCall and markConcurrencyMonitor
     * set it, and cancelPendingCalls reads it, then resets it to UNKNOWN.
     */
    internal var state: AdobeAuthType = AdobeAuthType.UNKNOWN

    /**
     *  Configuration
     */
    internal var adobeConfiguration: MKPAdobePrimeTimeConfiguration? = null
    internal  var userAgent : String = ""
    internal  var extraHeaders: HashMap<String, String>? = null
    internal  var adobeEnabled: Boolean = false
    internal  var appName : String = EMPTY_STRING
    internal  var authToken : String = EMPTY_STRING
    private  var loggingEnabled : Boolean = false
    private  var contentId : String = EMPTY_STRING
    internal  var mediaId: String = EMPTY_STRING
    internal  var accountId : String = EMPTY_STRING
    internal  var adobeSessionId : String? = null
    private  val errorFactory: ErrorCodes = ErrorCodes()
    internal  var initialized : Boolean = false
    /**
     * Reset to 0 by cancelPendingCalls.
     */
    internal var retryCount = 0
    internal var contentType: String = EMPTY_STRING
    internal var isDvrFromRollingBuffer: Boolean = false
    internal var isHeartBeatStopped: Boolean = false
    internal var currentCallType: RemoteCallType? = null
    internal var registrationCall: Call<*>? = null
    internal var rollCallListener: OnMKPRollCall? = null
    internal var concurrencyMonitorListener : OnMKPConcurrencyMonitorCall? = null
    /**
     * Must be assigned before any request method runs; otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var serviceApi: MKServiceApi

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setBeaconInterval(interval: Long) {
        beaconInterval = interval
    }

    /**
     * Sends one beacon synchronously and blocks the calling thread until the response arrives. It
     * returns null when the call object is null or an IOException interrupts the request, so
     * callers must handle a null result as well as unsuccessful responses.
     */
    fun executeBeaconCall(playComplete: Boolean): Response<*>? {

        val inhome = sourceConfiguration?.inHome ?: "no"
        val inHomeChanged = sourceConfiguration?.inHomeChanged ?: false
        val recordingType = sourceConfiguration?.recordingType ?: ""

        // An empty assetType falls back to the isLive flag; otherwise the type is compared
        // case-insensitively, so "live" gives true and "VOD" gives false. A null assetType is not
        // equal to the empty string, and null.equals("LIVE", true) is false, so it gives false
        // rather than the fallback.
        val isLive = if (EMPTY_STRING == sourceConfiguration?.mkSourceConfig?.assetType) {
            sourceConfiguration?.mkSourceConfig?.isLive ?: false
        } else {
            sourceConfiguration?.mkSourceConfig?.assetType.equals("LIVE", true)
        }

        // Defaults to true when there is no configuration, unlike inHomeChanged, which defaults to
        // false.
        val inHome3pp = sourceConfiguration?.inHome3pp ?: true
        val requestBody = MKUtil.createBeaconBody(
            playComplete, inhome, inHomeChanged, inHome3pp, recordingType, isLive
        ).toRequestBody("text/plain".toMediaTypeOrNull())

        val authHeaders = createAuthHeaders(authToken, deviceProfile, extraHeaders)

        val headers : CommonHeaders = createAppHeaders(appName)
        // Auth headers go in after the app headers, so when a key appears in both, the auth value
        // wins.
        headers.putAll(authHeaders)
        val sessionId = MKUtil.getSessionId()
        // Set before the request goes out, so a cancelPendingCalls during the call stops
        // monitoring instead of cancelling a call object.
        state = AdobeAuthType.CONCURRENCY_MONITOR
        val req = serviceApi.getBeaconInterval(accountId, mediaId, sessionId, headers, requestBody)
        var response: Response<*>? = null
        try {
            response = req?.execute()
        } catch (exception : IOException) {
            Log.e("MKNetwork", "Playback closed! Activity destroyed!, Network call interrupted")
        }
        return response
    }

    /**
     * Sends the final beacon, with playComplete set to true, mostly from values persisted by
     * saveBeaconObject, so it does not depend on the in-memory session fields. inHomeChanged,
     * inHome3pp, recordingType, accountId and extraHeaders still come from memory. The request is
     * enqueued, and BeaconCallback handles the response later.
     */
    fun doPendingBeaconCall(sId: String) {
        programLoader?.onBeaconCallStart()
        // A missing "live" preference gives null.equals("true", true), which is false, so the
        // beacon is sent as not live.
        val isLive = (MKUtil.getSharedPreferenceValue("live")).equals("true", true)
        val appTok = MKUtil.getSharedPreferenceValue("ApplicationToken") ?: EMPTY_STRING
        val mediaId = MKUtil.getSharedPreferenceValue("mediaId") ?: EMPTY_STRING
        val deviceProfile = MKUtil.getSharedPreferenceValue("DEVICEPROFILE") ?: EMPTY_STRING
        val authToken = MKUtil.getSharedPreferenceValue("AUTHTOKEN") ?: EMPTY_STRING
        val avimcHeaderVal = MKUtil.getSharedPreferenceValue("AVIMC_HEADER_VALUE") ?: "IMC7.4.0_XX_Dx.x.x_Sx"
        val inhome = MKUtil.getSharedPreferenceValue("INHOME") ?: "no"
        val inHomeChanged = sourceConfiguration?.inHomeChanged ?: false
        val inHome3pp = sourceConfiguration?.inHome3pp ?: true
        val recordingType = sourceConfiguration?.recordingType ?: ""

        // Only logs; the request is still built and enqueued with the empty values.
        if(deviceProfile.isNullOrEmpty() || authToken.isEmpty() || appTok.isEmpty() || mediaId.isEmpty()) {
            Log.d("MKRemoteCaller", "doPendingBeaconCall: isLive=$isLive, check for AuthToken/applicationToken/MediaId/DeviceProfile either one is empty or null.")
        }
        val requestBody = MKUtil.createBeaconBody(true, inhome, inHomeChanged, inHome3pp, recordingType, isLive)
            .toRequestBody("text/plain".toMediaTypeOrNull())
        val authHeaders = RequestHeaders.createAuthHeadersWithProfile(authToken, deviceProfile, avimcHeaderVal, extraHeaders)
        val headers = createAppHeaders(appTok)
        headers.putAll(authHeaders)
        val req = serviceApi.getBeaconInterval(accountId, mediaId, sId, headers, requestBody)
        try {
            req?.enqueue(BeaconCallback())
        } catch (exception : IOException) {
            logNetworkError("doPendingBeaconCall: Failed with IOException")
        }
        // Runs right after enqueueing, not after the response, so the stored beacon is cleared
        // whatever the request's outcome.
        clearBeaconObject()
        programLoader?.onBeaconCallDone()
    }

    /**
     * Runs a synchronous program query and returns findNextProgram's result when the body's result
     * is "success" and the media list is not empty. An HTTP failure, a non-"success" result, an
     * empty list or an IOException all notify the loader and return null. A null media list skips
     * both checks and returns findNextProgram(null, start), which is null, without notifying the
     * loader.
     */
    fun queryProgram(start : String?, nextStart : String?) : MKProgramQueryData? {
        val authHeaders = createAuthHeaders(authToken, deviceProfile, extraHeaders)
        val headers = createAppHeaders(appName)
        headers.putAll(authHeaders)
        programQueryCall = serviceApi.doProgramQuery(accountId, mediaId, true, start, nextStart, false, true, true, headers)
        state = AdobeAuthType.PQUERY
        var response: Response<*>? = null
        try {
            response = programQueryCall?.execute()
            val success = (response?.isSuccessful ?: false)
            if (success) {
                val responseMessage =
                    (response?.body() as ProgramQueryCall?)?.response
                if ("success" == (response?.body() as ProgramQueryCall?)?.result) {
                    if(responseMessage?.medias?.size == 0) {
                        logNetworkMessage("Program Query has no media info ignoring all PBR")
                    } else {
                        return findNextProgram(responseMessage?.medias, start)
                    }
                } else {
                    logNetworkMessage("Program Query failed ${response?.message()}")
                }
            } else {
                logNetworkMessage("Program Query failed with http code ${response?.code()}")
            }
        } catch (exception : IOException) {
            logNetworkError("Playback closed! Activity destroyed!, Network call interrupted")
        }

        // Runs on a new thread, so the loader may be notified after this method has already
        // returned null.
        thread(start = true) {
            programLoader?.onProgramQueryFailed()
        }

        return null
    }

    fun setInitialized() {
        initialized = true
    }

    fun getAccountId(): String {
        return accountId
    }
    fun getMediaId(): String {
        return mediaId
    }
    fun getAppName(): String {
        return appName
    }
    fun isLoggingEnabled(): Boolean {
        return loggingEnabled
    }
    fun setAdobeSessionId(sessionId: String?) {
        adobeSessionId = sessionId
    }
    fun getUserToken(): String
    {
        return userToken
    }
    fun getAdobeConfiguration(): MKPAdobePrimeTimeConfiguration? {
        return adobeConfiguration
    }
    fun getHandler(): PlaybackHandler {
        return handler
    }
    fun getBeaconInterval(): Long {
        return beaconInterval
    }
    fun isAdobeEnabled(): Boolean {
        return adobeEnabled
    }
    fun getAuthToken(): String? {
        return authToken
    }
    fun isDynamicRollEnabled(): Boolean {
        return dynamicRollEnabled
    }
    fun getErrorFactory(): ErrorCodes {
        return errorFactory
    }
    fun getUserAgent(): String {
        return userAgent
    }
    fun setMonitoringStarted(started: Boolean) {
        monitoringStarted = started
    }
    fun getSourceConfiguration(): MKPSourceConfiguration? {
        return sourceConfiguration
    }
    fun getAdobeSessionId(): String? {
        return adobeSessionId
    }
    fun setDynamicRollEnabled(enabled: Boolean) {
        dynamicRollEnabled = enabled
    }
    fun getExtraHeaders(): HashMap<String, String>? {
        return extraHeaders
    }

    fun setCastMonitored(monitored: Boolean) {
        castMonitored = monitored
    }

    /**
     * Downloads on a new background thread; nothing is returned or reported back here.
     */
    fun startManifestFetch(variantManifesturl: String) {
        thread(start = true) {
            var variantFetcher = VariantManifestDownloader(variantManifesturl)
            variantFetcher.downloadVariantManifest()
        }
    }

    /**
     * Does nothing unless monitoring has started. Removing all queued callbacks and messages
     * before sending the stop message means no earlier queued work runs after it.
     */
    fun stopBeacon() {
        Log.i("MKRemoteCaller", "Playback complete or error stopping beacon isBeaconStarted = $monitoringStarted")
        if(monitoringStarted) {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(105)
            monitoringStarted = false
        }
    }

    /**
     * Adobe mode ignores beaconInterval, while beacon mode also needs an interval above 0. This
     * method does not change monitoringStarted itself.
     */
    fun onPlaybackStarted() {
        // Message 106 begins Adobe monitoring, 104 begins beaconing
        if(rollCompleted) {
            if (adobeEnabled) {
                if (!monitoringStarted) {
                    handler.sendEmptyMessage(106)
                }
            } else {
                if (!monitoringStarted && beaconInterval > 0L) {
                    handler.sendEmptyMessage(104)
                }
            }
        } else {
            Log.e("MKNetwork", "Playback started without roll")
        }
    }

    /**
     * CONCURRENCY_MONITOR stops monitoring without cancelling any call, and PQUERY does both.
     * Every branch, including the wrong-state one, then resets the session. Because rollCompleted
     * becomes false, playback cannot start monitoring again until markRollCompleted is called.
     */
    fun cancelPendingCalls() {
        when (state) {
            AdobeAuthType.ROLL -> {
                rollCall?.cancel()
            }

            AdobeAuthType.BEACON -> {
                beaconCall?.cancel()
            }

            AdobeAuthType.CONCURRENCY_MONITOR -> {
                stopPlaybackMonitoring()
            }

            AdobeAuthType.PQUERY -> {
                programQueryCall?.cancel()
                stopPlaybackMonitoring()
            }

            else -> {
                logNetworkError("In wrong state.")
            }
        }
        state = AdobeAuthType.UNKNOWN
        monitoringStarted = false
        rollCall = null
        beaconCall = null
        programQueryCall = null
        rollCompleted = false
        retryCount = 0
    }

    /**
     * Walks the list from last to first and rewrites each item's times to ISO format in place. An
     * item whose start equals curProgramStart records its entitlements and the walk goes on; the
     * first item that does not match is returned at once as the next program. For example, with [A
     * 10:00, B 11:00] and start 11:00, B matches and A is returned with B's entitlements. With
     * start 10:00, B is returned with null entitlements. A null or empty list gives null.
     */
    fun findNextProgram(list: List<MKMedias>?, curProgramStart : String?) : MKProgramQueryData? {
        var curProgramEndTime : String? = null
        var progEntitlements : ProgramEntitlements? = null
        var data : MKProgramQueryData? = null

        if (list != null && list.isNotEmpty()) {
            list.asReversed().forEach {
                it.start_time = MKUtil.ensureISOFormat(it.start_time)
                it.end_time   = MKUtil.ensureISOFormat(it.end_time)
                if(curProgramStart == it.start_time) {
                    curProgramEndTime = it.end_time
                    progEntitlements = it.program_entitlements
                    Log.d("MKRemoteCaller", "curProgramEndTime is $curProgramEndTime ")
                    data = MKProgramQueryData(progEntitlements, false, null)
                } else {
                    Log.d("MKRemoteCaller", " Next program found start time is $curProgramEndTime and end time is ${it.end_time}")
                    return MKProgramQueryData(progEntitlements, true, it)
                }
            }
        }
        return data
    }

    fun markRollCompleted() {
        rollCompleted = true
    }

    /**
     * The single-argument false call is the form used to clear the stored beacon, as the log line
     * states.
     */
    fun clearBeaconObject() {
        MKUtil.updateSharedPreference(false)
        Log.d("MKRemoteCaller", "clearBeaconObject: clearing beacon after firing final/pending beacon")
    }

    /**
     * Persists the values that doPendingBeaconCall reads back, using the same isLive rule as
     * executeBeaconCall. It should run while mediaId, appName, authToken and sourceConfiguration
     * still hold the session's values.
     */
    fun saveBeaconObject() {
        val isLive = if (EMPTY_STRING == sourceConfiguration?.mkSourceConfig?.assetType) {
            sourceConfiguration?.mkSourceConfig?.isLive ?: false
        } else {
            sourceConfiguration?.mkSourceConfig?.assetType.equals("LIVE", true)
        }
        val inHome = sourceConfiguration?.inHome ?: "no"
        val deviceProfile = MKUtil.getDeviceProfile()
        val avimcHeaderValue = "IMC7.4.0_XX_Dx.x.x_Sx"
        MKUtil.updateSharedPreference(true, isLive, mediaId, appName, MKUtil.getSessionId(), deviceProfile, authToken, avimcHeaderValue, inHome)
        Log.d("MKRemoteCaller", "saveBeaconObject: saving beacon object for the pending beacon fire")
    }

    fun getProgramLoader(): MKPProgramLoader? {
        return programLoader
    }

    /**
     * The message defaults to the HTTP-code text and is replaced only by a non-null response
     * message. The code falls back to 123 when there is no response or no code. For example, a
     * null response with 500 gives code 123 and "Registration failed with HTTP response code 500".
     */
    fun reportRegistrationFailure(
        responseCode: Int,
        response: RegistrationResponse?,
        registration: OnMKPDeviceRegistration
    ) {
        var message = "Registration failed with HTTP response code $responseCode"
        var code = response?.code ?: 123
        if (response != null) {
            response.message?.let { message = it }
        }
        val moduleErrorCode: String =
            ErrorCodes.formatModuleErrorCode(ErrorModule.REGISTRATION, code)
        val exception =
            MKPErrorEvent(
                moduleErrorCode,
                message
            )
        registration.onRegistrationFailure(exception)
    }

    /**
     * The DRM error code takes priority over the response code, then 123. The DRM message is used
     * only when both drmError and its message are non-null. Otherwise any response's message is
     * used, even a null one, so the event message can be null.
     */
    fun reportRollFailure(responseCode: Int, response: RollCallResponse?, call: OnMKPRollCall) {
        var message: String? = "Roll failed with HTTP response code $responseCode"
        var code = (response?.drmError?.code ?: (response?.code ?: 123))
        if (response?.drmError != null && response.drmError?.message != null) message =
            response.drmError?.message
        else if (response != null) message = response.message
        val moduleErrorCode: String =
            ErrorCodes.formatModuleErrorCode(ErrorModule.ROLL, code)

        val exception = MKPErrorEvent(
            moduleErrorCode,
            message
        )
        call.onRollFailure(exception)
    }

    /**
     * Every response passed here is reported as a failure.
     */
    fun onRegistrationResponse(
        responseCode: Int,
        response: RegistrationResponse?,
        registration: OnMKPDeviceRegistration
    ) {
        reportRegistrationFailure(responseCode, response, registration)
    }

    /**
     * Every response passed here is reported as a failure.
     */
    fun onRollResponse(responseCode: Int, response: RollCallResponse?, call: OnMKPRollCall) {

        reportRollFailure(responseCode, response, call)
    }

    fun onConcurrencyMonitorError(responseCode: Int?, responseMessage: String?) {
        reportConcurrencyError(responseCode, responseMessage)
    }

    fun onBeaconResponse(responseCode: Int?, response: BeaconResponse?) {
        reportBeaconError(responseCode, response)
    }

    /**
     * Makes a later cancelPendingCalls stop playback monitoring.
     */
    fun markConcurrencyMonitor() {
        state = AdobeAuthType.CONCURRENCY_MONITOR
    }

    /**
     * On a non-TV device with a connected cast session that is cast-monitored, returns without
     * stopping anything and leaves monitoringStarted unchanged.
     */
    fun stopPlaybackMonitoring() {
        if (!MKUtil.isTV() && MKPCastManager.isConnected() && castMonitored) {
            return
        }
        if (adobeEnabled)
            stopAdobeHeartbeat()
        else
            stopBeacon()
    }

    /**
     * Mirrors stopBeacon but sends a different stop message; it does nothing unless monitoring has
     * started.
     */
    fun stopAdobeHeartbeat() {
        Log.i("MKRemoteCaller", "Playback complete or error in adobe heart beat session isMonitoringStarted = $monitoringStarted")
        if(monitoringStarted) {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(108)
            monitoringStarted = false
        }
    }

    fun resetBeacon() {
        clearBeaconObject()
    }

    /**
     * Always logs the error, but only body codes 3736 and 2430 reach the listener. Any other code,
     * including 0 for a missing body, is only logged.
     */
    fun reportBeaconError(responseCode: Int?, response: BeaconResponse?) {
        val code = response?.code ?: 0
        var message = response?.message ?: "Error in Beacon Response with http status code $responseCode"

        logNetworkError("Beacon response, error code $code message $message")
        if (code == 3736 || code == 2430) {

            val moduleErrorCode : String = ErrorCodes.formatModuleErrorCode(ErrorModule.BEACON, code)

            val exception = MKPErrorEvent(moduleErrorCode, message)
           // This is callback to find exception during concurrency communication.
            concurrencyMonitorListener?.onConcurrencyMonitorFailure(exception)
        }
    }

    /**
     * Unlike reportBeaconError, always notifies the listener. A null HTTP code becomes 0 and is
     * formatted under the BEACON module.
     */
    fun reportConcurrencyError(responseCode: Int?, responseMessage: String?) {
        val httpCode = responseCode ?: 0
        val message = responseMessage ?: "Error in concurrency monitoring"

        logNetworkError("Adobe concurrency monitoring, error code $httpCode message $message")
        val moduleErrorCode : String= ErrorCodes.formatModuleErrorCode(ErrorModule.BEACON, httpCode)
        val exception = MKPErrorEvent(moduleErrorCode, message)

        concurrencyMonitorListener?.onConcurrencyMonitorFailure(exception)
    }
}
