/*
 * Pairs ApiResponse's overridden, mutable metadata with a ResultResponse body.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding requires both fields to be present.
 */
@Serializable
data class VOCreateProfile(
    override var metadata: VOMetadata,
    val response: ResultResponse
) : ApiResponse()
