/*
 * Carries one series detail reply: shared metadata plus a single VOVideoTvShowSeries payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeries
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer, and metadata overrides the member declared by
 * ApiResponse.
 */
@Serializable
data class VOGetSerieDetailResponse(
    override var metadata: VOMetadata,
    var response: VOVideoTvShowSeries
) : ApiResponse()
