/*
 * Adapts the remote session calls to the Flow-based SessionRepository. Each method awaits the data
 * source call as soon as it is invoked, then wraps the single result in a flow that emits it once.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.sessionmanager.Session
import com.galnevex.common.domain.sessionmanager.SessionRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.SessionRemoteDataSource
import com.galnevex.network.cloud.repository.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SessionRepositoryImpl(private val sessionRemoteDataSource: SessionRemoteDataSource) :
    SessionRepository {
    override suspend fun getSessions(): Flow<List<Session>> {
        // A failure in the remote call is thrown from this method itself, not when the flow is
        // collected.
        return flowOf(sessionRemoteDataSource.getSessions())
    }

    override suspend fun openSession(sessionRequest: SessionRequest): Flow<Session> {
        return flowOf(sessionRemoteDataSource.openSession(sessionRequest))
    }

    override suspend fun closeSession(sessionId: String): Flow<SimpleResponse> {
        return flowOf(sessionRemoteDataSource.closeSession(sessionId))
    }

}
