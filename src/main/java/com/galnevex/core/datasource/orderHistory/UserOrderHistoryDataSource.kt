/*
 * Loads one page of the user's payment order history, wrapping the page number in a request and
 * passing the result list straight to the paging callback.
 */
package com.galnevex.core.datasource.orderHistory

import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.core.pagination.PaginationDataSource
import com.galnevex.core.usecases.GetUserPaymentOrderHistoryUseCase

import kotlinx.coroutines.CoroutineScope

class UserOrderHistoryDataSource(
    private val getUserPaymentOrderHistoryUseCase: GetUserPaymentOrderHistoryUseCase,
    scope: CoroutineScope
) :
    PaginationDataSource<UserOrderHistory>(scope) {
    override suspend fun call(page: Int, callback: (data: List<UserOrderHistory>) -> Unit) {
        // The page number is sent as received, with no zero-based shift.
        getUserPaymentOrderHistoryUseCase.invoke(UserOrderHistoryRequest(page), {
            callback(it)
        })
    }
}
