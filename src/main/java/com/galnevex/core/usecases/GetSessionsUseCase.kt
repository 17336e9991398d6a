/*
 * Returns the session repository's flow of sessions unchanged; the Unit parameter carries no
 * input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.sessionmanager.Session
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SessionRepository
import kotlinx.coroutines.flow.Flow

class GetSessionsUseCase(
    private val sessionRepository: SessionRepository,
) : FlowUseCase<List<Session>, Unit>() {
    override suspend fun execute(parameters: Unit): Flow<List<Session>> {
        return sessionRepository.getSessions()
    }
}
