/*
 * Purchases the given AbstractMediaElement through the subscriptions repository's purchaseVodCard
 * call and returns its SimpleResponse flow as is; the use case adds no checks or mapping of its
 * own.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class PurchaseVodCardUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<SimpleResponse, AbstractMediaElement>() {

    override suspend fun execute(params: AbstractMediaElement): Flow<SimpleResponse> {
        return subscriptionsRepository.purchaseVodCard(params)
    }
}
