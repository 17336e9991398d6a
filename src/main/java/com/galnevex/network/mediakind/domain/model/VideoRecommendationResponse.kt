/*
 * Holds the list of recommendations returned by one response.
 */
package com.galnevex.network.mediakind.domain.model

data class VideoRecommendationResponse(
    val response: List<VideoRecommendation>
)
