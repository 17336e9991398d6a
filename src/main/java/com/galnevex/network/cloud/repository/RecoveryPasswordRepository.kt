/*
 * Declares a password recovery sequence of three calls: request recovery by email, validate a code
 * with that email, then change the password using a code, a transaction id and the new password.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.subscription.SimpleResponse

import kotlinx.coroutines.flow.Flow

interface RecoveryPasswordRepository {
    suspend fun askPasswordRecovery(email: String): Flow<SimpleResponse>

    suspend fun validateRecoveryCode(code: String, email: String): Flow<String>

    suspend fun changePassword(
        code: String,
        transactionId: String,
        newPassword: String
    ): Flow<SimpleResponse>
}
