/*
 * Supplies the FAQ settings as a flow by asking the settings repository for the items under the
 * setting name "FAQ".
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFaqUseCase(private val settingsRepository: SettingsRepository) :
    FlowUseCase<Settings, Unit>() {
    public override suspend fun execute(params: Unit): Flow<Settings> {
        // Each value is forced non-null, so a null emission fails the flow with a
        // NullPointerException.
        return settingsRepository.getSettingItemsBySettingName("FAQ").map { it!! }
    }
}
