/*
 * Maps content ratings to parental-rating levels and decides whether content goes past the
 * viewer's chosen limit. extractRatingInfo looks up levels in a configuration read from local
 * storage, while isParentalRestricted takes its configuration as an argument and never reads the
 * stored copy. Both match a rating first by its system name and then by its rating name within
 * that system's list.
 */
package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VORatingList
import com.example.kmmlibrarysample.entity.dto.common.MKRating
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object ParentalRatingManager {
    /**
     * Read and decoded once, when the object is first used, so later changes to storage are not
     * seen here; an absent stored list is decoded from an empty JSON object instead.
     */
    private val parentalRating = Json.decodeFromString<VOParentalRating>(LocalStorageManager().getRatingList() ?: "{}")

    // Finds the rating of the stored rating system and maps it to its level from the stored list.
    fun extractRatingInfo(ratings: List<MKRating>?): VORatingList? {
        val parentalRatingSystem = parentalRating.ratingSystem
        val ratingList = parentalRating.ratingList

        return if (ratings != null) {
            // Takes the first rating whose system matches the stored system; later ratings for the
            // same system are ignored.
            val biggestRating =
                ratings.find { it.systemFieldName == parentalRatingSystem }
            if (biggestRating != null && ratingList != null) {
                // The level comes from the stored list entry whose prName equals that rating's
                // value, and no such entry gives null.
                ratingList.find { it.prName == biggestRating.ratingValue }?.let { rating ->
                    VORatingList(rating.prLevel, rating.prName)
                }
            } else {
                null
            }
        } else {
            null
        }
    }


    // True when any given rating exceeds the level selected for its rating system.
    fun isParentalRestricted(
        ratingSystems: String,
        parentalConfig: Array<VOParentalRating>
    ): Boolean {
        val ratingSystemsModel: List<MKRating>
        try {
            ratingSystemsModel = Json.decodeFromString(ratingSystems)
        } catch (e: SerializationException) {
            // Malformed input counts as not restricted rather than raising an error.
            return false
        }
        // Entries without a system or list are dropped, so the !! key is never null; if two
        // entries share a system, the later one wins.
        val globalRatingMap =
            parentalConfig.filter { it.ratingSystem != null && it.ratingList != null }
                .associateBy { it.ratingSystem!! }

        for (rating in ratingSystemsModel) {
            val ratingSystem = rating.systemFieldName
            val ratingValue = rating.ratingValue
            if (ratingSystem == null || ratingValue == null) {
                continue
            }

            // Any missing piece skips this rating, so it never counts as restrictive.
            val ratingObj = globalRatingMap[ratingSystem] ?: continue
            val ratingList = ratingObj.ratingList ?: continue
            val userMaxRatingString =
                ratingList.find { it.selected == true }?.prLevel

            val maxRatingNumeric = userMaxRatingString?.toIntOrNull() ?: continue
            val ratingObjContent =
                ratingList.find { it.prName == ratingValue } ?: continue

            val ratingValueNumeric = ratingObjContent.prLevel?.toIntOrNull() ?: continue
            // Strict comparison: with selected level "12", a rating at "16" restricts and one at
            // "12" does not; the first exceeding rating returns at once.
            if (ratingValueNumeric > maxRatingNumeric) {
                return true
            }
        }

        return false
    }

}
