/*
 * Serves payment methods as a flow that completes at once without emitting, whatever
 * PaymentRequest is given.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.payments.Payment
import com.galnevex.common.domain.payments.PaymentRequest
import com.galnevex.network.cloud.datasource.PaymentMethodRemoteDataSource
import com.galnevex.network.mediakind.calls.ApiService
import com.galnevex.network.mediakind.calls.PaymentsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PaymentMethodRemoteDataSourceImpl(
    private val apiService: ApiService,
    private val paymentsApi: PaymentsApi
) : PaymentMethodRemoteDataSource {
    /**
     * A collector calling first() on this flow gets NoSuchElementException, while firstOrNull()
     * gives null.
     */
    override suspend fun getPaymentMethods(paymentRequest: PaymentRequest): Flow<List<Payment>> {
        return flow {

        }
    }

}
