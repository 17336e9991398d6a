/*
 * Returns the repository's flow of the user's payment method and takes no input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.payments.PaymentUserMethod
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserPaymentMethodUseCase(private val paymentRepository: PaymentRepository) : FlowUseCase<PaymentUserMethod, Unit>() {

    override suspend fun execute(params: Unit): Flow<PaymentUserMethod> {
       // A null emission fails the flow with a NullPointerException because of the non-null
       // assertion.
       return paymentRepository.getPaymentUserMethod().map { it!! }
    }
}
