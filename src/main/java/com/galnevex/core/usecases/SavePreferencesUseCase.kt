/*
 * Stores a profile in preferences, keeps its parental rating string when one is given, and sets
 * the numeric parental level. All of this is done before a flow that emits nothing is returned.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.network.cloud.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SavePreferencesUseCase(
    private val preferenceService: PreferenceService
) : FlowUseCase<Unit, ProfileDomain>() {
    override suspend fun execute(params: ProfileDomain): Flow<Unit> {
        preferenceService.saveProfileDomain(params)
        if (!params.pr.isNullOrEmpty()) {
            preferenceService.savePreference(
                PreferenceService.PARENTAL_RATING,
                params.pr
            )
        }
        // Falls back to LEVEL_18 when pr is null or not an integer: "abc" gives LEVEL_18.value,
        // while "12" gives 12.
        preferenceService.setParentalLevel(params.pr?.toIntOrNull() ?: ParentalRatingLevels.LEVEL_18.value)
        return flowOf()
    }

}
