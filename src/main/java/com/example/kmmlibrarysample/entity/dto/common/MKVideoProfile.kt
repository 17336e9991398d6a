/*
 * Holds one video playback profile decoded from JSON and turns it into a VOVideoPlayingInfo for
 * playback, mixing the profile's own id and URI with caller arguments and values read from
 * Controller.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOVideoPlayingInfo
import com.example.kmmlibrarysample.entity.dto.MKAudioTags
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.PlayBackRestrictions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so JSON missing any key still decodes.
 */
@Serializable
data class MKVideoProfile(
    @SerialName("PlaybackUri")
    val playbackURI: String? = null,
    @SerialName("PlaybackOrigin")
    val playbackOrigin: String? = null,
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Owner")
    val owner: String? = null,
    @SerialName("Encoding")
    val encoding: String? = null,
    @SerialName("QualityLevel")
    val qualityLevel: String? = null,
    @SerialName("ClientType")
    val clientType: String? = null,
    @SerialName("AudioTags")
    val audioTags: MKAudioTags? = null, //audio관련 옵션tag
    @SerialName("Tags")
    val tags: List<String>? = null,
) {
    /**
     * A null restrictions list becomes an empty list before PlayBackRestrictions wraps it. The
     * token, inHome and inCountry come from Controller at call time, so two calls can give
     * different results.
     */
    fun toDomain(
        videoId: String,
        restrictions: List<String>?,
        type: String? = null,
        title: String? = null,
    ) = VOVideoPlayingInfo(
        id = id, url = playbackURI,
        authToken = Controller.accessToken,
        videoId = videoId,
        restrictions = PlayBackRestrictions(restrictions ?: listOf()).PBRs,
        inHome = Controller.inHome,
        inCountry = Controller.inCountry
    )
}
