/*
 * Builds the settings list request from two stored preferences, the account uid and the media live
 * token, and returns the repository's flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.SettingsList
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow

class GetSettingsListIdUseCase(
    val settingsRepository: SettingsRepository,
    val preferenceService: PreferenceService,
) : FlowUseCase<SettingsList, Unit>() {

    override suspend fun execute(parameters: Unit): Flow<SettingsList> {
        // A missing account uid becomes an empty string rather than null, and the token gets the
        // same treatment below.
        val userId = preferenceService.getPreference(PreferenceService.ACCOUNT_UID).orEmpty()
        var mediaLiveToken = preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE)

        return settingsRepository.getSettingsList(userId, mediaLiveToken.orEmpty())
    }
}
