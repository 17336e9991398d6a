/*
 * Posts a batch of analytics events to the real-time logs path on the stored base host. On success
 * it returns the response body as text; a failure from BaseService.post is passed on with the same
 * error.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.storage.LocalStorageManager
import io.ktor.client.call.body
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

class AnalyticsService : BaseService() {
    private val localStorage = LocalStorageManager()

    suspend fun sendAnalytics(payload: List<JsonElement>): ResultAPI<String, MKApiException> {
        // The event list is encoded as one JSON array. An empty host is used when none is stored.
        return when (val result = post(
            localStorage.getBaseHost() ?: "",
            "/analyticskafkacollection/RealTimeLogs", emptyList(), emptyList(), Json.encodeToJsonElement(payload),
            false, false, false
        )) {
            is ResultAPI.Success -> {
                // body<String>() suspends while the response body is read as text.
                ResultAPI.Success(result.value.body<String>())
            }

            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

}
