/*
 * Wraps a single order history lookup for the given request in a flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetUserPaymentOrderHistoryUseCase(private val paymentRepository: PaymentRepository): FlowUseCase<List<UserOrderHistory>, UserOrderHistoryRequest>() {
    override suspend fun execute(params: UserOrderHistoryRequest): Flow<List<UserOrderHistory>> {
        // The repository is called when execute runs, not when the flow is collected, and its
        // result is emitted once. Any exception from the call escapes execute directly.
        return flowOf(paymentRepository.getUserOrderHistory(params))
    }
}
