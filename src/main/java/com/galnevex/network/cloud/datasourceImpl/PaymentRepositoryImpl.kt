/*
 * Wraps the payment data source's results in single-value flows for card, payment-method and
 * purchase-PIN calls, and returns order history as a plain list. The data source is called when
 * the repository method runs, not when the flow is collected, because the value is fetched before
 * flowOf wraps it. A successful PIN update also writes the new PIN to preferences.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.UpdatePurchasePinRequest
import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.payments.PaymentUserMethod
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.repository.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PaymentRepositoryImpl(
    private val paymentRepositoryDataSource: PaymentRepositoryDataSource,
    private val preferenceService: PreferenceService,
) :PaymentRepository {
    override suspend fun getUserVodCard(): Flow<List<VODUserCard>?> =
        flowOf(paymentRepositoryDataSource.getUserVodCards())
    override suspend fun getPaymentUserMethod(): Flow<PaymentUserMethod?> =
        flowOf(paymentRepositoryDataSource.getPaymentMethod())

    override suspend fun resetPurchasePin(): Flow<SimpleResponse?> =
        flowOf(paymentRepositoryDataSource.resetPurchasePin())

    override suspend fun updatePurchasePin(updatePurchasePinRequest: UpdatePurchasePinRequest): Flow<SimpleResponse?> {
        val rep=paymentRepositoryDataSource.updatePurchasePin(updatePurchasePinRequest)
        // The new PIN is saved locally only on explicit success. A null response or a false
        // success flag leaves the stored PIN untouched, but the response is still emitted.
        if (rep?.success == true)
            preferenceService.savePreference(PreferenceService.PURCHASE_PIN,updatePurchasePinRequest.newPin)
        return flowOf(rep)
    }

    /**
     * A null history becomes an empty list.
     */
    override suspend fun getUserOrderHistory(userOrderHistoryRequest: UserOrderHistoryRequest): List<UserOrderHistory> =paymentRepositoryDataSource.getUserOrderHistory(userOrderHistoryRequest).orEmpty()
}
