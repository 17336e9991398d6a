/*
 * Response model that holds the metadata required by ApiResponse alongside one extended program.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOExtendedProgram
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Unlike the episode-list response, response here holds a single VOExtendedProgram, so it is
 * serialized as one object rather than a list.
 */
@Serializable
data class VOGetExtendedProgramResponse(
    override var metadata: VOMetadata,
    var response: VOExtendedProgram
) : ApiResponse()
