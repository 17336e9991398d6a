/*
 * Pairs an external id with an integer rating value.
 */
package com.galnevex.common.domain.rating

data class RatingParams(
    val externalId: String,
    val rating: Int
)
