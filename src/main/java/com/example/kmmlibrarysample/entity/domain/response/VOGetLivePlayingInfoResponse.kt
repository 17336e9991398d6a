/*
 * Pairs response metadata with a live playing info payload as one serializable ApiResponse
 * subtype.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOGetLivePlayingInfo
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Both fields are var, so they can be reassigned after decoding.
 */
@Serializable
data class VOGetLivePlayingInfoResponse(
    override var metadata: VOMetadata,
    var response: VOGetLivePlayingInfo
): ApiResponse()
