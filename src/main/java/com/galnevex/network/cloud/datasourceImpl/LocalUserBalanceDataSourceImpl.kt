/*
 * Stores the user's credit through PreferenceService and reads it back as a cold Flow. The Flow
 * emits one UserBalance, or null when the stored value comes back null.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.UserBalance
import com.galnevex.network.cloud.datasource.LocalUserBalanceDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LocalUserBalanceDataSourceImpl(private val preferenceService: PreferenceService) : LocalUserBalanceDataSource {
    override fun saveUserBalance(userBalance: UserBalance) {
        // Only the credit number is stored, and the read side rebuilds the whole UserBalance from
        // that value alone.
        preferenceService.savePreference(PreferenceService.USER_CREDIT, userBalance.credit)
    }

    override fun getLocalUserBalance(): Flow<UserBalance?> {
        return flow {
            // This runs on every collection, so each collector reads the current stored value. 0.0
            // is passed as the fallback value.
            val preference: Double? = preferenceService.getPreference(PreferenceService.USER_CREDIT, 0.0)
            if (preference == null) {
                emit(null)
                return@flow
            }
            emit(UserBalance(preference))
        }
    }
}
