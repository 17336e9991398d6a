/*
 * Serializable ApiResponse subtype that pairs response metadata with one short-code authentication
 * payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOShortCodeAuth
import kotlinx.serialization.Serializable

/**
 * No SerialName is given, so serialized keys follow the property names.
 */
@Serializable
data class VOGetShortCodeAuthenticationResponse(
    override var metadata: VOMetadata,
    val response: VOShortCodeAuth
) : ApiResponse()
