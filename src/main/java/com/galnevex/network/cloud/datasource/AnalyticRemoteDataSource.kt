/*
 * Declares two suspending analytic operations: saving an event under a given event type, and
 * sending an event as its own object.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventSend
import com.galnevex.common.domain.analytic.AnalyticEventType

interface AnalyticRemoteDataSource {

    suspend fun saveAnalyticEvent(eventType: AnalyticEventType, event: AnalyticEventSave)

    suspend fun sendAnalyticEvent(event: AnalyticEventSend)


}
