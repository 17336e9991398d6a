/*
 * Sends a confirmation email for the given registration parameters through the registration
 * repository and returns the repository's response flow as is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.register.RegisterParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RegisterRepository
import kotlinx.coroutines.flow.Flow

class SendConfirmationEmailUseCase(
    private val registerRepository: RegisterRepository
) : FlowUseCase<BaseResponseApi, RegisterParams>() {

    override suspend fun execute(params: RegisterParams): Flow<BaseResponseApi> {
        return registerRepository.sendEmailConfirmation(params)
    }

}
