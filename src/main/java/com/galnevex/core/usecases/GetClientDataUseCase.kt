/*
 * Exposes the client's coupon data from the subscriptions repository as a flow; it takes no
 * parameters, so params can only be null.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.CouponInfo
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetClientDataUseCase (private val subscriptionsRepository: SubscriptionsRepository): FlowUseCase<CouponInfo, Nothing?>() {

    override suspend fun execute(params: Nothing?): Flow<CouponInfo> {
        // A null emission throws NullPointerException and fails the flow.
        return subscriptionsRepository.getClientData().map { it!! }
    }

}
