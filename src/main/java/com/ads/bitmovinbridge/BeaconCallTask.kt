/*
 * Runs one beacon request through RemoteCallManager, updates the retry count and beacon interval
 * from the outcome, reports the response, and schedules the next beacon through the manager's
 * handler. Failures raise the retry count, and from the third failure on they stretch the
 * interval. A successful reply sets the interval from its body and clears the count. A task built
 * with playComplete set never schedules a follow-up, and it resets the beacon after a success.
 */
package com.ads.bitmovinbridge

import com.ads.bitmovinbridge.Logger.Companion.logNetworkError

import android.util.Log
import com.google.gson.Gson
import com.mirovio.mkplayer.net.model.BeaconCall
import com.mirovio.mkplayer.net.model.BeaconResponse
import java.net.HttpURLConnection

internal class BeaconCallTask(private val playComplete: Boolean) : () -> Unit {
    override fun invoke() {
        sendBeacon()
    }

    fun sendBeacon() {
        RemoteCallManager.getProgramLoader()?.onBeaconCallStart()
        val monitoringStarted = RemoteCallManager.monitoringStarted
        val thisResponse = RemoteCallManager.executeBeaconCall(playComplete)
        RemoteCallManager.getProgramLoader()?.onBeaconCallDone()

        // A missing response counts as 400, so it takes the failure path.
        val intCode = thisResponse?.code() ?: HttpURLConnection.HTTP_BAD_REQUEST

        if (intCode >= 400 && intCode < 600) {
            if (!playComplete) {
                var count = RemoteCallManager.getRetryCount()
                RemoteCallManager.setRetryCount(++count)

                // Check if there is need to set retry
                if (count >= 3) {
                    // Random retry interval between 5 and 10 minutes
                    val randomValue = 5 + (Math.random() * 5)
                    // For example, a random value of 7.5 gives 450000 ms. This interval holds
                    // until a successful reply replaces it.
                    RemoteCallManager.setBeaconInterval((randomValue * 60000).toLong());
                    RemoteCallManager.getProgramLoader()?.onBeaconInterval(RemoteCallManager.getBeaconInterval())
                }
            }
            logNetworkError("Beacon failed, playComplete = $playComplete, retried = ${RemoteCallManager.getRetryCount()}")
        }

        var response: BeaconResponse? = null
        if (thisResponse != null && thisResponse.isSuccessful) {
            if ((thisResponse.body() as BeaconCall?)?.result == "success") {
                response = (thisResponse.body() as BeaconCall?)?.response
                // The reply's interval is in seconds, so 30 becomes 30000 ms. A null body or
                // response sets 0, which stops the rescheduling below.
                RemoteCallManager.setBeaconInterval(if (thisResponse.body() == null || response == null) 0 else response.interval * 1000L)
                RemoteCallManager.getProgramLoader()?.onBeaconInterval(RemoteCallManager.getBeaconInterval())
                // If a success call received, reset retry flag
                RemoteCallManager.setRetryCount(0)

                if (playComplete) {
                    RemoteCallManager.resetBeacon()
                }
            } else {
                RemoteCallManager.onBeaconResponse(
                    thisResponse.code(),
                    (thisResponse.body() as BeaconCall?)?.response
                )
            }
        } else {
            //try to save the error response
            if (thisResponse != null && ErrorCodes.isValidErrorCode(thisResponse.code())) {
                // Any exception while reading or parsing the error body is caught and logged,
                // which leaves response null for the report below.
                try {
                    val gson = Gson()
                    val call: BeaconCall = thisResponse.errorBody()?.charStream().let {
                        gson.fromJson(
                            it,
                            BeaconCall::class.java
                        )
                    }
                    response = call.response
                } catch (ex: java.lang.Exception) {
                    logNetworkError("Beacon failed unable to parse the response")
                }

                if (RemoteCallManager.monitoringStarted) {
                }
            }
            RemoteCallManager.onBeaconResponse(thisResponse?.code(), response)
        }
        // Removing any pending message 104 first keeps at most one beacon queued.
        RemoteCallManager.getHandler().removeMessages(104)
        if (!playComplete) {
            val beaconInterval = RemoteCallManager.getBeaconInterval()
            // An interval of 0 or less leaves no beacon scheduled.
            if (beaconInterval > 0) {
                Log.d("MKRemoteCaller", "Beacon retry after ${beaconInterval}ms")
                RemoteCallManager.getHandler().sendEmptyMessageDelayed(104, beaconInterval)
            }
        }
    }
}
