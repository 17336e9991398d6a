package com.mirovio.mkplayer.event.data

/**
 * This event is fired when a download (HTTP or HTTPS) is finished, some meta-information is attached.
 *
 * @param downloadType Type of the downloaded entity
 * @param url The final URL of the downloaded entity, with following redirects already resolved (even across different locations)
 * @param lastRedirectLocation The last redirect location of the downloaded entity if any, otherwise null
 * @param downloadTime Time it took to download the entity (from issuing the request until full data is received)
 * @param httpStatus The HTTP status code of the download
 * @param size The size in bytes of the downloaded entity
 * @param success Whether the HTTP request was successful
 */
class MKPDownloadFinishedEvent(
    val downloadType: HttpRequestType,
    val url: String,
    val lastRedirectLocation: String?,
    val downloadTime: Double,
    val httpStatus: Int,
    val size: Long,
    val success: Boolean
) : MKPlayerEvent<Any>() {

    /**
     * Enum specifying the request or download type.
     */
    enum class HttpRequestType {
        /** DASH manifest file */
        MANIFEST_DASH,

        /** HLS master manifest m3u8 file */
        MANIFEST_HLS_MASTER,

        /** HLS variant m3u8 file */
        MANIFEST_HLS_VARIANT,

        /** Smooth manifest file */
        MANIFEST_SMOOTH,

        /** Progressive media */
        MEDIA_PROGRESSIVE,

        /** Audio media */
        MEDIA_AUDIO,

        /** Video media */
        MEDIA_VIDEO,

        /** Subtitles information */
        MEDIA_SUBTITLES,

        /** Thumbnails information */
        MEDIA_THUMBNAILS,

        /** Widevine DRM license server request or download */
        DRM_LICENSE_WIDEVINE,

        /** HLS AES key download */
        KEY_HLS_AES,

        /** Unknown HTTP request type */
        UNKNOWN
    }
}
