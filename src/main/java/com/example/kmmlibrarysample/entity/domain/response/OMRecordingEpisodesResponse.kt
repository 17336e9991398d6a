/*
 * Models a serializable API response that pairs the metadata field overridden from ApiResponse
 * with a list of DVR programs as its payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.OMDvrProgram
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class OMRecordingEpisodesResponse(override var metadata: VOMetadata, var response: List<OMDvrProgram>): ApiResponse()
