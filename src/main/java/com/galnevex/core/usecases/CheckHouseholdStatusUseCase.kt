/*
 * Looks up subscription status for the given id string through checkSubscription, the same call
 * AddSubscriptionUseCase makes after a successful add.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SubscriptionStatus
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlinx.coroutines.flow.Flow

class CheckHouseholdStatusUseCase(
    private val subscriptionsRepository: SubscriptionsRepository,
) : FlowUseCase<SubscriptionStatus, String>() {

    override suspend fun execute(params: String): Flow<SubscriptionStatus> {
        return subscriptionsRepository.checkSubscription(params)
    }
}
