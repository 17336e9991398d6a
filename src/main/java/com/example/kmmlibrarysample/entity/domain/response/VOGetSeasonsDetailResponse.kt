/*
 * Pairs the metadata that ApiResponse requires with a list of VOVideoTvShowSeason items.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeason
import kotlinx.serialization.Serializable

/**
 * Here response is a var, so the decoded season list can be replaced after decoding.
 */
@Serializable
data class VOGetSeasonsDetailResponse(
    override var metadata: VOMetadata,
    var response: List<VOVideoTvShowSeason>
) : ApiResponse()
