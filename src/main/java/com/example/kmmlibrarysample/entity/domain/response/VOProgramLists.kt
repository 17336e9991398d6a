/*
 * Carries a program list response as its metadata plus the decoded program list entities.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOProgramListEntity
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so kotlinx serialization needs both in the input.
 */
@Serializable
data class VOProgramLists(
    override var metadata: VOMetadata,
    var response: List<VOProgramListEntity>
) : ApiResponse()
