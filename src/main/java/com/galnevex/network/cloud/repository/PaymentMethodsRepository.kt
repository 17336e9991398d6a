/*
 * Declares a payment method query whose Flow may emit a null list, so collectors must handle null
 * as well as an empty list.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.payments.Payment
import com.galnevex.common.domain.payments.PaymentRequest

import kotlinx.coroutines.flow.Flow

interface PaymentMethodsRepository {
    suspend fun getPaymentMethod(paymentMethodRequest: PaymentRequest): Flow<List<Payment>?>
}
