package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Base of every VO response that the data sources return. Sealed, so that the repositories'
 * Json.encodeToString on an ApiResponse writes the concrete class with its "type" discriminator
 * (the callers look for "VOExceptionResponse" in that text).
 */
@Serializable
sealed class ApiResponse {
    abstract var metadata: VOMetadata
}
