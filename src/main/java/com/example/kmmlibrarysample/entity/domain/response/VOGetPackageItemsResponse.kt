/*
 * Pairs response metadata with a list of VOProgram items as one serializable ApiResponse subtype.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import kotlinx.serialization.Serializable

/**
 * Metadata is var but the program list is val, so only metadata can be reassigned.
 */
@Serializable
data class VOGetPackageItemsResponse(
    override var metadata: VOMetadata,
    val response: List<VOProgram>
): ApiResponse()
