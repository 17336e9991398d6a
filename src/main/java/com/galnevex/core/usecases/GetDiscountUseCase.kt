/*
 * Use case that passes its string parameter to the subscription repository's discount lookup and
 * returns the resulting flow of a single discount unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.DiscountInfo
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class GetDiscountUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<DiscountInfo, String>() {

    override suspend fun execute(params: String): Flow<DiscountInfo> {
        return subscriptionsRepository.getDiscount(params)
    }
}
