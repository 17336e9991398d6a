package com.ads.bitmovinbridge

import com.mirovio.mkplayer.net.model.BeaconCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a pending beacon sent on its own: a beacon whose result is not "success" is reported
 * like any other beacon error; a failed request is only logged.
 */
internal class BeaconCallback : Callback<BeaconCall> {
    override fun onResponse(call: Call<BeaconCall>, response: Response<BeaconCall>) {
        val body = response.body()
        if (!response.isSuccessful || body?.result != "success") {
            RemoteCallManager.onBeaconResponse(response.code(), body?.response)
        }
    }

    override fun onFailure(call: Call<BeaconCall>, t: Throwable) {
        Logger.logNetworkError("doPendingBeaconCall: Failed " + t.message)
    }
}
