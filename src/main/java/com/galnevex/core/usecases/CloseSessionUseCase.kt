/*
 * Closes a session by passing the given string to the session repository and returning its
 * response flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SessionRepository
import kotlinx.coroutines.flow.Flow

class CloseSessionUseCase(
    private val sessionRepository: SessionRepository
) : FlowUseCase<SimpleResponse, String>() {

    /**
     * params is forwarded without checks, so empty or malformed values are left to the repository.
     */
    override suspend fun execute(params: String): Flow<SimpleResponse> {
        return sessionRepository.closeSession(params)
    }

}
