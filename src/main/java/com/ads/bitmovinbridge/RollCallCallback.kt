/*
 * Handles the result of the roll-call request. On a "success" result it sets the beacon interval,
 * marks the roll complete, tells the listener, and on non-TV devices builds cast metadata for
 * either an Adobe or a beacon setup. It then either pushes that metadata to a connected cast
 * session and stops, or saves the beacon and starts playback. Any other result, or a network
 * failure, goes to RemoteCallManager.onRollResponse with the status code and whatever response
 * could be read.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.google.gson.Gson
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPRollCall
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.net.model.RollCall
import com.mirovio.mkplayer.net.model.RollCallResponse
import com.mirovio.mkplayer.util.MKUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RollCallCallback(
    val rollCallListener: OnMKPRollCall,
    val inHome: String
) : Callback<RollCall> {

    override fun onFailure(call: Call<RollCall>, t: Throwable) {
        Logger.logNetworkError("Roll call failed ${t.message} ")
        t.printStackTrace()
        // A network failure is reported with code 0 and no response.
        RemoteCallManager.onRollResponse(0, null, rollCallListener)
    }

    override fun onResponse(call: Call<RollCall>, response: Response<RollCall>) {
        // Only the literal result "success" takes this branch; a null body or any other result
        // falls through to the error path.
        if (response.body()?.result == "success") {
            // success
            Log.d("MKRemoteCaller", "Done with roll now")
            // A success result with a null response field does nothing further, so neither the
            // listener nor onRollResponse is called.
            response.body()?.response?.let {
                if (!RemoteCallManager.isAdobeEnabled()) {
                    // beacon interval arrives in seconds
                    RemoteCallManager.setBeaconInterval(it.beacon_interval * 1000L)
                    RemoteCallManager.getProgramLoader()?.onBeaconInterval(RemoteCallManager.getBeaconInterval())
                }
                // The roll is marked complete before the listener hears of success.
                RemoteCallManager.markRollCompleted()
                rollCallListener.onRollSuccess(it)
                if (!MKUtil.isTV()) {
                    // The same analytics map is embedded in both the Adobe and the beacon metadata
                    // below.
                    val analytics = mapOf(
                        "type" to 0,
                        "enabled" to RemoteCallManager.isDynamicRollEnabled(),
                        "data" to mapOf(
                            "config" to mapOf(
                                "key" to RemoteCallManager.userAgent,
                                "videoId" to RemoteCallManager.getSourceConfiguration()?.analyticsConfig?.videoId
                            ),
                            "customData" to RemoteCallManager.getSourceConfiguration()?.analyticsConfig?.customData
                        )
                    )

                    // The Adobe setup takes precedence; beacon metadata is built only without
                    // Adobe and with a positive interval.
                    if (RemoteCallManager.isAdobeEnabled()) {
                        RemoteCallManager.getAdobeConfiguration()?.also { cfg ->
                            val meta = mapOf(
                                "type" to "1",
                                "requesterId" to (cfg.requesterId ?: ""),
                                "resourceId" to (cfg.resourceId ?: ""),
                                "applicationId" to "${cfg.applicationId ?: ""}:",
                                "slmt" to (cfg.slmt ?: ""),
                                "mvpd" to cfg.mvpd,
                                "userId" to (cfg.userId ?: ""),
                                "upStreamUserId" to (cfg.upStreamUserId ?: ""),
                                "analytics" to analytics
                            )
                            MKPCastManager.setCustomMetadata(meta)
                        }
                    } else if (RemoteCallManager.getBeaconInterval() > 0L) {
                        val converted = RemoteCallManager.getUserToken().split("https://")
                        val meta = mapOf(
                            "type" to 0,
                            "interval" to RemoteCallManager.getBeaconInterval(),
                            "url" to MediaUrls.buildBeaconUrl(
                                converted[1],
                                RemoteCallManager.getAccountId(),
                                RemoteCallManager.getMediaId()
                            ),
                            "headers" to mapOf(
                                "AuthorizationToken" to RemoteCallManager.getAuthToken(),
                                "DeviceProfile" to MKUtil.getDeviceProfile()
                            ),
                            "beaconRequestBody" to mapOf(
                                "beacon" to mapOf(
                                    "complete" to false,
                                    "inhome" to inHome,
                                    "live" to (RemoteCallManager.getSourceConfiguration()?.mkSourceConfig?.isLive == true).toString()
                                )
                            ),
                            "analytics" to analytics
                        )
                        MKPCastManager.setCustomMetadata(meta)
                    }
                }

                // With a connected, monitored cast session the metadata is sent to the receiver
                // and the method returns, skipping saveBeaconObject and onPlaybackStarted.
                if (!MKUtil.isTV() && MKPCastManager.isConnected() && RemoteCallManager.castMonitored) {
                    MKPCastManager.sendCustomMetadata()

                    val castConfig = RemoteCallManager.getSourceConfiguration()?.mkSourceConfig?.castConfiguration
                    castConfig?.bookmarkConfiguration?.let { bk ->
                        val bookmarkData = mapOf(
                            "bookmarkUrl" to bk.bookmarkUrl,
                            "headers" to bk.headers,
                            "httpMethod" to (bk.httpMethod ?: "PUT"),
                            "interval" to (bk.interval ?: "615000")
                        )
                        MKPCastManager.setCustomMetadata(bookmarkData)
                        MKPCastManager.sendCustomMetadata()
                    }
                    return
                }

                // A beacon object is saved only when the interval is positive.
                if (RemoteCallManager.getBeaconInterval() > 0L) {
                    RemoteCallManager.saveBeaconObject()
                }
                RemoteCallManager.onPlaybackStarted()
            }
        } else {
            // This also logs an HTTP 2xx response whose result is not "success".
            Logger.logNetworkError("Roll response with http response code ${response.code()}")
            var rollCallResponse: RollCallResponse? = null

            // For a 2xx status the body is read directly, even though its result was not
            // "success".
            if (response.isSuccessful) {
                rollCallResponse = response.body()?.response
            } else {
                // for recognised error codes the error body still carries a RollCall payload
                if (ErrorCodes.isValidErrorCode(response.code())) {
                    // A parse failure is only logged, so rollCallResponse stays null.
                    try {
                        val gson = Gson()
                        rollCallResponse =
                            gson.fromJson(response.errorBody()?.charStream(), RollCall::class.java).response
                    } catch (e: Exception) {
                        Logger.logNetworkError("Roll failed unable to parse the response")
                    }
                }
            }

            // Every non-success outcome ends here with the HTTP code and a response that may be
            // null.
            RemoteCallManager.onRollResponse(response.code(), rollCallResponse, rollCallListener)
        }
    }
}
