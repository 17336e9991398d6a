package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListVideo
import com.example.kmmlibrarysample.entity.domain.response.VOGetLivePlayingInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackageItemsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodPlayingInfo
import com.example.kmmlibrarysample.entity.domain.response.VOServiceSubscriptionInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOStringResponse
import com.example.kmmlibrarysample.entity.dto.common.MKPurchaseAction
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import kotlinx.datetime.Clock

// Maps catalogue service results for events, playback, payments, packages and
// package items into API responses.
class CatalogDataSource {
    /**
     * Each CatalogDataSource creates its own CatalogService, and all calls from this instance go
     * through it.
     */
    private val api = CatalogService()

    /**
     * resultSetCount is the number of events returned. An empty list gives a count of 0 and empty
     * data rather than a failure.
     */
    suspend fun getAllEvents(request: Request): ApiResponse {
        // The timestamp is taken before the service call, so it records when the request started,
        // not when the response came back.
        val timeStampMillis = Clock.System.now().toEpochMilliseconds()
        when (val result = api.getAllEvents(request.toParam())) {
            is ResultAPI.Failure -> return VOExceptionResponse(
                metadata = VOMetadata("GetAllEvents", requestTimestamp = timeStampMillis),
                exception = VOExceptionObject(
                    code = "FAILURE",
                    message = result.failure.message,
                    technical = result.failure.httpStatusCode,
                )
            )

            is ResultAPI.Success -> return VOGetCatalogueListVideo(
                metadata = VOMetadata(
                    operationName = "GetAllEvents",
                    resultSetCount = result.value.size,
                    requestTimestamp = timeStampMillis
                ),
                data = result.value.map { it.toDomain() }
            )
        }
    }

    suspend fun getEventPlaybackInfo(eventId: String): ApiResponse {
        val timeStampMillis = Clock.System.now().toEpochMilliseconds()

        when (val sports = api.getEventPlaybackInfo(eventId)) {
            is ResultAPI.Failure -> return VOExceptionResponse(
                metadata = VOMetadata(
                    operationName = "GetEventPlaybackInfo",
                    requestTimestamp = timeStampMillis
                ),
                exception = VOExceptionObject(
                    code = "FAILURE",
                    message = sports.failure.message,
                    technical = sports.failure.httpStatusCode
                )
            )

            is ResultAPI.Success -> return VOGetLivePlayingInfoResponse(
                metadata = VOMetadata(
                    operationName = "GetEventPlayingInfo",
                    requestTimestamp = timeStampMillis
                ),
                data = sports.value.toDomain()
            )
        }
    }

    suspend fun getAttachmentPlayingInfo(eventId: String): ApiResponse {
        val timeStampMillis = Clock.System.now().toEpochMilliseconds()

        val playOptions = getPlayOptions(eventId)

        if (playOptions != null) {
            return VOGetVodPlayingInfo(
                metadata = VOMetadata(
                    operationName = "GetAttachmentPlayingInfo",
                    requestTimestamp = timeStampMillis
                ),
                data = playOptions.toAttachmentPlayingInfo()
            )

        } else {
            // A null from getPlayOptions always becomes this fixed failure, with message "error"
            // and technical "400", whatever the cause was.
            return VOExceptionResponse(
                metadata = VOMetadata(
                    operationName = "GetAttachmentPlayingInfo",
                    requestTimestamp = timeStampMillis
                ),
                exception = VOExceptionObject(
                    code = "FAILURE",
                    message = "error",
                    technical = "400"
                )
            )
        }
    }

    suspend fun payOffer(payload: MKPurchaseAction): ApiResponse {
        // This metadata is built once and reused by both branches, so success and failure carry
        // the same operation name and timestamp.
        val metadata = VOMetadata(
            "getVodFilters",
            requestTimestamp = Clock.System.now().toEpochMilliseconds()
        )
        // Only a successful payment clears cached play options, and the key comes from
        // Controller.lastPlayOptionsEventId rather than from the payload. A failed payment leaves
        // the cache as it was.
        return when (val result = api.payOffer(payload)) {
            is ResultAPI.Success -> {
                // remove the cached play options of the last requested event
                CacheStorage.delete("play-options_" + Controller.lastPlayOptionsEventId)

                VOStringResponse(
                    metadata,
                    data = result.value.offerId.toString()
                )
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata,
                VOExceptionObject(
                    code = "FAILURE",
                    message = result.failure.message,
                    technical = result.failure.httpStatusCode
                )
            )
        }
    }

    suspend fun getPackageInfo(packageId: String, request: Request): ApiResponse {
        val metadata = VOMetadata(
            "getPackageInfo",
            requestTimestamp = Clock.System.now().toEpochMilliseconds()
        )

        val packageResponse = api.getPackagesInfo(packageId, request.toParam())

        // Package details must succeed before the actions request is made. A failure here returns
        // early, so getPackagesActions is never called.
        val packageDetails = when (packageResponse) {
            is ResultAPI.Failure -> return VOExceptionResponse(
                metadata,
                VOExceptionObject(
                    code = "FAILURE",
                    message = packageResponse.failure.message,
                    technical = packageResponse.failure.httpStatusCode
                )
            )

            is ResultAPI.Success -> packageResponse.value
        }

        // The actions request is sent with only the package id. Paging or filter values in request
        // apply only to the details call.
        val actionsResponse = api.getPackagesActions(packageId)

        return when (actionsResponse) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata,
                VOExceptionObject(
                    code = "FAILURE",
                    message = actionsResponse.failure.message,
                    technical = actionsResponse.failure.httpStatusCode
                )
            )

            is ResultAPI.Success -> {
                // The result combines the details and actions fetched in two separate calls. Both
                // responses share the one metadata timestamp taken before the first call.
                VOServiceSubscriptionInfoResponse(
                    metadata = metadata,
                    data = packageDetails.toPackageDomain(actionsResponse.value)
                )
            }
        }
    }

    suspend fun getPackageItems(packageId: String, request: Request): ApiResponse {
        val metadata = VOMetadata(
            "GetUnifiedList",
            requestTimestamp = Clock.System.now().toEpochMilliseconds()
        )

        // Unlike getAllEvents, this metadata carries no resultSetCount, even though a list of
        // items is returned.
        return when (val response = api.getPackageItems(packageId, request.toParam())) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                exception = VOExceptionObject(
                    code = "FAILURE",
                    message = response.failure.message,
                    technical = response.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOGetPackageItemsResponse(
                metadata = metadata,
                data = response.value.map { it.toDomain() }
            )
        }
    }

}
