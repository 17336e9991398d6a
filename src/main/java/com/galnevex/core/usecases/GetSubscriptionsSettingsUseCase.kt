/*
 * Emits the subscription settings as a list of non-null Settings; the params argument is ignored.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetSubscriptionsSettingsUseCase @Inject constructor(
    private val subscriptionsSettingsRepository: SubscriptionSettingsRepository,
    private val preferenceService: PreferenceService
) : FlowUseCase<List<Settings>, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<List<Settings>> {
        // A null list throws NullPointerException, and any null element makes requireNoNulls throw
        // IllegalArgumentException, failing the flow.
        return subscriptionsSettingsRepository.getSettings().map { it!!.requireNoNulls() }
    }
}
