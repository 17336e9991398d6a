/*
 * Declares local storage of the user balance: a Flow that may emit null, and a save that does not
 * suspend.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.login.UserBalance
import kotlinx.coroutines.flow.Flow

interface LocalUserBalanceDataSource {
    fun getLocalUserBalance(): Flow<UserBalance?>
    fun saveUserBalance(userBalance: UserBalance)
}
