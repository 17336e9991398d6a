/*
 * Saves the chosen parental rating as a remote setting, using identifiers and tokens read from
 * preferences.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow

class SetParentalRatingUseCase(
    private val preferenceService: PreferenceService,
    private val settingsRepository: SettingsRepository,
) : FlowUseCase<Unit, ParentalRating>() {
    override suspend fun execute(params: ParentalRating): Flow<Unit> {
        // Any missing preference is passed as an empty string rather than failing; the rating id
        // is sent as the value of the selected_rating key, and the repository's own flow is
        // returned.
        return settingsRepository.setSetting(
            preferenceService.getPreference(PreferenceService.ACCOUNT_UID) ?: "",
            preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE) ?: "",
            "selected_rating",
            params.id,
            preferenceService.getPreference(PreferenceService.SETTINGS_TOKEN) ?: ""
        )
    }

}
