/*
 * Declares suspending calls that open a session from a SessionRequest, close one by its id and
 * list sessions. Results are non-null and returned directly, not through Flows.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.sessionmanager.Session
import com.galnevex.common.domain.sessionmanager.SessionRequest
import com.galnevex.common.domain.subscription.SimpleResponse

interface SessionRemoteDataSource {
    suspend fun openSession(sessionRequest: SessionRequest): Session
    suspend fun closeSession(sessionId: String): SimpleResponse
    suspend fun getSessions(): List<Session>
}
