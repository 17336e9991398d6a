/*
 * Pairs VOMetadata with a single ResultResponse as a serializable ApiResponse subtype.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys.
 */
@Serializable
data class VOResponse(
    override var metadata: VOMetadata,
    val response: ResultResponse
) : ApiResponse()
