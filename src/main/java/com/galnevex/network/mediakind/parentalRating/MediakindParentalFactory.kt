/*
 * Maps parental rating level codes, given as strings, to ParentalRatingLevels values; the class is
 * open, so subclasses may override definePRLevel.
 */
package com.galnevex.network.mediakind.parentalRating

import com.galnevex.common.domain.ParentalFactory
import com.galnevex.common.domain.settings.ParentalRatingLevels

open class MediakindParentalFactory : ParentalFactory {
    override fun definePRLevel(level: String): ParentalRatingLevels {
        // Matching is on the exact string, so "0" and any unknown or differently written code such
        // as "07" or " 7" give NOT_RATED, while "1" maps to LEVEL_TP and "9999" to LEVEL_BLOCKED.
        return when (level) {
            "0" -> ParentalRatingLevels.NOT_RATED
            "1" -> ParentalRatingLevels.LEVEL_TP
            "7" -> ParentalRatingLevels.LEVEL_7
            "10" -> ParentalRatingLevels.LEVEL_10
            "12" -> ParentalRatingLevels.LEVEL_12
            "14" -> ParentalRatingLevels.LEVEL_14
            "16" -> ParentalRatingLevels.LEVEL_16
            "18" -> ParentalRatingLevels.LEVEL_18
            "9999" -> ParentalRatingLevels.LEVEL_BLOCKED
            else -> ParentalRatingLevels.NOT_RATED
        }
    }
}
