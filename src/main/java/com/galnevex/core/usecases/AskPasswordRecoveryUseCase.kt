/*
 * Starts password recovery by passing the given string unchanged to the recovery repository and
 * returning that repository's flow of simple responses; no validation is done here.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository

import kotlinx.coroutines.flow.Flow

class AskPasswordRecoveryUseCase(
    private val recoveryPasswordRepository: RecoveryPasswordRepository
) : FlowUseCase<SimpleResponse, String>() {

    override suspend fun execute(params: String): Flow<SimpleResponse> {
        return recoveryPasswordRepository.askPasswordRecovery(params)
    }
}
