package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.settings.ParentalRatingTypeValues
import com.galnevex.common.domain.rating.ParentalRating as DomainParentalRating

data class ParentalRating(
    @SerializedName("prLevel")
    val prLevel: String? = null,

    @SerializedName("prName")
    val prName: String? = null
) {
    /**
     * A missing or non-numeric prLevel becomes numeric 0, and the raw text or "" is kept, e.g.
     * "12" gives 12.
     */
    fun toDomain(): DomainParentalRating {
        return DomainParentalRating(
            prLevel?.toIntOrNull() ?: 0,
            prName ?: "",
            prLevel ?: "",
            when {
                // Only the exact string "100" selects DEFAULT; null or any other level gives
                // NORMAL.
                prLevel == "100" -> ParentalRatingTypeValues.DEFAULT
                else -> ParentalRatingTypeValues.NORMAL
            }
        )
    }
}
