/*
 * Forwards an analytic event to a repository the class creates itself and passes the repository's
 * string result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.analytics

import com.example.kmmlibrarysample.entity.analytics.MKAnalyticEvent
import com.example.kmmlibrarysample.network.repository.AnalyticsRepository

class SaveAnalyticEventUseCase {
    private val repository = AnalyticsRepository()

    operator fun invoke(event: MKAnalyticEvent, completion: (String) -> Unit) {
        // This call runs on the caller's thread, so completion fires before invoke returns.
        val value = repository.saveAnalytics(event)
        completion(value)
    }
}
