/*
 * Streams the subscriptions repository's video ticket list as a flow use case that takes no input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetVideoTicketListUseCase (
    private val subscriptionsRepository: SubscriptionsRepository,
) : FlowUseCase<List<IAsset>,Unit>(){

    override suspend fun execute(params: Unit): Flow<List<IAsset>> {
        // Asserting non-null makes a null emission throw NullPointerException in the collector
        // instead of reaching it.
        return subscriptionsRepository.getVideoTicketList().map { it!! }
    }
}
