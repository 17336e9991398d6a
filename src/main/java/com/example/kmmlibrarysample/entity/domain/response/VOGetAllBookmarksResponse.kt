/*
 * Serializable response that pairs the metadata property overridden from ApiResponse with the list
 * of bookmarks it returns.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOBookmark
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOGetAllBookmarksResponse(
    override var metadata: VOMetadata,
    val response: List<VOBookmark>
) : ApiResponse()
