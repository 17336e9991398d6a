/*
 * Exposes the user's payment order history as a paged LiveData stream, built from a data factory
 * that is given the history use case and viewModelScope.
 */
package com.galnevex.core.viewmodels.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.galnevex.common.domain.payments.UserOrderHistory
import com.galnevex.core.datasource.orderHistory.UserOrderHistoryDataFactory
import com.galnevex.core.usecases.GetUserPaymentOrderHistoryUseCase
import com.galnevex.core.viewmodels.ViewModalBase

class UserOrderHistoryViewModel(private val getUserPaymentOrderHistoryUseCase: GetUserPaymentOrderHistoryUseCase)
    : ViewModalBase() {

    /**
     * Each call builds a new factory and a new LiveData, so repeated calls start separate paged
     * streams.
     */
    fun getHistoryOrders(): LiveData<PagedList<UserOrderHistory>> {
        val data = UserOrderHistoryDataFactory(getUserPaymentOrderHistoryUseCase, viewModelScope)

    // Pages hold 15 items, the next page is requested when 2 items remain, the first load is
    // hinted at 3 items, and unloaded rows get no null placeholders.
    val pagedConfig = PagedList.Config.Builder()
        .setPageSize(15)
        .setPrefetchDistance(2)
        .setInitialLoadSizeHint(3)
        .setEnablePlaceholders(false)
        .build()

    return data.toLiveData(config = pagedConfig)
    }
}
