/*
 * Pairs the metadata that ApiResponse requires with a list of VOVideo items.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideo
import kotlinx.serialization.Serializable

/**
 * Neither property has a default value, so decoding needs both fields to be present.
 */
@Serializable
data class VOGetPayPerViewListResponse(
    override var metadata: VOMetadata,
    val response: List<VOVideo>
) : ApiResponse()
