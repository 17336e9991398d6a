/*
 * Processes a Retrofit registration response when invoked. A successful HTTP call whose body
 * result equals "success" notifies the callback and marks RemoteCallManager initialized. Every
 * other outcome hands the HTTP code and any RegistrationResponse it could extract to
 * RemoteCallManager.onRegistrationResponse.
 */
package com.ads.bitmovinbridge

import com.google.gson.Gson
import com.mirovio.mkplayer.MKRemoteCaller.OnMKPDeviceRegistration
import com.mirovio.mkplayer.net.model.RegistrationCall
import com.mirovio.mkplayer.net.model.RegistrationResponse
import retrofit2.Response

class RegistrationResponseAction(
    private val response: Response<*>,
    private val callback: OnMKPDeviceRegistration
) : () -> Unit {

    override fun invoke() {
        processResponse()
    }

    /**
     * Functionality to parse and process success/ error  response from registration API
     */
    fun processResponse() {
        var registrationResponse: RegistrationResponse? = null
        var responseCode: Int

        if (response.isSuccessful) {
            if ("success" == (response.body() as RegistrationCall?)?.result) {
                callback.onRegistrationSuccess()

                RemoteCallManager.setInitialized()

                // Returning here skips the shared failure handling at the end of the method.
                return
            } else {
                // HTTP success with a result other than "success" still counts as a failure, and
                // the nested response travels with the code.
                responseCode = response.code()
                registrationResponse = (response.body() as RegistrationCall?)?.response
            }
        } else {
            Logger.logNetworkError("Registration response with http response code " + response.code())
            if (ErrorCodes.isValidErrorCode(response.code())
            ) {
                // Error bodies are parsed only for codes that ErrorCodes accepts, and any parse
                // exception leaves registrationResponse null.
                try {
                    val gson = Gson()
                    val errorResponse = gson.fromJson(
                        response.errorBody()?.charStream(),
                        RegistrationCall::class.java
                    )
                    registrationResponse = errorResponse.response
                } catch (e: Exception) {
                    Logger.logNetworkError("Registration failed unable to parse the response")
                }
            }
            responseCode = response.code()
        }

        RemoteCallManager.onRegistrationResponse(responseCode, registrationResponse, callback)
    }
}
