/*
 * Returns the notification settings list from the settings repository as a flow, passed through
 * unchanged; it takes no input, so params may be null.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.NotificationsSettingsRepository

import kotlinx.coroutines.flow.Flow

class GetNotificationsSettingsUseCase(private val notificationsSettingsRepository: NotificationsSettingsRepository) :
    FlowUseCase<List<Settings>, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<List<Settings>> {
        return notificationsSettingsRepository.getSettings()
    }
}
