/*
 * Returns the payment methods flow for a payment request, turning each nullable emission into a
 * non-null list.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.payments.Payment
import com.galnevex.common.domain.payments.PaymentRequest
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PaymentMethodsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPaymentsUseCase(private val paymentMethodsRepository: PaymentMethodsRepository) :
    FlowUseCase<List<Payment>, PaymentRequest>() {

    override suspend fun execute(params: PaymentRequest): Flow<List<Payment>> {
        // A null emission throws NullPointerException here, which ends the flow with that error
        // unless a collector catches it.
        return paymentMethodsRepository.getPaymentMethod(params).map { it!! }
    }
}
