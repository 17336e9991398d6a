/*
 * Serializable ApiResponse subtype carrying the shared metadata and one VOTssBookmark as payload;
 * both properties are var, so either can be reassigned after construction.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOTssBookmark
import kotlinx.serialization.Serializable

@Serializable
data class VOBookmarkResponse(
    override var metadata: VOMetadata,
    var response: VOTssBookmark,
) : ApiResponse()
