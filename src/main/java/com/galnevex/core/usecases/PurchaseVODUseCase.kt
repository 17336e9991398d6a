/*
 * Purchases a TVOD item by passing the TVODPurchaseRequest straight to the subscriptions
 * repository's purchaseTVOD and returning its SimpleResponse flow without mapping, validation or
 * null checks.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.common.domain.subscription.TVODPurchaseRequest
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class PurchaseVODUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<SimpleResponse, TVODPurchaseRequest>() {

    override suspend fun execute(params: TVODPurchaseRequest): Flow<SimpleResponse> {
        return subscriptionsRepository.purchaseTVOD(params)
    }
}
