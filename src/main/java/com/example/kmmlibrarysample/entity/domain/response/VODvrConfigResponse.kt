/*
 * A kotlinx.serialization model that overrides the metadata declared by ApiResponse and carries a
 * list of OMRecordingOption values as its response body.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.OMRecordingOption
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VODvrConfigResponse (
    override var metadata: VOMetadata,
    val response: List<OMRecordingOption>
): ApiResponse()
