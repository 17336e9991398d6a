/*
 * Serializable review record; none of its five fields has a default, so decoding needs every field
 * present.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOReview(
    val reviewText: String,
    val reviewFirstName: String,
    val reviewLastName: String,
    val reviewOrganization: String,
    val reviewRating: Int
)
