package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCastList
import com.example.kmmlibrarysample.entity.domain.response.VOGetExtendedProgramResponse
import com.example.kmmlibrarysample.entity.domain.response.VOVideoRecommendationList
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import kotlinx.datetime.Clock

/**
 * Each instance creates its own service and DVR data source, so nothing is shared between
 * instances.
 */
class CatalogDataSource {
    private val api = CatalogService()
    private val dvrDataSource = DvrDataSource()

    suspend fun fetchLiveEventDetailInfo(eventId: String, channelId: String, startDate: Long): ApiResponse {
        // Stamped before the detail request, so timeStamp is the request start time, not when the
        // response arrived.
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(
            responseType = "GetLiveEventDetailInfo",
            timeStamp = now
        )
        // Every failure branch builds the same exception shape: the fixed type "FAILURE", plus the
        // HTTP status and message taken directly from the service failure.
        return when (val detailResponse = getEventDetailInfo(eventId)) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    error = VOExceptionObject(
                        failureType = "FAILURE",
                        statusCode = detailResponse.failure.httpStatusCode,
                        message = detailResponse.failure.message
                    )
                )
            }
            is ResultAPI.Success -> {
                // The subscription group lookup runs only after the detail call succeeds, so a
                // failed detail request never reaches the DVR data source.
                val subscriptionGroup = dvrDataSource.getSubscriptionGroupsCache(
                    eventId = eventId,
                    channelId = channelId,
                    startTime = startDate
                )
                VOGetExtendedProgramResponse(
                    metadata = metadata,
                    data = detailResponse.value.toLiveDomain(
                        programPlayOptions = getPlayOptions(eventId),
                        subsGroup = subscriptionGroup,
                        channelId = channelId,
                        startTime = startDate
                    )
                )
            }
        }
    }

    suspend fun fetchEventCastInfo(eventId: String): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(responseType = "GetCastInfo", timeStamp = now)
        // Cast data comes from the same event detail request as the live detail, so each call here
        // makes a separate detail request.
        return when (val detailResponse = getEventDetailInfo(eventId)) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    error = VOExceptionObject(
                        failureType = "FAILURE",
                        statusCode = detailResponse.failure.httpStatusCode,
                        message = detailResponse.failure.message
                    )
                )
            }

            is ResultAPI.Success -> {
                VOGetCastList(
                    metadata = metadata,
                    data = detailResponse.value.toCastDomain()
                )
            }
        }
    }

    suspend fun fetchEventSimilarItems(eventId: String, isSeries: Boolean, request: Request): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(responseType = "GetVideoRecommendationList", timeStamp = now)
        return when (val response = api.getSimilarItemInfo(eventId = eventId, isShow = isSeries, request.toParam())) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    error = VOExceptionObject(
                        failureType = "FAILURE",
                        statusCode = response.failure.httpStatusCode,
                        message = response.failure.message
                    )
                )
            }
            is ResultAPI.Success -> {
                VOVideoRecommendationList(
                    metadata = metadata,
                    items = response.value.map { it.toSimilarItemsDomain() }
                )
            }
        }
    }

    suspend fun fetchPersonItems(eventId: String, request: Request): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(responseType = "GetPersonItems", timeStamp = now)
        return when (val response = api.getPersonItems(eventId = eventId, request.toParam())) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    error = VOExceptionObject(
                        failureType = "FAILURE",
                        statusCode = response.failure.httpStatusCode,
                        message = response.failure.message
                    )
                )
            }
            is ResultAPI.Success -> {
                // Person items are mapped with the same converter as similar items and returned
                // under the same list type, so callers read both the same way.
                VOVideoRecommendationList(
                    metadata = metadata,
                    items = response.value.map { it.toSimilarItemsDomain() }
                )
            }
        }
    }

    suspend fun getYouMightLikeEvents(profileId: String, request: Request): ApiResponse {
        // This call runs before the metadata is built, so the timestamp here marks when the
        // response arrived, unlike the fetch methods, which stamp before calling the service.
        val response = api.getYouMightLikeEvents(profileId, request.toParam())
        var metadata = VOMetadata(
            responseType = "YouMightLike",
            timeStamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (response) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    error = VOExceptionObject(
                        failureType = "FAILURE",
                        statusCode = response.failure.httpStatusCode,
                        message = response.failure.message
                    ),
                    metadata = metadata,
                )
            }
            is ResultAPI.Success -> {
                var libs = response.value
                // The count is the raw number of library items before domain mapping, and stays
                // null when the response carries no library item list; failure metadata never sets
                // a count.
                metadata = metadata.copy(count = libs.libraryItems?.size)
                VOVideoRecommendationList(
                    metadata = metadata,
                    items = libs.toRecommendationListDomain()
                )
            }
        }
    }

    suspend fun getBecauseYouWatchedEvents(profileId: String, request: Request): ApiResponse {
        val response = api.getBecauseYouWatchedEvents(profileId, request.toParam())

        var metadata = VOMetadata(
            responseType = "BecauseYouWatched",
            timeStamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (response) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    error = VOExceptionObject(
                        failureType = "FAILURE",
                        statusCode = response.failure.httpStatusCode,
                        message = response.failure.message
                    ),
                    metadata = metadata,
                )
            }

            is ResultAPI.Success -> {
                var libs = response.value
                metadata = metadata.copy(count = libs.libraryItems?.size)
                VOVideoRecommendationList(
                    metadata = metadata,
                    items = libs.toRecommendationListDomain()
                )
            }
        }
    }
}
