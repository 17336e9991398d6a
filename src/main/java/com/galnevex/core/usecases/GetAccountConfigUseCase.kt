/*
 * Reads the account configuration settings from the settings repository as a flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow

class GetAccountConfigUseCase(
    private val settingsRepository: SettingsRepository
) : FlowUseCase<Settings?, Unit>() {
    override suspend fun execute(params: Unit): Flow<Settings?> {
        // The setting name is a fixed key, so the Unit params never change the result; the flow
        // may emit null, as its type allows.
        return settingsRepository.getSettingItemsBySettingName("ACCOUNT_CONFIG")
    }
}
