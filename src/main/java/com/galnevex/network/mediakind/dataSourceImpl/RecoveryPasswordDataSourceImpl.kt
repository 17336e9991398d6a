/*
 * Implements RecoveryPasswordDataSource with three suspend methods, for asking for recovery,
 * validating a code and changing the password, each returning a Flow. Every flow is built with an
 * empty flow builder, so a collector gets no values and the flow completes at once.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.RecoveryPasswordDataSource
import com.galnevex.network.mediakind.calls.RecoveryPasswordApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RecoveryPasswordDataSourceImpl(
    private val recoveryPasswordGTDApi: RecoveryPasswordApi,
    private val preferenceService: PreferenceService,
    private val provideBroadcast: ProvideBroadcast
) : RecoveryPasswordDataSource {

    override suspend fun askPasswordRecovery(email: String): Flow<SimpleResponse> {
        return flow {  }
    }


    override suspend fun validateRecoveryCode(
        code: String,
        email: String,
    ): Flow<String> {
        return flow {  }
    }

    /**
     * The returned flow emits nothing, so a caller that applies first() to it gets
     * NoSuchElementException rather than a SimpleResponse.
     */
    override suspend fun changePassword(
        code: String,
        transactionId: String,
        newPassword: String
    ): Flow<SimpleResponse> {
        return flow {  }
    }


}
