/*
 * Exposes the user balance as a Flow from a non-suspending call.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.login.UserBalance

import kotlinx.coroutines.flow.Flow

interface UserBalanceRepository {
    fun getUserBalance(): Flow<UserBalance>
}
