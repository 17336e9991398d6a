/*
 * Passes a recovery code and an email to the repository for validation and returns its flow of
 * String results unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RecoveryPasswordRepository

import kotlinx.coroutines.flow.Flow

class ValidateCodePasswordRecoveryUseCase(
    private val recoveryPasswordRepository: RecoveryPasswordRepository,
) : FlowUseCase<String, ValidateCodePasswordRecoveryUseCase.Params>() {

    override suspend fun execute(parameters: Params): Flow<String> {
        return recoveryPasswordRepository.validateRecoveryCode(parameters.code, parameters.email)
    }

    /**
     * Groups both inputs into one parameter for FlowUseCase; the code field is passed first and
     * the email second.
     */
    data class Params(val code: String, val email: String)
}
