/*
 * Asks the registration repository to resend the confirmation email for the given string and
 * returns its response flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RegisterRepository
import kotlinx.coroutines.flow.Flow

class ResendConfirmationEmailUseCase(
    private val registerRepository: RegisterRepository
) :
    FlowUseCase<BaseResponseApi, String>() {

    override suspend fun execute(params: String): Flow<BaseResponseApi> {
        return registerRepository.resendEmailConfirmation(params)
    }

}
