/*
 * Forwards a list of external ids and a pagination range to the subscriptions repository and
 * returns its flow of one page of items paired with an Int.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class GetServicePlanItemsUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<Pair<List<AbstractMediaElement>, Int>, Pair<List<String>, PaginationRange?>>() {
    override suspend fun execute(parameters: Pair<List<String>, PaginationRange?>): Flow<Pair<List<AbstractMediaElement>, Int>> {
        return subscriptionsRepository.getServicePlanItems(
            externalsIds = parameters.first,
            parameters.second!!
        )
    }
}
