package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.login.UserBalance
import kotlinx.coroutines.flow.Flow

/**
 * This is not suspend, so the Flow can be obtained outside a coroutine.
 */
interface RemoteUserBalanceDataSource {

    /**
     * Gets the user balance from the remote source
     */
    fun getRemoteUserBalance(): Flow<UserBalance>
}
