/*
 * Requests a purchase PIN reset from the payment repository and exposes the result as a flow of
 * non-null SimpleResponse values.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ResetPurchasePinUseCase(
    private val paymentRepository: PaymentRepository
) :
    FlowUseCase<SimpleResponse, Unit>() {

    override suspend fun execute(params: Unit): Flow<SimpleResponse> {
        // A null emission ends collection with a NullPointerException.
        return paymentRepository.resetPurchasePin().map { it!! }
    }
}
