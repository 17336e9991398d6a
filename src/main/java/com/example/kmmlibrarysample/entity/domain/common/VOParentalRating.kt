package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Both fields are nullable and default to null (ParentalRatingManager decodes "{}" before a rating
 * list is stored), so callers must handle a missing rating system or list.
 */
@Serializable
data class VOParentalRating(
    val ratingSystem: String? = null,
    val ratingList: List<VORatingList>? = null,
)
