/*
 * Serializable model of a DVR info reply, holding the shared metadata and one OMDvrInfo value.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.OMDvrInfo
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Both properties are var, so either can be reassigned after construction.
 */
@Serializable
data class VOGetDvrInfoResponse(
    override var metadata: VOMetadata,
    var response: OMDvrInfo
) : ApiResponse()
