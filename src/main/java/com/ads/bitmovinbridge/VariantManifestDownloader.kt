/*
 * Fetches a variant manifest with a signed GET request and hands the text, or the failing status
 * code, to ThumbnailManager. The URL's query parameters are decoded into a map and signed together
 * with the method. The signature, token, user agent and extra headers then go on the request. The
 * call blocks until the response arrives, and the response is closed however the download ends.
 */
package com.ads.bitmovinbridge

import com.ads.bitmovinbridge.Logger.Companion.logNetworkError

import android.net.Uri
import android.util.Log
import com.mirovio.mkplayer.util.MKUtil
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class VariantManifestDownloader(private val url: String) : () -> Unit {
    override fun invoke() {
        downloadVariantManifest()
    }

    fun downloadVariantManifest() {
        Log.d("MKRemoteCaller", "downloadVariantManifest: url $url")
        var response: Response? = null

        try {
            val client = OkHttpClient().newBuilder().build()

            val params: MutableMap<String, String> = LinkedHashMap()
            url.split("?").getOrNull(1)?.split("&")?.forEach { param ->
                if (param.split("=").size > 1) {
                    val key = Uri.decode(param.split("=")[0])
                    val value = Uri.decode(param.split("=")[1])
                    params[key] = value
                }
            }

            val headers: MutableMap<String, String> = LinkedHashMap()
            PlaybackSigner.stsToken?.let { token ->
                headers["AuthorizationToken"] = token
            }

            PlaybackSigner.signRequest(
                "GET",
                params.toMap()
            )?.let { signature ->
                headers["X-MK-Signature"] =
                    signature
            }

            headers["User-Agent"] =
                MKUtil.getUserAgent()

            // Extra headers are applied last, so they replace any earlier header with the same
            // name.
            RemoteCallManager.getExtraHeaders()?.let { extraHeaders ->
                for ((key, value) in extraHeaders) {
                    headers[key] = value
                }
            }

            val request: Request = Request.Builder()
                .url(url)
                .headers(headers.toHeaders())
                .build()

            response = client.newCall(request).execute()

            val code = response.code
            if (code == HttpStatus.OK.code) {
                val manifestString = response.body!!.string()

                ThumbnailManager.onManifestResponse(manifestString)
            } else {
                logNetworkError("error downloading image media variant manifest, response code $code")
                ThumbnailManager.onDownloadError(code)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            if (response != null) {
                response.close()
            }
        }
    }
}
