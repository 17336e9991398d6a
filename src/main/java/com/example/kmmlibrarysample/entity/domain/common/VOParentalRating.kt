package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Both fields are nullable, so callers must handle a missing rating system or list.
 */
@Serializable
data class VOParentalRating(
    val ratingSystem: String?,
    val ratingList: List<VORatingList>?,
)
