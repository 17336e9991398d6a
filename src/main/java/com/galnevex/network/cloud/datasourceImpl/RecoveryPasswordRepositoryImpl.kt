/*
 * Passes each password-recovery step straight to the recovery data source and returns its flows
 * unchanged: requesting a code for an email, validating that code, and setting a new password.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.RecoveryPasswordDataSource
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository
import kotlinx.coroutines.flow.Flow

class RecoveryPasswordRepositoryImpl(
    private val recoveryPasswordDataSource: RecoveryPasswordDataSource
) : RecoveryPasswordRepository {

    override suspend fun askPasswordRecovery(email: String): Flow<SimpleResponse> {
        return recoveryPasswordDataSource.askPasswordRecovery(email)
    }

    override suspend fun validateRecoveryCode(code: String, email: String): Flow<String> {
        return recoveryPasswordDataSource.validateRecoveryCode(code, email)
    }

    /**
     * The transactionId is forwarded as given; nothing here checks that validateRecoveryCode ran
     * first.
     */
    override suspend fun changePassword(
        code: String,
        transactionId: String,
        newPassword: String
    ): Flow<SimpleResponse> {
        return recoveryPasswordDataSource.changePassword(code, transactionId, newPassword)
    }
}
