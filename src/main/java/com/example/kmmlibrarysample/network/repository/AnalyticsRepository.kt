/*
 * Passes analytics events and session metadata to an AnalyticsDataSource and returns each result
 * encoded as a JSON string with the default kotlinx.serialization Json. sendAnalytics suspends and
 * must be called from a coroutine, while saveAnalytics runs synchronously on the caller's thread.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.analytics.MKAnalyticEvent
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.network.datasource.AnalyticsDataSource
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AnalyticsRepository {

    private val datasource = AnalyticsDataSource()
    fun saveAnalytics(
        event: MKAnalyticEvent
    ): String {
        // The data source hands back Unit, so the string returned below carries no data from the
        // call itself.
        val response: Unit = datasource.saveAnalytics(
            event = event
        )
        return Json.encodeToString(response)
    }

    suspend fun sendAnalytics(
        connectionType: String?,
        appSesionId: String?,
        userAgent: String?,
        clientBuildVersion: String?,
        shellBuildVersion: String?,
        wumcBuildNumber: String?,
        ipAddress: String?,
        sessionId: String?
    ): String {
            // All eight values are forwarded unchanged, nulls included.
            val response: ApiResponse = datasource.sendAnalytics(
            connectionType = connectionType,
            appSesionId = appSesionId,
            userAgent = userAgent,
            clientBuildVersion = clientBuildVersion,
            shellBuildVersion = shellBuildVersion,
            wumcBuildNumber = wumcBuildNumber,
            ipAddress = ipAddress,
            sessionId = sessionId
        )
        return Json.encodeToString(response)
    }
}
