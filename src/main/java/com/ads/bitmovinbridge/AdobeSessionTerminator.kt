/*
 * Ends the monitoring session opened by AdobeSessionCreator by sending a DELETE with an empty JSON
 * body and credentials built the same way to the session URL, which appends the stored session id
 * to the creation URL. monitoringStarted is cleared once any reply arrives, successful or not, and
 * the outcome is only logged. Thrown errors are printed and leave monitoringStarted unchanged.
 */
package com.ads.bitmovinbridge

import com.ads.bitmovinbridge.Logger.Companion.logNetworkError

import android.util.Base64
import android.util.Log
import com.mirovio.mkplayer.util.MKUtil
import kotlin.text.Charsets
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object AdobeSessionTerminator:() -> Unit {

    override fun invoke() {
        terminateSession()
    }

    private fun terminateSession() {
        var response: Response? = null
        try {
            val requestBody = "".toRequestBody("application/json".toMediaTypeOrNull())

            val client = OkHttpClient().newBuilder().build()

            val adobeConcurrencyUrl:String = "${RemoteCallManager.adobeConfiguration?.endpointURL}${RemoteCallManager.adobeConfiguration?.mvpd}/${RemoteCallManager.adobeConfiguration?.upStreamUserId}/${RemoteCallManager.adobeSessionId}"
            val credentials = "${RemoteCallManager.adobeConfiguration?.applicationId}:"
            // Flag 2 is Base64.NO_WRAP, matching the encoding used when the session was created.
            val basic = Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8),2)
            val request: Request = Request.Builder()
                .url(adobeConcurrencyUrl)
                .header("User-Agent", MKUtil.getUserAgent())
                .delete(requestBody)
                .addHeader("Authorization", "Basic $basic")
                .build()
            // execute() blocks until the server answers, so this runs synchronously on the
            // caller's thread.
            response = client.newCall(request).execute()
            RemoteCallManager.monitoringStarted = false

            if (response.isSuccessful) {
                Log.d("MKRemoteCaller", "Adobe heart beat session is terminated, session id: ${RemoteCallManager.adobeSessionId}")
            } else {
                logNetworkError("Failure in adobe heart beat session termination, session id: ${RemoteCallManager.adobeSessionId}")
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            response?.close()
        }

    }
}
