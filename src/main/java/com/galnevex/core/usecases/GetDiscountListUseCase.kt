/*
 * Use case that takes no real input, since its Void? parameter is ignored, and returns the
 * subscription repository's flow of discount lists unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.DiscountInfo
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class GetDiscountListUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<List<DiscountInfo>, Void?>() {

    override suspend fun execute(params: Void?): Flow<List<DiscountInfo>> {
        return subscriptionsRepository.getDiscountList()
    }
}
