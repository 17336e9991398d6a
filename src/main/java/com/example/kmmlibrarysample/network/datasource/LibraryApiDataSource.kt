/*
 * Fetches the library through LibraryApiService with the fixed arguments "v4" and "Pins", then
 * wraps the result as an ApiResponse. On success it returns a VOGetWishListResponse holding the
 * domain-mapped value. On failure it returns a VOExceptionResponse with status "FAILURE", the
 * failure message and the HTTP status code. Both results carry "GetVODList" metadata stamped with
 * the current epoch milliseconds.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetWishListResponse
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.LibraryApiService

import kotlinx.datetime.Clock

class LibraryApiDataSource {
    private val api = LibraryApiService()

    suspend fun getVOD(profileId: String, request: Request): ApiResponse {
        // profileId comes first in this method's parameters but is passed last to getLibrary. The
        // request is sent as request.toParam().
        return when (val result = api.getLibrary("v4", "Pins", request.toParam(), profileId)) {
            is ResultAPI.Success -> VOGetWishListResponse(
                metadata = VOMetadata("GetVODList", 1, Clock.System.now().toEpochMilliseconds()),
                response = result.value.toDomain()
            )
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata("GetVODList", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = VOExceptionObject(
                    apiMessage = result.failure.message,
                    status = "FAILURE",
                    code = result.failure.httpStatusCode
                )
            )
        }
    }
}
