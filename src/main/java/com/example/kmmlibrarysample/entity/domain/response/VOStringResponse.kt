/*
 * Wraps a plain string result with metadata as an ApiResponse.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding requires both.
 */
@Serializable
data class VOStringResponse(
    override var metadata: VOMetadata,
    val response: String
) : ApiResponse()
