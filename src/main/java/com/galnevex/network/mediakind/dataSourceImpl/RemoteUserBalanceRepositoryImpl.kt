/*
 * Implements RemoteUserBalanceDataSource with one non-suspending method that returns a cold Flow
 * of UserBalance.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.login.UserBalance
import com.galnevex.network.cloud.datasource.RemoteUserBalanceDataSource
import com.galnevex.network.mediakind.calls.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RemoteUserBalanceRepositoryImpl(
    private val apiService: ApiService,
) : RemoteUserBalanceDataSource {
    /**
     * The flow builder has an empty body, so collecting completes without emitting any balance.
     */
    override fun getRemoteUserBalance(): Flow<UserBalance> {
        return flow {  }
    }

}
