/*
 * Decodes a content-rating JSON object in which every PascalCase key is optional and defaults to
 * null; RatingValues holds a list of MKContentRatingValue entries.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKContentRating (
    @SerialName("ProviderId")
    val providerId: String? = null,

    @SerialName("ProgramId")
    val programId: String? = null,

    @SerialName("RatingValues")
    val ratingValues: List<MKContentRatingValue>? = null,
)
