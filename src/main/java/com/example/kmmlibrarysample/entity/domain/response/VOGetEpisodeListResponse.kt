/*
 * Response model that holds the metadata required by ApiResponse alongside a list of episodes.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOEpisode
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * The serialization plugin builds a serializer from both constructor properties, so VOMetadata and
 * VOEpisode must be serializable too.
 */
@Serializable
data class VOGetEpisodeListResponse(
    override var metadata: VOMetadata,
    var response: List<VOEpisode>
) : ApiResponse()
