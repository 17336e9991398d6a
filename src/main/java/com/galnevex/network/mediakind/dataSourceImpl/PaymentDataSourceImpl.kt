/*
 * Answers every payment call with fixed values, whatever request is passed. It returns a default
 * PaymentUserMethod, empty card and order lists, and SimpleResponse(false) for both purchase PIN
 * operations.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.login.UpdatePurchasePinRequest
import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.payments.PaymentUserMethod
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.mediakind.calls.PaymentsApi

class PaymentDataSourceImpl(
    private val paymentApi: PaymentsApi,
) : PaymentRepositoryDataSource {
    /**
     * A new PaymentUserMethod with its default values is built on each call, so callers never
     * share an instance.
     */
    override suspend fun getPaymentMethod(): PaymentUserMethod {
        return PaymentUserMethod()
    }

    override suspend fun getUserVodCards(): List<VODUserCard> {
        return emptyList()
    }

    /**
     * Reset and update of the purchase PIN both return SimpleResponse(false), so their results
     * look the same for every call.
     */
    override suspend fun resetPurchasePin(): SimpleResponse {
        return SimpleResponse(false)
    }

    override suspend fun updatePurchasePin(updatePurchasePinRequest: UpdatePurchasePinRequest): SimpleResponse {
        return SimpleResponse(false)

    }

    override suspend fun getUserOrderHistory(userOrderHistoryRequest: UserOrderHistoryRequest): List<UserOrderHistory> {
        return emptyList()

    }

}
