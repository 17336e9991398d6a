package com.example.kmmlibrarysample.entity.dto.common

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any of these keys still decodes.
 */
@Serializable
data class MKPlayAction(
    @SerialName("VideoProfile")
    val videoProfile: MKVideoProfile? = null,
    @SerialName("ExpirationUtc")
    val expirationUTC: String? = null,
    @SerialName("TimeToExpiry")
    val timeToExpiry: String? = null,
    @SerialName("HoursToExpiry")
    val hoursToExpiry: Long? = null,
    @SerialName("StartUtc")
    val startUTC: String? = null,
    @SerialName("Restrictions")
    val restrictions: List<String>? = null,
    @SerialName("Terms")
    val terms: String? = null
) {

    /**
     * Check whether the playback video profile suits the given device type.
     *
     * @param deviceType Device type parameter. Known values: android, ios, web.
     * @return true if the playback URI path contains "mpd" for Android and Web or "m3u8" for iOS,
     * true for any other device type, false if there is no playback URI or no device type.
     */
    fun fetchVideoProfileFor(deviceType: String?): Boolean {
        return this.videoProfile?.playbackURI?.let { uri ->
            val urlBuilder = URLBuilder(uri)
            deviceType?.let {
                // Matching is exact and case-sensitive, so "Android" reaches the else branch and
                // returns true.
                when (it) {
                    "android" -> {
                        // Only the encoded path is searched, so "mpd" in the query or host does
                        // not count, while any substring in the path matches, e.g. "/mpdx/a".
                        urlBuilder.encodedPath.contains("mpd")
                    }

                    "ios" -> {
                        urlBuilder.encodedPath.contains("m3u8")
                    }

                    "web" -> {
                        urlBuilder.encodedPath.contains("mpd")
                    }

                    else -> {
                        true
                    }
                }
            } ?: false
        } ?: false
    }
}
