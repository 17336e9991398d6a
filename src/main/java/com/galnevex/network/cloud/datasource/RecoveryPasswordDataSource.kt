/*
 * Declares suspending password-recovery calls that return Flows. Validating a code emits a String,
 * and changing the password takes the code, a transactionId and the new password.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.subscription.SimpleResponse
import kotlinx.coroutines.flow.Flow

interface RecoveryPasswordDataSource {
    suspend fun askPasswordRecovery(email: String): Flow<SimpleResponse>
    suspend fun validateRecoveryCode(code: String, email: String): Flow<String>
    suspend fun changePassword(code: String, transactionId: String, newPassword: String): Flow<SimpleResponse>
}
