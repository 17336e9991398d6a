/*
 * Delegates to the subscription offer repository, turning an offer request into a flow of block
 * elements unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetSubscriptionsOfferUseCase @Inject constructor(
    private val subscriptionOfferRepository: SubscriptionOfferRepository
) : FlowUseCase<List<BlockElement>, SubscriptionOfferRequest>() {
    /**
     * The request parameter is non-nullable, so it is passed straight through without a null
     * check.
     */
    override suspend fun execute(params: SubscriptionOfferRequest): Flow<List<BlockElement>> {
        return subscriptionOfferRepository.getSubscriptionsOffer(params)
    }
}
