package com.galnevex.common.domain.channel

/**
 * Domain model for ContentRating.
 * Clean representation of a content rating.
 */
data class ContentRating(
    val id: String,
    val name: String,
    val rating: Int
)
