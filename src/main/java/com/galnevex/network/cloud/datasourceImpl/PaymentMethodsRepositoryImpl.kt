/*
 * Exposes the remote payment-method lookup as a repository, handing each request straight to the
 * remote data source.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.payments.Payment
import com.galnevex.common.domain.payments.PaymentRequest
import com.galnevex.network.cloud.datasource.PaymentMethodRemoteDataSource
import com.galnevex.network.cloud.repository.PaymentMethodsRepository
import kotlinx.coroutines.flow.Flow

class PaymentMethodsRepositoryImpl(private val paymentMethodRemoteDataSource: PaymentMethodRemoteDataSource):PaymentMethodsRepository {
    /**
     * The remote flow is returned unchanged, with no caching or mapping, so emitted lists may be
     * null.
     */
    override suspend fun getPaymentMethod(paymentMethodRequest: PaymentRequest): Flow<List<Payment>?>  =
       paymentMethodRemoteDataSource.getPaymentMethods(paymentMethodRequest)
}
