package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKRemoteCaller.OnMKPDeviceRegistration
import com.mirovio.mkplayer.net.model.RegistrationCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of the device registration request: a response is processed by RegistrationResponseAction;
 * a request that could not be made is reported as a registration failure with no HTTP code (0).
 */
class RegistrationCallback(private val registration: OnMKPDeviceRegistration) : Callback<RegistrationCall> {
    override fun onResponse(call: Call<RegistrationCall>, response: Response<RegistrationCall>) {
        RegistrationResponseAction(response, registration).invoke()
    }

    override fun onFailure(call: Call<RegistrationCall>, t: Throwable) {
        Logger.logNetworkError("Registration request failed: " + t.message)
        RemoteCallManager.onRegistrationResponse(0, null, registration)
    }
}
