/*
 * Serializable response model that pairs the metadata overridden from ApiResponse with a non-null
 * OMDvrAddedRecording, so decoding rejects a null response value.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.OMDvrAddedRecording
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VONewRecordResponse(
    override var metadata: VOMetadata,
    var response: OMDvrAddedRecording
) : ApiResponse()
