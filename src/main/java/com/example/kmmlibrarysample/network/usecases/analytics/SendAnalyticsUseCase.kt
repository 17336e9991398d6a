/*
 * Sends analytics on GlobalScope with eight optional client and session values, then passes the
 * repository's string result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.analytics

import com.example.kmmlibrarysample.network.repository.AnalyticsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendAnalyticsUseCase {
    private val repository = AnalyticsRepository()

    operator fun invoke(connectionType: String?, appSesionId: String?, userAgent: String?, clientBuildVersion:String?, shellBuildVersion: String?, wumcBuildNumber: String?, ipAddress: String?, sessionId: String?, completion: (String) -> Unit) {
        // invoke returns at once and completion runs later in the coroutine; no Job is returned,
        // so callers cannot cancel or await it.
        GlobalScope.launch {
            // Every argument may be null and is passed through unchanged, in the same order.
            val value = repository.sendAnalytics(connectionType, appSesionId, userAgent, clientBuildVersion, shellBuildVersion, wumcBuildNumber, ipAddress, sessionId)
            completion(value)
        }
    }
}
