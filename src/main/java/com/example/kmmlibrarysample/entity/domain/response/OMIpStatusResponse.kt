/*
 * Pairs an ApiResponse's overridden metadata with a single OMIpStatus payload for serialization.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.OMIpStatus
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds the serializer, using the fields metadata and response.
 */
@Serializable
data class OMIpStatusResponse(
    override var metadata: VOMetadata,
    var response: OMIpStatus
) : ApiResponse()
