/*
 * Streams the subscriptions repository's VOD card block elements as a flow use case that takes no
 * input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetVodCardsUseCase(private val subscriptionRepository: SubscriptionsRepository) :
    FlowUseCase<List<BlockElement>, Unit>() {

    override suspend fun execute(params: Unit): Flow<List<BlockElement>> {
        // Each null emission fails the flow with NullPointerException, and non-null lists pass
        // through unchanged.
        return subscriptionRepository.getVodCards().map { it!! }
    }
}
