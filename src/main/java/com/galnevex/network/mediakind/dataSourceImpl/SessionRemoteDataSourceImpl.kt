/*
 * Implements SessionRemoteDataSource with fixed results: listing returns no sessions, opening
 * returns a Session built from a constant empty string whatever the request, and closing reports
 * SimpleResponse(false).
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.sessionmanager.Session
import com.galnevex.common.domain.sessionmanager.SessionRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.SessionRemoteDataSource
import com.galnevex.network.mediakind.calls.SessionManagerApi

class SessionRemoteDataSourceImpl(
    private val sessionManagerApi: SessionManagerApi,
) : SessionRemoteDataSource {

    override suspend fun getSessions(): List<Session> {
        return emptyList()
    }

    override suspend fun openSession(sessionRequest: SessionRequest): Session {
        return Session("")
    }

    /**
     * Reports false for every sessionId, including one taken from a Session that openSession
     * returned.
     */
    override suspend fun closeSession(sessionId: String): SimpleResponse {
        return SimpleResponse(false)
    }
}
