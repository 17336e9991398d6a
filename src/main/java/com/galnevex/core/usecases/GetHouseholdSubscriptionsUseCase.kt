/*
 * Returns the user's UI subscription packages as a flow, passing the Boolean parameter straight to
 * the repository as filterServicePlan.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SubscriptionPackage
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlinx.coroutines.flow.Flow

class GetHouseholdSubscriptionsUseCase(
    private val subscriptionsRepository: SubscriptionsRepository
): FlowUseCase<List<SubscriptionPackage>, Boolean>() {

    override suspend fun execute(params: Boolean): Flow<List<SubscriptionPackage>> =
        subscriptionsRepository.getUserUISubscriptions(filterServicePlan = params)
}
