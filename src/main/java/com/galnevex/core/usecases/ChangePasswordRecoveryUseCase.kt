/*
 * Completes password recovery by sending the recovery code, transaction id and new password to the
 * recovery repository, and returns its flow of simple responses.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository

import kotlinx.coroutines.flow.Flow

class ChangePasswordRecoveryUseCase(
    private val recoveryPasswordRepository: RecoveryPasswordRepository
) : FlowUseCase<SimpleResponse, ChangePasswordRecoveryUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<SimpleResponse> {
        return recoveryPasswordRepository.changePassword(params.code, params.transactionId, params.newPassword)
    }

    /**
     * The fields are passed to changePassword by position in this order: code, transaction id, new
     * password.
     */
    data class Params(val code: String, val transactionId: String, val newPassword: String)
}
