/*
 * Serializable model of a catch-up library reply, holding the shared metadata and the returned
 * programs.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import kotlinx.serialization.Serializable

/**
 * Metadata overrides the base class property, while the program list is read-only.
 */
@Serializable
data class VOGetCatchupLibraryResponse(
    override var metadata: VOMetadata,
    val response: List<VOProgram>
) : ApiResponse()
