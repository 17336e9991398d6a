package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOClientSettings
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Value object class to hold request response from client settings end point.
 *
 */
@Serializable
data class VOClientSettingsResponse (
    override var metadata: VOMetadata,
    var response: VOClientSettings
) : ApiResponse()
