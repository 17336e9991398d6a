// Stand-in for the Bitmovin Player SDK network hooks (com.bitmovin.player.api.network): request and
// response pre-processing callbacks the player runs around each download.
package com.bitmovin.player.api.network

import java.util.concurrent.Future

enum class HttpRequestType {
    ManifestHlsMaster, ManifestHlsVariant, ManifestDash, ManifestSmooth, MediaProgressive, MediaAudio,
    MediaVideo, MediaSubtitles, MediaThumbnails, KeyHlsAes, DrmLicenseWidevine, Unknown
}

class HttpRequest(var url: String, var headers: Map<String, String?>, var body: ByteArray?, var method: String)

class HttpResponse(val request: HttpRequest, val url: String, val status: Int, val headers: Map<String, String>, var body: ByteArray)

fun interface PreprocessHttpRequestCallback {
    fun preprocessHttpRequest(type: HttpRequestType, request: HttpRequest): Future<HttpRequest?>?
}

fun interface PreprocessHttpResponseCallback {
    fun preprocessHttpResponse(type: HttpRequestType, response: HttpResponse): Future<HttpResponse>?
}

class NetworkConfig(
    var preprocessHttpRequestCallback: PreprocessHttpRequestCallback? = null,
    var preprocessHttpResponseCallback: PreprocessHttpResponseCallback? = null
)
