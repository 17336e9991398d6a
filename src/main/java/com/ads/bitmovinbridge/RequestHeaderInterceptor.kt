/*
 * Adds authentication and client headers to manifest requests before they are sent. Only HLS
 * master, HLS variant and DASH manifest requests are handled; signing runs on one shared
 * background thread, and the caller receives a future of the edited request.
 */
package com.ads.bitmovinbridge

import android.net.Uri
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.PreprocessHttpRequestCallback
import com.mirovio.mkplayer.util.MKUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class RequestHeaderInterceptor : PreprocessHttpRequestCallback {
    /**
     * These are applied last, so an entry here overrides a generated header with the same name.
     */
    var extraHeaders: HashMap<String, String>? = null

    override fun preprocessHttpRequest(
        type: HttpRequestType,
        request: HttpRequest
    ): Future<HttpRequest?>? {
        if (type != HttpRequestType.ManifestHlsMaster && type != HttpRequestType.ManifestDash && type != HttpRequestType.ManifestHlsVariant) {
            return null
        }
        // The single-thread executor signs requests one at a time, in submission order.
        return signingExecutor.submit(Callable { signRequest(request, this) })
    }


    companion object {
        private val signingExecutor = Executors.newSingleThreadExecutor()


        fun signRequest(
            request: HttpRequest,
            interceptor: RequestHeaderInterceptor
        ): HttpRequest? {
            // Takes the text after the first ? and splits it on &. For example, a=1&b&c=x%20y
            // gives a=1 and c="x y" and drops b. A repeated key keeps its last value.
            val queryParams: Map<String, String> = request.url.split("?").getOrNull(1)?.split("&")
                ?.mapNotNull { queryParam ->
                    val parts = queryParam.split("=")
                    if (parts.size > 1) Uri.decode(parts[0]) to Uri.decode(parts[1]) else null
                }?.toMap() ?: mapOf()

            val headers: MutableMap<String, String?> = mutableMapOf()

            // Each of these two headers is set only when PlaybackSigner supplies a value.
            PlaybackSigner.stsToken?.also {
                headers["AuthorizationToken"] = it
            }
            PlaybackSigner.signRequest(request.method, queryParams)?.also {
                headers["X-MK-Signature"] = it
            }
            headers["User-Agent"] = MKUtil.getUserAgent()

            interceptor.extraHeaders?.let { extraHeaders ->
                for (headerEntry in extraHeaders.entries) {
                    headers[headerEntry.key] = headerEntry.value
                }
            }

            // The request's headers are replaced entirely by the map built here.
            request.headers = headers
            return request
        }
    }
}
