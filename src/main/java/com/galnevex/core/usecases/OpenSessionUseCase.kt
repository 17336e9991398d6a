/*
 * Opens a session for a SessionRequest by delegating to the session repository and exposing the
 * resulting Session flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.sessionmanager.Session
import com.galnevex.common.domain.sessionmanager.SessionRequest
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OpenSessionUseCase(private val sessionRepository: SessionRepository) :
    FlowUseCase<Session, SessionRequest>() {

    override suspend fun execute(params: SessionRequest): Flow<Session> {
        // The assertion turns a null emission into a NullPointerException for the collector.
        return sessionRepository.openSession(params).map { it!! }
    }

}
