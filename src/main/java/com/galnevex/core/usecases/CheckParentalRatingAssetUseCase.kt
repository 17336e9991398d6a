/*
 * Compares the asset's parental rating level, given as params, with the level stored in
 * preferences, and emits a single ALLOWED or NOT_ALLOWED status.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.parentalRating.ParentalRatingStatus
import com.galnevex.network.cloud.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class CheckParentalRatingAssetUseCase(
    private val preferenceService: PreferenceService
) :
    FlowUseCase<ParentalRatingStatus<Unit>, Int>() {

    override suspend fun execute(params: Int): Flow<ParentalRatingStatus<Unit>> {

        // A missing or non-numeric preference becomes null, so the asset falls through to the
        // ALLOWED default.
        val userPrPref: Int? = preferenceService.getPreference(PreferenceService.PARENTAL_RATING)
            ?.toIntOrNull()
        val default: ParentalRatingStatus<Unit> = ParentalRatingStatus.ALLOWED(Unit)
        Timber.d("PARENTAL_RATING_VALIDATION: prLevel -> $params || userLevel -> $userPrPref")
        return flowOf(userPrPref?.let {
            // User 12 and asset 16 give NOT_ALLOWED, while equal levels are allowed.
            if (userPrPref < params) ParentalRatingStatus.NOT_ALLOWED(Unit) else ParentalRatingStatus.ALLOWED(Unit)
        } ?: default)
    }
}
