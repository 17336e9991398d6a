/*
 * Pairs a video playback-info payload with metadata as a serializable API response type.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoPlayingInfo
import kotlinx.serialization.Serializable

/**
 * Metadata overrides the ApiResponse member, and both properties are var, so either can be
 * reassigned after decoding.
 */
@Serializable
data class VOGetVodPlayingInfo(
    override var metadata: VOMetadata,
    var response: VOVideoPlayingInfo
) : ApiResponse()
