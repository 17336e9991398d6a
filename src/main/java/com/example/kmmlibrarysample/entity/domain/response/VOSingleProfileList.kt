/*
 * Wraps a single profile, not a collection, with its metadata in a serializable response.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOProfile
import kotlinx.serialization.Serializable

/**
 * Property names serve as serial keys, so renaming either one changes the expected serialized
 * form.
 */
@Serializable
data class VOSingleProfileList(
        override var metadata: VOMetadata,
        var response: VOProfile
) : ApiResponse()
