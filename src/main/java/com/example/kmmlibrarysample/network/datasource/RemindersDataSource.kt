/*
 * Turns reminder calls on RemindersService into ApiResponse values. Each suspend method builds its
 * input, awaits the service, then branches on the ResultAPI outcome. A Success becomes a response
 * type specific to the operation, with VOMetadata holding a request label and a timestamp in epoch
 * milliseconds. A Failure becomes a VOExceptionResponse that carries the failure's message and
 * HTTP status code. Callers tell the two outcomes apart by the concrete type returned, and the
 * methods share only the one service instance.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOReminder
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetWishListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOReminderListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOReminderResponse
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.RemindersService
import kotlinx.datetime.Clock

class RemindersDataSource {
    /**
     * Each RemindersDataSource creates its own RemindersService, and every method of this instance
     * calls through that one object.
     */
    private val api = RemindersService()

    suspend fun addReminder(programId: String, startUtc: String?, stationId: String?) : ApiResponse {

        // The nullable startUtc and stationId go into the body unchanged, whereas deleteReminder
        // turns nulls into empty strings.
        val body = VOReminder(programID = programId, startUTC = startUtc, stationID = stationId)

        return when (val response = api.addReminder(payload = body)) {
            is ResultAPI.Success -> {
                    // The clock is read after the service call has returned, so the timestamp
                    // marks when the response was built rather than when the request was sent. The
                    // payload is the domain form of the returned reminder.
                    VOReminderResponse(
                        metadata = VOMetadata(
                            request = "AddReminder",
                            timestamp = Clock.System.now().toEpochMilliseconds()
                        ),
                        response.value.toDomain()
                    )
            }
            is ResultAPI.Failure -> {
                // The failure is returned as a value, not thrown. Status is always the literal
                // "FAILURE", and the message and code are copied from the failure.
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "AddReminder",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = response.failure.message,
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode
                    )
                )
            }
        }
    }

    suspend fun deleteReminder(programId: String, startUtc: String?, stationId: String?) : ApiResponse {
        // Both parameters are always sent, with a null becoming an empty string. For example,
        // startUtc = null and stationId = "7" give startUtc="" and stationId="7".
        val params = listOf(
            Parameter("startUtc", startUtc ?: ""),
            Parameter("stationId", stationId ?: "")
        )

        return when(val response = api.deleteReminder(programId, params)) {
            is ResultAPI.Success -> {
                // The service's success value is not read here; a fixed confirmation message is
                // returned instead.
                VOResponse(
                    metadata = VOMetadata(
                        request = "DeleteReminder",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = ResultResponse(message = "Deleted reminder successfully.")
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "DeleteReminder",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = response.failure.message,
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode
                    )
                )
            }
        }
    }

    suspend fun getReminder(programId: String) : ApiResponse {
        return when (val response = api.getReminder(programId)) {
            is ResultAPI.Success -> {
                // fullLength is the number of reminders returned. A list of three gives 3, and an
                // empty list gives 0 with an empty response list.
                VOReminderListResponse(
                    metadata = VOMetadata(
                        request = "GetReminder",
                        fullLength = response.value.size,
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = response.value.map { it.toDomain() }
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetReminder",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = response.failure.message,
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode
                    )
                )
            }
        }
    }


    suspend fun getReminders(request: Request) : ApiResponse {
        // The query parameters come only from request.toParam(); nothing is added or changed here.
        val params = request.toParam()
        return when(val response = api.getReminders(params)) {
            is ResultAPI.Success -> {
                // No fullLength is set in this metadata, unlike in getReminder, though the request
                // label "GetReminder" is the same.
                VOGetWishListResponse(
                    metadata = VOMetadata(
                        request = "GetReminder",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = response.value.toDomain()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetReminder",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = response.failure.message,
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode
                    )
                )
            }
        }
    }

}
