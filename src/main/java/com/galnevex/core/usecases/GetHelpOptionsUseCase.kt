/*
 * Returns, as a flow, the settings items stored under the setting name HELP.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHelpOptionsUseCase(
    private val settingsRepository: SettingsRepository
): FlowUseCase<Settings, Unit>() {
    /**
     * The non-null assertion makes the flow fail with a NullPointerException if the repository
     * emits null.
     */
    override suspend fun execute(params: Unit): Flow<Settings> =
        settingsRepository.getSettingItemsBySettingName(settingName = "HELP").map { it!! }
}
