/*
 * A kotlinx.serialization model that overrides the metadata declared by ApiResponse and holds one
 * mutable VOExceptionObject as its response.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOExceptionResponse (
    override var metadata: VOMetadata,
    var response: VOExceptionObject
) : ApiResponse()
