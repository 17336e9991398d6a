/*
 * Pairs a list of wish-list recommendations with metadata as a serializable API response type.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOWishListRecommendation
import kotlinx.serialization.Serializable

/**
 * The recommendation list is a read-only val, while the overridden metadata stays reassignable.
 */
@Serializable
data class VOGetWishListResponse(
    override var metadata: VOMetadata,
    val response: List<VOWishListRecommendation>
) : ApiResponse()
