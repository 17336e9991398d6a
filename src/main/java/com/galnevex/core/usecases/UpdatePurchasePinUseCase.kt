/*
 * Forwards a purchase-PIN update request to the payment repository and exposes its responses as
 * non-null values.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.login.UpdatePurchasePinRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PaymentRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UpdatePurchasePinUseCase(
    private val paymentRepository: PaymentRepository,
) : FlowUseCase<SimpleResponse, UpdatePurchasePinRequest>() {

    override suspend fun execute(parameters: UpdatePurchasePinRequest): Flow<SimpleResponse> {
        // The !! turns each nullable element into a SimpleResponse; a null element ends the flow
        // with a NullPointerException.
        return paymentRepository.updatePurchasePin(parameters).map { it!! }
    }
}
