/*
 * Declares one suspending fetch that takes a PaymentRequest and returns a Flow emitting lists of
 * Payment.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.payments.Payment
import com.galnevex.common.domain.payments.PaymentRequest
import kotlinx.coroutines.flow.Flow

interface PaymentMethodRemoteDataSource {

    suspend fun getPaymentMethods(paymentRequest: PaymentRequest): Flow<List<Payment>>
}
