/*
 * Carries a profile list response as its metadata plus the decoded profiles.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOProfile
import kotlinx.serialization.Serializable

/**
 * Metadata overrides the ApiResponse property, so it can be read through the base type.
 */
@Serializable
data class VOProfileList(
    override var metadata: VOMetadata,
    var response: List<VOProfile>
) : ApiResponse()
