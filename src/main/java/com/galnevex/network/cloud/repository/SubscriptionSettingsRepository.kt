/*
 * Declares one lookup emitting subscription settings, where both the list and its items are
 * nullable.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.settings.Settings

import kotlinx.coroutines.flow.Flow

interface SubscriptionSettingsRepository {
    suspend fun getSettings(): Flow<List<Settings?>?>
}
