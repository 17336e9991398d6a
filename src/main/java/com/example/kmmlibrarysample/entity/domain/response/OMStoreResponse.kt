/*
 * Wraps a single OMStore as the response payload, alongside the metadata field overridden from
 * ApiResponse, for kotlinx serialization.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.OMStore
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class OMStoreResponse(override var metadata: VOMetadata, var response: OMStore): ApiResponse()
