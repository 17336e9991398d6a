/*
 * Supplies the paging library with order-history sources that all share one use case and coroutine
 * scope.
 */
package com.galnevex.core.datasource.orderHistory

import androidx.paging.DataSource

import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.core.pagination.PaginationFactory
import com.galnevex.core.usecases.GetUserPaymentOrderHistoryUseCase

import kotlinx.coroutines.CoroutineScope

class UserOrderHistoryDataFactory(
    private val getUserPaymentOrderHistoryUseCase: GetUserPaymentOrderHistoryUseCase,
    private val coroutineScope: CoroutineScope
) : PaginationFactory<UserOrderHistory>() {
    /**
     * Runs on every read, so the paging library gets a new source each time it asks.
     */
    override val dataSource: DataSource<Int, UserOrderHistory>
        get() = UserOrderHistoryDataSource(
            getUserPaymentOrderHistoryUseCase,
            coroutineScope
        )
}
