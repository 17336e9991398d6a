/*
 * Returns the settings stored under the fixed name "PLAYBACK_OPTIONS"; the parameter is ignored.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPlaybackOptionsSectionsUseCase(private val settingsRepository: SettingsRepository) :
    FlowUseCase<Settings, Unit?>() {

    /**
     * A null emission throws NullPointerException and ends the flow with that error.
     */
    override suspend fun execute(params: Unit?): Flow<Settings> =
        settingsRepository.getSettingItemsBySettingName("PLAYBACK_OPTIONS").map { it!! }
}
