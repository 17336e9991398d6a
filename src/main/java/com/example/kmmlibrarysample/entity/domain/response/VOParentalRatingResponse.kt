/*
 * Serializable response model that pairs the overridden metadata with a nullable VOParentalRating,
 * so a JSON null response decodes to null instead of failing.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import kotlinx.serialization.Serializable

@Serializable
data class VOParentalRatingResponse(
    override var metadata: VOMetadata,
    var response: VOParentalRating?
) : ApiResponse()
