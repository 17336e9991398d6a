/*
 * Declares one suspending lookup that emits the notification settings list through a Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.settings.Settings

import kotlinx.coroutines.flow.Flow

interface NotificationsSettingsRepository {
    suspend fun getSettings(): Flow<List<Settings>>
}
