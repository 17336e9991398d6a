/*
 * Pairs response metadata with a list of video recommendations as one serializable ApiResponse;
 * metadata overrides the property that ApiResponse declares.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoRecommendation
import kotlinx.serialization.Serializable

@Serializable
data class VOVideoRecommendationList(
    override var metadata: VOMetadata,
    var response: List<VOVideoRecommendation>
) : ApiResponse()// 응답
