/*
 * Serializable ApiResponse subtype that pairs response metadata with a list of VOProgram entries.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import kotlinx.serialization.Serializable

/**
 * Both properties are var, so the metadata or the list can be reassigned after decoding.
 */
@Serializable
data class VOGetUpcomingEventsResponse(override var metadata:VOMetadata,
                                  var response:List<VOProgram>): ApiResponse()
