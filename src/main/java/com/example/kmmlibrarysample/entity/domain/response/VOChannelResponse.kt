/*
 * Holds a serializable API response that pairs the overridden metadata with a channel payload,
 * which may be null.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Metadata is required, but the response may be null.
 */
@Serializable
data class VOChannelResponse (
    override var metadata : VOMetadata,
    var response : VOChannel?
) : ApiResponse()
