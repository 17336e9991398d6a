/*
 * One rating entry within MKContentRating, with scheme, score and image, each an optional
 * PascalCase JSON key decoded as a nullable string.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKContentRatingValue (
    @SerialName("RatingScheme")
    val ratingScheme: String? = null,

    @SerialName("Score")
    val score: String? = null,

    @SerialName("Image")
    val image: String? = null,
)
