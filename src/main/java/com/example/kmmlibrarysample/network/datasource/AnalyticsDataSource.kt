/*
 * Sends client analytics and reports the outcome as an ApiResponse. saveAnalytics only hands an
 * event to Controller. sendAnalytics asks Controller to build an event from the given connection
 * and build details, posts it through AnalyticsService, and maps the ResultAPI result to a
 * VOResponse on success or a VOExceptionResponse otherwise. Every response it returns carries one
 * shared metadata value tagged "SendAnalytics".
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.analytics.MKAnalyticEvent
import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.service.AnalyticsService
import kotlinx.datetime.Clock

class AnalyticsDataSource {
    private val api = AnalyticsService()

    fun saveAnalytics(event: MKAnalyticEvent) {
        Controller.saveAnalyticEvent(event)
    }

    /**
     * All arguments are passed unchanged to Controller.getAnalyticsEvent, and this method checks
     * none of them.
     */
    suspend fun sendAnalytics(
        connectionType: String?,
        appSesionId: String?,
        userAgent: String?,
        clientBuildVersion: String?,
        shellBuildVersion: String?,
        wumcBuildNumber: String?,
        ipAddress: String?,
        sessionId: String?
    ): ApiResponse {
        val analyticsEvent = Controller.getAnalyticsEvent(
            connectionType = connectionType,
            appSesionId = appSesionId,
            userAgent = userAgent,
            clientBuildVersion = clientBuildVersion,
            shellBuildVersion = shellBuildVersion,
            wumcBuildNumber = wumcBuildNumber,
            ipAddress = ipAddress,
            sessionId = sessionId
        )
        // The timestamp is taken before the network call, so it records when the request started,
        // not when it finished.
        val metadata = VOMetadata(
            request = "SendAnalytics",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )

        // When Controller has no event, this returns a failure with the message "Empty list" and
        // an empty HTTP status code, and nothing is sent.
        if (analyticsEvent == null)
            return VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    apiMessage = "Empty list",
                    status = "FAILURE",
                    httpStatusCode = ""
                )
            )
        return when (val result = api.sendAnalytics(analyticsEvent)) {
            is ResultAPI.Success -> {
                VOResponse(
                    metadata = metadata,
                    response = ResultResponse(
                        message = "SUCCESS"
                    )
                )
            }
            is ResultAPI.Failure -> {
                // The message and HTTP status code are copied from the ResultAPI failure, so the
                // caller sees the service's own error details.
                VOExceptionResponse(
                    metadata = metadata,
                    response = VOExceptionObject(
                        apiMessage = result.failure.message,
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode
                    )
                )
            }
        }
    }
}
