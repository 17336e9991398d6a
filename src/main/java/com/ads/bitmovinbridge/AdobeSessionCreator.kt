/*
 * Opens a concurrency-monitoring session by POSTing an empty JSON body, with Basic credentials
 * made from the configured application id, to a URL joined from the endpoint, mvpd and upstream
 * user id. Only a created, accepted or non-authoritative reply marks monitoring started, resets
 * the auth state to UNKNOWN, stores the location header as the session id and sends message 107 to
 * the shared handler; other success codes change nothing. Error replies and thrown errors go to
 * onConcurrencyMonitorError.
 */
package com.ads.bitmovinbridge

import android.util.Base64
import com.mirovio.mkplayer.util.MKUtil
import kotlin.text.Charsets
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object AdobeSessionCreator: () -> Unit {

    override fun invoke() {
        createSession()
    }

    private fun createSession() {

        var response: Response? = null
        try {
            val requestBody = "".toRequestBody("application/json".toMediaTypeOrNull())

            val client = OkHttpClient().newBuilder().build()
            // The trailing colon leaves the Basic password empty.
            val credentials = "${RemoteCallManager.adobeConfiguration?.applicationId}:"
            val basic = Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8),Base64.NO_WRAP)

            val endpointUrl = "${RemoteCallManager.adobeConfiguration?.endpointURL}${RemoteCallManager.adobeConfiguration?.mvpd}/${RemoteCallManager.adobeConfiguration?.upStreamUserId}"
            val request: Request = Request.Builder()
                .url(endpointUrl)
                .header("User-Agent", MKUtil.getUserAgent())
                .post(requestBody)
                .addHeader("Authorization", "Basic $basic")
                .build()
            response = client.newCall(request).execute()

            if (response.isSuccessful) {
                if (response.code == HttpStatus.CREATED.value() || response.code == HttpStatus.ACCEPTED.value() || response.code == HttpStatus.NON_AUTHORITIVE_INFORMATION.value()) {
                    RemoteCallManager.monitoringStarted = true
                    RemoteCallManager.state = AdobeAuthType.UNKNOWN
                    RemoteCallManager.markConcurrencyMonitor()
                    RemoteCallManager.adobeSessionId = response.headers["location"]
                    RemoteCallManager.handler.sendEmptyMessage(107)
                }

            } else {
                RemoteCallManager.onConcurrencyMonitorError(response.code, response.message)
            }
        } catch (e: Throwable) {
            // An exception has no HTTP status, so its hash code is reported as the error code.
            RemoteCallManager.onConcurrencyMonitorError(e.hashCode(), e.message)
        } finally {
            // Closing on every path releases the response body and its connection.
            response?.close()
        }
    }
}
