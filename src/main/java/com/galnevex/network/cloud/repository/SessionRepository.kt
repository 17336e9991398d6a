/*
 * Declares listing, opening and closing sessions; opening takes a SessionRequest and closing takes
 * the session id.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.sessionmanager.Session
import com.galnevex.common.domain.sessionmanager.SessionRequest
import com.galnevex.common.domain.subscription.SimpleResponse

import kotlinx.coroutines.flow.Flow

interface SessionRepository {

    suspend fun getSessions(): Flow<List<Session>>

    /**
     * The Flow may emit null when no Session results from the request.
     */
    suspend fun openSession(sessionRequest: SessionRequest): Flow<Session?>

    suspend fun closeSession(sessionId: String): Flow<SimpleResponse>

}
