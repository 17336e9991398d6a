/*
 * Gson-mapped rating system name plus ratings read from JSON key "ratingList"; both nullable.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class ParentalRatingResponse(
    @SerializedName("ratingSystem")
    val ratingSystem: String? = null,

    @SerializedName("ratingList")
    val ratings: List<ParentalRating>? = null
)
