/*
 * Carries a ResultResponse body alongside the mutable metadata it overrides from ApiResponse.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless both fields appear, since neither declares a default.
 */
@Serializable
data class VODeleteDevice(
    override var metadata: VOMetadata,
    val response: ResultResponse
) : ApiResponse()
