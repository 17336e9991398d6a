/*
 * Maps a rating level string to a ParentalRatingLevels value.
 */
package com.galnevex.common.domain

import com.galnevex.common.domain.settings.ParentalRatingLevels

interface ParentalFactory {
    fun definePRLevel(level: String): ParentalRatingLevels
}
