/*
 * Declares suspending remote calls for a user's payment method, VOD cards, order history and
 * purchase PIN. They return results directly rather than through a Flow. Every result type is
 * nullable, so callers must handle null from each call, including the list-returning ones.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.login.UpdatePurchasePinRequest
import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.payments.PaymentUserMethod
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.common.domain.subscription.SimpleResponse

interface PaymentRepositoryDataSource {

    suspend fun getPaymentMethod(): PaymentUserMethod?

    suspend fun getUserVodCards(): List<VODUserCard>?

    suspend fun getUserOrderHistory(userOrderHistoryRequest: UserOrderHistoryRequest): List<UserOrderHistory>?

    suspend fun updatePurchasePin(updatePurchasePinRequest: UpdatePurchasePinRequest): SimpleResponse?

    suspend fun resetPurchasePin(): SimpleResponse?
}
