/*
 * Refreshes an Adobe session by posting an empty JSON body to a URL built from RemoteCallManager's
 * configuration and session id. The request uses Basic authorization made from the application id
 * with an empty password. The call runs synchronously with execute, so it blocks the calling
 * thread. After a 202, 203 or 204 response, it reschedules message 107 on
 * RemoteCallManager.handler. Other 2xx responses schedule nothing, and non-2xx responses and
 * thrown errors go to onConcurrencyMonitorError.
 */
package com.ads.bitmovinbridge

import android.util.Base64
import com.mirovio.mkplayer.util.MKUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object PrimeTimeTokenRefresher : () -> Unit {
    override fun invoke() {
        refreshToken()
    }

    private fun refreshToken() {
        var response: Response? = null
        try {
            val mediaType = "application/json".toMediaTypeOrNull()
            val requestBody = "".toRequestBody(mediaType)

            // A new client is built on every refresh, so no connection pool is shared between
            // calls.
            val client: OkHttpClient = OkHttpClient().newBuilder()
                .build()

            // A null configuration or field is written into the URL as the text null; it does not
            // fail at this point.
            val url =
                "${RemoteCallManager.adobeConfiguration?.endpointURL}${RemoteCallManager.adobeConfiguration?.mvpd}/${RemoteCallManager.adobeConfiguration?.upStreamUserId}/${RemoteCallManager.adobeSessionId}"
            val authorizationString =
                "${RemoteCallManager.adobeConfiguration?.applicationId}:"
            val base64Auth =
                Base64.encodeToString(
                    authorizationString.toByteArray(charset = Charsets.UTF_8),
                    Base64.NO_WRAP
                )

            val request: Request = Request.Builder()
                .url(url)
                .header("User-Agent", MKUtil.Companion.getUserAgent())
                .post(requestBody)
                .addHeader("Authorization", "Basic " + base64Auth)
                .build()


            response = client.newCall(request).execute()
            if (response.isSuccessful) {

                // Schedule the next token refresh from the expires and date headers
                if (response.code == HttpStatus.ACCEPTED.value() || response.code == HttpStatus.NON_AUTHORITIVE_INFORMATION.value() || response.code == HttpStatus.NO_CONTENT.value()) {
                    val expiresDate: String? = response.headers["expires"]
                    val responseDate: String? = response.headers["date"]
                    // Pending refresh messages are removed first, so only the newly scheduled one
                    // remains.
                    RemoteCallManager.handler.removeMessages(
                        107
                    )
                    var sessionRefresh: Long
                    if (expiresDate != "0") {
                        // The difference is used as seconds, since it is multiplied by 1000 for
                        // the delay. For example, a date of 10:00:00 and an expiry of 10:05:00
                        // give 300, which becomes a delay of 300000 ms.
                        sessionRefresh = MKUtil.Companion.getTimeInSec(expiresDate, "E, dd MMM yyyy HH:mm:ss") - MKUtil.Companion.getTimeInSec(
                            responseDate,
                            "E, dd MMM yyyy HH:mm:ss"
                        )
                    } else {
                        // An expires value of exactly "0" means a retry after 60 seconds.
                        sessionRefresh = 60
                    }

                    RemoteCallManager.handler.sendEmptyMessageDelayed(
                        107, 1000 * sessionRefresh
                    )
                }
            } else {
                RemoteCallManager.onConcurrencyMonitorError(
                    response.code,
                    response.message
                )
            }
        } catch (ex : Throwable) {
            // Any Throwable is caught, and its hashCode is passed where the HTTP status is passed
            // on the non-2xx path.
            RemoteCallManager.onConcurrencyMonitorError(
                ex.hashCode(),
                ex.message
            )
        }
        finally {
            // The response is closed on every path, including after an exception, once the call
            // has returned.
            response?.close()
        }


    }
}
