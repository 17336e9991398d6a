/*
 * Serializable ApiResponse subtype pairing the shared metadata, which overrides the parent's
 * property, with a list of strings as its payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOActivatedPinsResponse(
    override var metadata: VOMetadata,
    val response: List<String>
) : ApiResponse()
