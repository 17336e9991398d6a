/*
 * Purchases a season by forwarding the SeasonPurchaseRequest to the subscriptions repository and
 * returning its SimpleResponse flow unchanged, with no validation or mapping of the request.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SeasonPurchaseRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class PurchaseSeasonUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<SimpleResponse, SeasonPurchaseRequest>() {

    override suspend fun execute(params: SeasonPurchaseRequest): Flow<SimpleResponse> {
        return subscriptionsRepository.purchaseSeason(params)
    }
}
