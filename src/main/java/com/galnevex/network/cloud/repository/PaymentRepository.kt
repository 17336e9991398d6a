/*
 * Declares the user's payment data: payment method, VOD cards, purchase pin update and reset, and
 * order history. Most results arrive through a Flow whose value is nullable, so collectors must
 * allow for a null emission.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.login.UpdatePurchasePinRequest
import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.payments.PaymentUserMethod
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.common.domain.subscription.SimpleResponse

import kotlinx.coroutines.flow.Flow

interface PaymentRepository {
    suspend fun getPaymentUserMethod(): Flow<PaymentUserMethod?>
    suspend fun getUserVodCard(): Flow<List<VODUserCard>?>
    suspend fun updatePurchasePin(
        updatePurchasePinRequest: UpdatePurchasePinRequest
    ): Flow<SimpleResponse?>
    suspend fun resetPurchasePin(): Flow<SimpleResponse?>
    /**
     * Unlike its siblings, this returns the list directly rather than a Flow, so the suspending
     * call yields the whole history at once.
     */
    suspend fun getUserOrderHistory(
        userOrderHistoryRequest: UserOrderHistoryRequest
    ): List<UserOrderHistory>
}
