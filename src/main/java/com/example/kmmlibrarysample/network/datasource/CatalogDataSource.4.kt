package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatchupLibraryResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodFilters
import com.example.kmmlibrarysample.entity.dto.MKEventDetailResponse
import com.example.kmmlibrarysample.entity.dto.MKPivot
import com.example.kmmlibrarysample.entity.dto.MKProgramPlayOptions
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService

import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Catalog lookups for catch-up events, library filters, play options and event details;
// play options and event details are cached locally.
class CatalogDataSource {

    private val api = CatalogService()

    suspend fun getCatchupEvents(request: Request): ApiResponse {
        return when (val result = api.getCatchupLibraryEvents(request.toParam())) {
            is ResultAPI.Success -> {

                // Duplicates by programId keep the first occurrence, so count reports the
                // deduplicated size, e.g. 5 events over 3 programIds gives 3.
                val programs = result.value.distinctBy { it.programId }.map {
                    it.toDomain()
                }

                VOGetCatchupLibraryResponse(
                    vOMetadata = VOMetadata(
                        requestHandler = "GetCatchupEvents",
                        count = programs.size,
                        expectedResponseIn = Clock.System.now().toEpochMilliseconds()
                    ),
                    programs
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    vOMetadata = VOMetadata(
                        requestHandler = "GetCatchupEvents",
                        expectedResponseIn = Clock.System.now().toEpochMilliseconds()
                    ),
                    exception = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                        message = result.failure.message
                    )
                )
            }
        }
    }

    suspend fun getLibrariesFilters(id: String, request: Request, pivot: List<String>): ApiResponse {
        // Built before the call, so expectedResponseIn is the request start time on both branches,
        // unlike getCatchupEvents, which stamps after the response.
        val metadata = VOMetadata(
            requestHandler = "getVodFilters",
            expectedResponseIn = Clock.System.now().toEpochMilliseconds()
        )

        return when (val result = api.getLibrariesFilters(id, request.toParam())) {
            is ResultAPI.Success -> {

                val except = listOf("Genre", "Language", "SortBy", "QualityLevel", "LicenseWindow", "TimeFrame" )
                val restrictionExcept = listOf("IosPhone", "AndroidPhone", "IosTablet", "AndroidTablet")

                val libraries = result.value.map {
                    it.toDomain()
                }.filter {
                    // Ids already shown as pivots are removed before the allow-list is applied.
                    pivot.contains(it.id).not()
                }.filter {
                    // Only the listed filter ids survive; "Restrictions" is kept only when the
                    // device bucket is a phone or tablet one.
                    except.contains(it.id) || (it.id == "Restrictions" && restrictionExcept.contains(Controller.bootstrap.deviceBucket))
                }

                VOGetVodFilters(
                    vOMetadata = metadata,
                    filterActions = libraries
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    vOMetadata = metadata,
                    exception = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                        message = result.failure.message
                    )
                )
            }
        }
    }

    suspend fun getAllFilters(request: Request): List<MKPivot>? {
        // Returns the raw pivots; on failure the status and message are dropped and callers see
        // only null.
        return when (val result = api.getLibrariesFilters("complete", request.toParam())) {
            is ResultAPI.Success -> {
                result.value
            }

            is ResultAPI.Failure -> {
                null
            }
        }
    }

    private suspend fun getPlayOptions(eventId: String): MKProgramPlayOptions? {
        // Set on every call, including each retry while waiting.
        Controller.lastPlayOptionsEventId = eventId
        val data = CacheStorage.getOrNull("play-options_$eventId")

        // An empty cached string counts as a miss and triggers a fetch.
        return if (data.isNullOrEmpty().not()) {
            Json.decodeFromString<MKProgramPlayOptions?>(data!!)
        } else if (Controller.playOptionsId == "WORKING") {
            // Another play options request is in flight; wait and retry.
            delay(200)
            // Polls every 200 ms until the in-flight request sets playOptionsId to an event id or
            // resets it.
            return getPlayOptions(eventId)
        } else {
            // Only one play-options entry is kept: the previous event's entry is removed before
            // fetching a new one.
            CacheStorage.delete("play-options_${Controller.playOptionsId}")
            // "WORKING" marks a fetch in flight so concurrent callers wait instead of issuing a
            // second request.
            Controller.playOptionsId = "WORKING"

            when (val result = api.getAllInfoProgramPlayOptions(eventId)) {
                is ResultAPI.Success -> {
                    CacheStorage.put("play-options_$eventId", Json.encodeToString(result.value))
                    Controller.playOptionsId = eventId
                    result.value
                }

                is ResultAPI.Failure -> {
                    // Reset so waiting callers stop polling and try the fetch themselves.
                    Controller.playOptionsId = ""
                    null
                }
            }
        }
    }

    private suspend fun getEventDetailInfo(eventId: String): ResultAPI<MKEventDetailResponse, MKApiException> {
        val data = CacheStorage.getOrNull("eventDetail_$eventId")
        return if (data.isNullOrEmpty().not()) {
            ResultAPI.Success(Json.decodeFromString<MKEventDetailResponse>(data!!))
        } else if (Controller.detailId == "WORKING") {
            // Another event detail request is in flight; wait and retry.
            delay(200)
            return getEventDetailInfo(eventId)
        } else {
            // Same single-entry cache and "WORKING" marker as getPlayOptions.
            CacheStorage.delete("eventDetail_${Controller.detailId}")
            Controller.detailId = "WORKING"

            when (val result = api.getEventDetailInfo(eventId)) {
                is ResultAPI.Success -> {
                    CacheStorage.put("eventDetail_$eventId", Json.encodeToString(result.value))
                    Controller.detailId = eventId
                    result
                }

                is ResultAPI.Failure -> {
                    Controller.detailId = ""
                    // The service failure is replaced by an exception with an empty message, so
                    // its status is not passed on.
                    ResultAPI.Failure(MKApiException(message = ""))
                }
            }
        }
    }

}
