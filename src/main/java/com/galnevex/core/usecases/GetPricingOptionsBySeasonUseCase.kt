/*
 * Gets season purchase info as a flow of SeriesInfo for a String key, passing the key to
 * SubscriptionsRepository.getSeasonPurchaseInfo and returning its flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SeriesInfo
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class GetPricingOptionsBySeasonUseCase(
    private val subscriptionsRepository: SubscriptionsRepository
) : FlowUseCase<SeriesInfo, String>() {
    override suspend fun execute(params: String): Flow<SeriesInfo> {
        return subscriptionsRepository.getSeasonPurchaseInfo(params)
    }
}
